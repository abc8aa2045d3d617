package secondary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.britetro.griffinplay.ui.intro.LoginActivity;

/**
 * Opens the launcher screen when the device has started, if the advanced page's run-on-start box is checked.
 */
public class RunOnStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(SecondarySettingsFragment.PREF_RUN_ON_START, false)) {
            context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
