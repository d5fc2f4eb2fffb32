/*
 * Decides at launch whether a registration code is needed by finding the default home-screen app
 * and matching its package against a fixed list or a prefix and suffix rule. On a match, init
 * reads a saved flag from the "data" preferences. If the flag is set it moves on; if not, it shows
 * RegistCodeDialog, whose accept callback saves the flag so later launches skip the dialog. Every
 * way forward ends in toHomePage, which starts LoginActivity and finishes this screen.
 */
package com.player.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PrivacyActivity extends Activity {

    /**
     * Exact launcher package names that trigger the code check. The list starts empty and
     * initDataList fills it on each creation.
     */
    private List<String> packageNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the contains check below, or every launcher is treated as unknown.
        initDataList();
        String launcherPackageName = getLauncherPackageName(this);
        System.out.println("launcherPackageName==" + launcherPackageName);
        // Only known launchers need the registration code; all others go straight to login
        if (!TextUtils.isEmpty(launcherPackageName) && (packageNameList.contains(launcherPackageName) || checkPackage(launcherPackageName))) {
            init();
        } else {
            toHomePage();
        }
    }


    private String createAndroidId() {
        Random random = new Random();
        StringBuilder stringBuilder = new StringBuilder();

        String[] array = new String[]{"f", "b", "9", "2", "e", "9", "8", "5", "4", "3", "2", "5", "6", "2", "e", "d"};
        for (int i = 0; i < array.length; i++) {
            stringBuilder.append(array[random.nextInt(array.length)]);
        }
        System.out.println();
        SharedPreferences shenma = getSharedPreferences("androidId", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shenma.edit();
        edit.putString("androidId", stringBuilder.toString());
        edit.commit();
        System.out.println("androidId===" + stringBuilder.toString());
        return stringBuilder.toString();
    }

    private String getAndroidId(Context context) {
        SharedPreferences shenma = context.getSharedPreferences("androidId", Context.MODE_PRIVATE);
        return shenma.getString("androidId", "9774d56d682e549c");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("TAG====", "onResume====");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("TAG====", "onPause====");
    }

    /**
     * Catches launcher variants missing from the list: "com.dangbei.abc.tvlauncher" matches, while
     * "com.dangbei.tvlauncher.lite" fails the suffix test.
     */
    private boolean checkPackage(String packageName) {
        if (packageName.startsWith("com.dangbei") && packageName.endsWith("tvlauncher")) {
            return true;
        }
        return false;
    }

    private void initDataList() {
        packageNameList.add("com.google.android.apps.nexuslauncher");
        packageNameList.add("com.dangbei.tvlauncher");
        packageNameList.add("com.xinjing.launcher");
        packageNameList.add("com.ikukan.launcher");


        packageNameList.add("com.shafa.launcher");
        packageNameList.add("com.simple.sf");
        packageNameList.add("com.mylejia.launcher");
        packageNameList.add("com.dangbei.wuming.tvlauncher");
        packageNameList.add("com.dangbei.heima.tvlauncher");
        packageNameList.add("com.bestv.ott");
        packageNameList.add("com.konka.livelauncher");

    }

    /**
     * Resolves which activity would answer a HOME intent, meaning the current default launcher. It
     * returns "" when nothing resolves, when the result belongs to the system "android" package,
     * or when any exception is thrown, such as from a null resolveActivity result. Callers treat
     * "" as an unknown launcher.
     */
    public String getLauncherPackageName(Context context) {
        try {
            // 通过Intent获取默认桌面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
            if (res.activityInfo == null) {
                return "";
            } else if (res.activityInfo.packageName.equals("android")) {
                return "";
            }
            return res.activityInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * A missing "isRegistCode" entry reads as false, so the first run on a matching launcher
     * always shows the dialog.
     */
    protected void init() {
        SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);
        boolean isRegistCode = data.getBoolean("isRegistCode", false);
        if (isRegistCode) {
            toHomePage();
            finish();
        } else {
            showRegistDialog();
        }
    }

    /**
     * Starts LoginActivity through an explicit component in the org.shayu.tv package, then
     * finishes this activity so Back does not return here.
     */
    private void toHomePage() {
        Intent intent = new Intent();
        intent.setClassName("org.shayu.tv", "com.player.activity.LoginActivity");
        startActivity(intent);
        finish();
    }

    /**
     * Tapping outside cannot dismiss the dialog. Only an accepted code reaches this callback,
     * which saves the flag before leaving so the next launch takes the fast path in init.
     */
    private void showRegistDialog() {
        RegistCodeDialog registCodeDialog = new RegistCodeDialog(this);
        registCodeDialog.setPrivacyOnClickListener(() -> {
            saveRegist();
            toHomePage();
            finish();
        });
        registCodeDialog.setCanceledOnTouchOutside(false);
        registCodeDialog.show();
    }

    /**
     * commit writes synchronously, so the flag is already stored when toHomePage starts the next
     * activity.
     */
    private void saveRegist() {
        SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = data.edit();
        edit.putBoolean("isRegistCode", true);
        edit.commit();
    }

    private void setClearUser() {
        SharedPreferences shenma = getSharedPreferences("shenma", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shenma.edit();
        edit.putString("userName", null);
        edit.putString("passWord", null);
        edit.commit();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
