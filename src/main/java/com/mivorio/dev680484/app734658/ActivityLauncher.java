/*
 * Opens a screen by handing its start to the interstitial as an action, so the moment the screen
 * starts follows the interstitial's timing rule instead of happening here.
 */
package com.mivorio.dev680484.app734658;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /**
     * Starts the screen through the app's interstitial, which runs the start when its timing
     * allows.
     */
    public static void launchActivity(final Activity activity, final Intent intent) {
        AdHelper.getInterstitial().show(new Runnable() {
            @Override
            public void run() {
                // Captured as final so the action can run later, after this method has returned.
                activity.startActivity(intent);
            }
        });
    }
}
