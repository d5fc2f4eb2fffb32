// Stand-in for the sign-in screen: the sign-in itself is not part of these sources, so this screen only opens.
package com.player.activity;

import android.app.Activity;

public class LoginActivity extends Activity {
}
