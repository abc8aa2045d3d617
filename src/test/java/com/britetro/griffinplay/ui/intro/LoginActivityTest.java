/*
 * Checks the activation form. The MAC text comes from MacVersionViewModel, and a submitted code
 * hides the form behind the progress bar until the service answers. A refusal brings the form back
 * with the service's message and starts no screen, while a blank code is refused on the screen
 * with the form left in place.
 */
package com.britetro.griffinplay.ui.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.britetro.griffinplay.R;
import com.britetro.griffinplay.ServiceTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.binding.LoginBinding;
import app.device.MacVersionViewModel;

public class LoginActivityTest extends ServiceTestCase {

    @Test
    public void loginIsSentAndItsRefusalShownWithTheFormBack() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginBinding binding = activity.getViewDataBinding();
        assertEquals(MacVersionViewModel.getMacAddress(), binding.macAddressText.getText().toString());
        binding.codeEditText.setText("4711");
        binding.passwordEditText.setText("secret");
        // executePendingBindings applies the loading state at once; without it the visibilities
        // would still show their values from before the click.
        binding.loginButton.performClick();
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.formLayout.getVisibility());
        assertEquals(View.VISIBLE, binding.progressBar.getVisibility());

        // The refusal arrives asynchronously, so the form becoming visible again is the sign that
        // the call has finished.
        waitFor(() -> binding.formLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.progressBar.getVisibility());
        assertEquals("Activation refused: this device is not registered", binding.activationMessage.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyCodeIsRefusedOnTheScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginBinding binding = activity.getViewDataBinding();
        // A code of two spaces must be treated like an empty one.
        binding.codeEditText.setText("  ");
        binding.loginButton.performClick();
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.formLayout.getVisibility());
        assertEquals(activity.getString(R.string.login_code_required), binding.activationMessage.getText().toString());
    }
}
