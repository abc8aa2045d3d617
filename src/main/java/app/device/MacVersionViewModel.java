/*
 * Clears the cached lists on the io scheduler and reports completion to the navigator on the ui
 * scheduler. It also formats a network interface's hardware address as colon-separated hex. The
 * clear runs as a Completable added to the base class's disposables, so clearing the view model
 * cancels it.
 */
package app.device;

import java.net.NetworkInterface;
import java.net.SocketException;

import base.BaseViewModel;
import data.SchedulerProvider;
import io.reactivex.Completable;
import utils.MovieRepository;

/**
 * The advanced settings page: the device's MAC address, and a button that drops the cached
 * movie and series lists so the next visit loads them again.
 */
public class MacVersionViewModel extends BaseViewModel<MacVersionViewModel.Navigator> {

    /**
     * Returned when neither interface yields a non-empty address.
     */
    private static final String NO_MAC_ADDRESS = "00:00:00:00:00:00";

    public interface Navigator {
        void onCacheCleared();
    }

    public MacVersionViewModel(SchedulerProvider schedulerProvider, MovieRepository movieRepository) {
        super(schedulerProvider, movieRepository);
    }

    public void onClearCacheClick() {
        MovieRepository repository = getDataManager();
        // The four repository calls run off the main thread, in this order, inside one
        // Completable.
        getCompositeDisposable().add(Completable.fromAction(() -> {
                    repository.clearMovies();
                    repository.clearSeries();
                    repository.setNextUpdateTime(0);
                    repository.setRefreshTime(0);
                })
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(() -> {
                    // No navigator may be set by the time the work completes, so the callback is
                    // skipped when it is null.
                    if (getNavigator() != null) {
                        getNavigator().onCacheCleared();
                    }
                }, throwable -> { }));
    }

    /**
     * The hardware address of wlan0, else eth0, else NO_MAC_ADDRESS.
     */
    public static String getMacAddress() {
        for (String name : new String[] {"wlan0", "eth0"}) {
            try {
                NetworkInterface networkInterface = NetworkInterface.getByName(name);
                // getByName gives null for an unknown interface, and a null or empty address makes
                // the loop try the next name.
                byte[] address = networkInterface == null ? null : networkInterface.getHardwareAddress();
                if (address != null && address.length > 0) {
                    StringBuilder text = new StringBuilder();
                    for (byte part : address) {
                        if (text.length() > 0) {
                            text.append(':');
                        }
                        // Each byte becomes two upper-case hex digits, and negative bytes print
                        // unsigned, so bytes 0x02 and -1 give "02:FF".
                        text.append(String.format("%02X", part));
                    }
                    return text.toString();
                }
            } catch (SocketException ignored) {
            }
        }
        return NO_MAC_ADDRESS;
    }
}
