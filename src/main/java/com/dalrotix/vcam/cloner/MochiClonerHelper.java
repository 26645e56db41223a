/*
 * Checks whether the package named by MOCHI_PACKAGE is installed and launches it. The two static
 * helpers share only that constant and need no call order, since openMochiCloner handles the
 * not-installed case itself.
 */
package com.dalrotix.vcam.cloner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class MochiClonerHelper {

    public static final String MOCHI_PACKAGE = "com.jy.x.separation.manager";
    public static final String TIKTOK_PACKAGE = "com.ss.android.ugc.trill";

    /**
     * Flags 0 asks for basic package info only; a NameNotFoundException is treated as not
     * installed.
     */
    public static boolean isMochiInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MOCHI_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openMochiCloner(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(MOCHI_PACKAGE);
        if (intent != null) {
            // NEW_TASK lets a context that is not an Activity start the launch activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Reached when no launch intent resolves, whether the package is absent or has no
            // launchable activity.
            Toast.makeText(context, "MochiCloner belum terpasang di perangkat ini", Toast.LENGTH_LONG).show();
        }
    }

}
