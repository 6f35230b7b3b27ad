/*
 * Int codes for the moments an interstitial may run the action it holds; AdsAndAudioTest checks
 * each code against show.
 */
package com.mivorio.dev680484.app734658;

/**
 * When the action handed to InterstitialHelperBase.show runs.
 */
public final class AdActionTiming {

    /** At once, before the ad. */
    public static final int IMMEDIATE = 0;
    /** Once the ad has shown. */
    public static final int ON_SHOWN = 1;
    /** Once the ad has shown or failed. */
    public static final int ON_SHOWN_OR_FAILED = 2;
    /** Right after show is called. */
    public static final int AFTER_SHOW = 3;

    private AdActionTiming() {
    }
}
