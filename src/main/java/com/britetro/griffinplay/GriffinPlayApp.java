/*
 * Builds the shared objects by hand in onCreate: one scheduler provider, one repository wrapping
 * the API helper, and one ViewModelFactory over both. A lifecycle callback sees each activity as
 * it is created and passes the factory to the injector for its class. SettingsActivity also
 * receives a DispatchingAndroidInjector built here, which maps four settings fragment classes to
 * the same factory injection. Because the injected screens share one factory, they share one
 * repository.
 */
package com.britetro.griffinplay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.britetro.griffinplay.remote.AppApiHelper;
import com.britetro.griffinplay.ui.home.HomeActivity;
import com.britetro.griffinplay.ui.home.HomeActivityInjector;
import com.britetro.griffinplay.ui.movie_info.MovieInfoActivity;
import com.britetro.griffinplay.ui.movie_info.MovieInfoMembersInjector;
import com.britetro.griffinplay.ui.movies.MoviesActivity;
import com.britetro.griffinplay.ui.movies.MoviesMembersInjector;
import com.britetro.griffinplay.ui.series.SeriesActivity;
import com.britetro.griffinplay.ui.series.SeriesActivityInjector;
import com.britetro.griffinplay.ui.series_info.SeriesInfoActivity;
import com.britetro.griffinplay.ui.series_info.SeriesInfoInjector;
import com.britetro.griffinplay.ui.settings.SettingsActivity;
import com.britetro.griffinplay.ui.settings.SettingsInjector;
import com.britetro.griffinplay.ui.trends.TrendsActivity;
import com.britetro.griffinplay.ui.trends.TrendsInjector;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cancel.CancelSettingsFragment;
import cancel.CancelSettingsInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import data.AppSchedulerProvider;
import factory.ViewModelFactory;
import javax.inject.Provider;
import ok.OkSettingsFragment;
import ok.OkSettingsInjector;
import primary.PrimarySettingsFragment;
import primary.PrimarySettingsInjector;
import secondary.SecondarySettingsFragment;
import secondary.SecondarySettingsInjector;
import utils.MovieRepository;

/**
 * Creates the schedulers, the repository and the view model factory once, and injects the factory
 * through the injector of each activity and settings page that has one, before it creates its view
 * model; the other screens take the factory from getViewModelFactory.
 */
public class GriffinPlayApp extends Application {

    static {
        // Runs when the class is first loaded, before onCreate, and a missing library makes
        // startup fail with UnsatisfiedLinkError.
        System.loadLibrary("griffinplay");
    }

    /**
     * Created once in onCreate; each injection below hands out this same instance.
     */
    private ViewModelFactory viewModelFactory;
    private DispatchingAndroidInjector<Fragment> fragmentInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the injector is built and the callbacks are registered, since both read
        // this field when they run.
        viewModelFactory = new ViewModelFactory(new AppSchedulerProvider(),
                new MovieRepository(this, new AppApiHelper()));
        fragmentInjector = buildFragmentInjector();
        registerActivityLifecycleCallbacks(new Injection());
    }

    public ViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }

    private DispatchingAndroidInjector<Fragment> buildFragmentInjector() {
        // Each registered fragment class resolves to this one injector, which branches on the
        // runtime type in injectFragment.
        AndroidInjector<Object> injector = this::injectFragment;
        // The factory ignores the fragment it is given and always returns the shared injector.
        Provider<AndroidInjector.Factory<?>> provider = () -> instance -> injector;
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
        injectors.put(PrimarySettingsFragment.class, provider);
        injectors.put(OkSettingsFragment.class, provider);
        injectors.put(CancelSettingsFragment.class, provider);
        injectors.put(SecondarySettingsFragment.class, provider);
        // The string-keyed map is empty, so only the four classes above have an injector here.
        return DispatchingAndroidInjector_Factory.newInstance(injectors, Collections.emptyMap());
    }

    private void injectFragment(Object fragment) {
        // An object of none of the four types is left untouched.
        if (fragment instanceof PrimarySettingsFragment) {
            PrimarySettingsInjector.injectFactory((PrimarySettingsFragment) fragment, viewModelFactory);
        } else if (fragment instanceof OkSettingsFragment) {
            OkSettingsInjector.injectFactory((OkSettingsFragment) fragment, viewModelFactory);
        } else if (fragment instanceof CancelSettingsFragment) {
            CancelSettingsInjector.injectFactory((CancelSettingsFragment) fragment, viewModelFactory);
        } else if (fragment instanceof SecondarySettingsFragment) {
            SecondarySettingsInjector.injectFactory((SecondarySettingsFragment) fragment, viewModelFactory);
        }
    }

    /**
     * Activity types not listed here get nothing from this method.
     */
    private void inject(Activity activity) {
        if (activity instanceof HomeActivity) {
            HomeActivityInjector.injectViewModelFactory((HomeActivity) activity, viewModelFactory);
        } else if (activity instanceof MoviesActivity) {
            MoviesMembersInjector.injectViewModelFactory((MoviesActivity) activity, viewModelFactory);
        } else if (activity instanceof MovieInfoActivity) {
            MovieInfoMembersInjector.injectViewModelFactory((MovieInfoActivity) activity, viewModelFactory);
        } else if (activity instanceof SeriesActivity) {
            SeriesActivityInjector.injectViewModelFactory((SeriesActivity) activity, viewModelFactory);
        } else if (activity instanceof SeriesInfoActivity) {
            SeriesInfoInjector.injectFactory((SeriesInfoActivity) activity, viewModelFactory);
        } else if (activity instanceof TrendsActivity) {
            TrendsInjector.injectFactory((TrendsActivity) activity, viewModelFactory);
        } else if (activity instanceof SettingsActivity) {
            SettingsInjector.injectFactory((SettingsActivity) activity, viewModelFactory);
            // Only the settings screen also gets the fragment injector, so the fragments it hosts
            // can be injected.
            SettingsInjector.injectFragmentNavigator((SettingsActivity) activity, fragmentInjector);
        }
    }

    private class Injection implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Runs inside Activity.onCreate's super call, so the factory is set before code after
            // super.onCreate, such as BaseActivity's createViewModel, runs.
            inject(activity);
        }

        /**
         * The remaining callbacks are required by the interface and do nothing.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
