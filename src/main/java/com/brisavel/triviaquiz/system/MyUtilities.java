/*
 * Holds a debug flag and, in debug builds, sets window flags so an activity can appear over the
 * lock screen and keep the screen on.
 */
package com.brisavel.triviaquiz.system;

import android.app.Activity;
import android.view.WindowManager;

public class MyUtilities {

    private boolean isBuildVariantDebug;
    public MyUtilities(boolean isBuildVariantDebug) {
        this.isBuildVariantDebug = isBuildVariantDebug;
    }


    public void turnOnScreenWhenAppLaunch(Activity activity) {
        if (isBuildVariantDebug) {
            // The four flags are OR-ed into one mask and added in a single call; nothing changes
            // when the flag is false.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }
}
