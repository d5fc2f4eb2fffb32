/*
 * Checks which screen PrivacyActivity leads to for different home apps, using StartApp.startOn to
 * fake the home app before launching it. A missing or unrecognized home app must hand off to
 * LoginActivity. Certain home-app packages must instead show RegistCodeDialog and keep it open
 * while entered codes are refused.
 */
package com.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.shayu.tv.R;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void otherBoxesOpenLogin() {
        // Null registers no home app at all, and the other package is one PrivacyActivity does not
        // single out; both must behave the same.
        for (String launcher : new String[] {null, "com.example.home"}) {
            PrivacyActivity activity = StartApp.startOn(launcher);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals("org.shayu.tv/com.player.activity.LoginActivity", next.getComponent().flattenToString());
            assertTrue(activity.isFinishing());
            // Resolving proves LoginActivity is declared in the manifest, and building it proves
            // it survives setup with the intent it was given.
            assertNotNull(activity.getPackageManager().resolveActivity(next, 0));
            assertNotNull(Robolectric.buildActivity(LoginActivity.class, next).setup().get());
        }
    }

    @Test
    public void knownHomeAppsAskForCode() {
        for (String launcher : new String[] {"com.shafa.launcher", "com.dangbei.abc.tvlauncher"}) {
            PrivacyActivity activity = StartApp.startOn(launcher);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The launcher name is the failure message, so the failing package is named.
            assertTrue(launcher, dialog instanceof RegistCodeDialog && dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void refusedCodesKeepTheDialog() {
        PrivacyActivity activity = StartApp.startOn("com.bestv.ott");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty input, nine digits, letters and eight digits must all be rejected.
        String[] codes = {"", "555555555", "abcdefgh", "12345678"};
        for (int i = 0; i < codes.length; i++) {
            ((EditText) dialog.findViewById(R.id.code_edittext)).setText(codes[i]);
            dialog.findViewById(R.id.agree_button).performClick();
            // The count must reach i + 1, so each click shows exactly one toast and startup shows
            // none.
            assertEquals(codes[i], i + 1, ShadowToast.shownToastCount());
            assertEquals("授权码错误", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dialog.isShowing());
        // The registration flag must stay unset after every refusal.
        assertFalse(activity.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isRegistCode", false));
    }
}
