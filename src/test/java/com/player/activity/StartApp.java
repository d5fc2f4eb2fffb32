/*
 * Starts PrivacyActivity under Robolectric on a simulated box and prints where it goes, driven by
 * system properties. startOn fakes the home app by registering an activity that answers the home
 * intent, then runs PrivacyActivity through setup; PrivacyActivityTest reuses it. The start test
 * can type a code into a shown dialog, press agree, and print the toast and the next started
 * screen.
 */
package com.player.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.shayu.tv.R;

/** The start: Robolectric hosts the app. mvn -q -B test -Dtest=StartApp [-Dlauncher=HOME_APP] [-Dcode=CODE] */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts PrivacyActivity on a box whose home app is packageName (none when null). */
    static PrivacyActivity startOn(String packageName) {
        // With null no home activity is registered, so nothing answers the home intent.
        if (packageName != null) {
            ComponentName home = new ComponentName(packageName, packageName + ".Home");
            ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            packageManager.addActivityIfNotPresent(home);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_HOME);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // MAIN with the HOME and DEFAULT categories is what makes this activity resolve as the
            // home app.
            packageManager.addIntentFilterForActivity(home, filter);
        }
        // setup takes the activity through create, start and resume, so any startup dialog or
        // redirect has already happened.
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    @Test
    public void start() {
        PrivacyActivity activity = startOn(System.getProperty("launcher"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("registration dialog");
            String code = System.getProperty("code");
            // Without a code property the dialog is only reported, not answered.
            if (code != null) {
                ((EditText) dialog.findViewById(R.id.code_edittext)).setText(code);
                dialog.findViewById(R.id.agree_button).performClick();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        // The intent is read after the optional click, so a screen started by that click is
        // reported too.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("next screen: " + next.getComponent().flattenToString());
        }
    }
}
