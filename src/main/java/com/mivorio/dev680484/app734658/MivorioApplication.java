/*
 * Keeps a static handle to the running application and sets up ads when the process starts.
 */
package com.mivorio.dev680484.app734658;

import android.app.Application;

public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    /**
     * Returns the running application.
     */
    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before AdHelper.init, so code reached from init can already call getInstance.
        instance = this;
        AdHelper.init(this);
    }

    @Override
    public void onTerminate() {
        InterstitialHelperBase.unregisterAudioReceiver();
        super.onTerminate();
    }
}
