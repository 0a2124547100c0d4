package com.ixtatix.android.ola_android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * The version check at start: when the server's version is newer than the app's versionName, a
 * dialog offers the update, which opens the app's page in the device's app store.
 */
public class AutoUpdate {
    private final Activity mActivity;

    public AutoUpdate(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param userId  the signed-in user's id, null when nobody is signed in (the check is the same)
     * @param version the server's version, dotted numbers such as "1.2"
     */
    public void check(String userId, String version) {
        String current;
        try {
            current = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (version == null || compare(version, current) <= 0) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本")
                .setMessage("新版本 " + version + " 已发布（当前 " + current + "），是否更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + mActivity.getPackageName())));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    private static int compare(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
