/*
 * Asks for a registration code and checks it locally when the accept button is pressed, by summing
 * its digits. A passing code is reported to the one listener set through
 * setPrivacyOnClickListener. Declining or pressing Back ends the whole process.
 */
package com.player.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.shayu.tv.R;

public class RegistCodeDialog extends Dialog {

    private Button no_button;
    private Button agree_button;
    private EditText code_edittext;

    public interface PrivacyOnClickListener {
        void agreeClick();
    }

    /**
     * While this is null, the accept button does nothing at all, not even a toast.
     */
    private PrivacyOnClickListener mPrivacyOnClickListener;

    public void setPrivacyOnClickListener(PrivacyOnClickListener privacyOnClickListener) {
        this.mPrivacyOnClickListener = privacyOnClickListener;
    }

    public RegistCodeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_regist_code2);
        no_button = (Button) findViewById(R.id.no_button);
        agree_button = (Button) findViewById(R.id.agree_button);
        code_edittext = (EditText) findViewById(R.id.code_edittext);

        agree_button.setOnClickListener(v -> {
            if (mPrivacyOnClickListener != null) {

                // A valid code is 8 digits whose sum is 40
                int total = 0;
                try {
                    String code = code_edittext.getText().toString();
                    if (!TextUtils.isEmpty(code)) {
                        // Input of any other length leaves total at 0 and is rejected. For
                        // example, "55555555" sums to 40 and passes, while "12345678" sums to 36
                        // and fails.
                        if (code.length() == 8) {
                            int i = 0;
                            int length = 8 + i;
                            for (; i < length; i++) {
                                String substring = code.substring(i, i + 1);
                                // A non-digit makes parseInt throw. The catch below then ends the
                                // loop and keeps the sum reached so far.
                                total += Integer.parseInt(substring);
                                Log.i("TAG==", "substring==" + substring);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (total == 40) {
                    Toast.makeText(context, "授权码成功", Toast.LENGTH_SHORT).show();
                    mPrivacyOnClickListener.agreeClick();
                } else {
                    Toast.makeText(context, "授权码错误", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Declining kills the process instead of just dismissing the dialog.
        no_button.setOnClickListener(v -> System.exit(0));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super dismisses the dialog first, and the exit then ends the process, so Back acts like
        // the decline button.
        System.exit(0);
    }
}
