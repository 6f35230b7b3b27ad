/*
 * Keeps the app's interstitial and banner logic in static state. MivorioApplication calls init
 * once at start; after that, ActivityLauncher gets the same interstitial through getInterstitial,
 * and refresh asks it to load. init also fills InterstitialHelperBase's shared statics (context,
 * broadcast manager, audio receiver). A banner is a TextView added to a screen's LinearLayout and
 * found again by its tag.
 */
package com.mivorio.dev680484.app734658;

import android.app.Activity;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's ads over a stand-in ad network (no ad SDK is named): a banner is a plain placeholder
 * view, and the interstitial never has an ad, so its actions run at once.
 */
public final class AdHelper {

    /**
     * One object serves as both the marker set on the banner and the key used to search for it, so
     * the two always match.
     */
    private static final Object BANNER_TAG = "banner";
    /**
     * Null until init runs: getInterstitial returns null before then, and refresh checks for it.
     */
    private static StandInInterstitial interstitial;

    private AdHelper() {
    }

    /**
     * Set-up from the application: the interstitial and the audio state receiver.
     */
    static void init(MivorioApplication application) {
        interstitial = new StandInInterstitial();
        InterstitialHelperBase.appContext = application;
        InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(application);
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // Registers for the one action in this filter; AdsAndAudioTest adds more registrations for
        // this same receiver and expects unregistering to remove all of them.
        InterstitialHelperBase.localBroadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
    }

    static InterstitialHelperBase getInterstitial() {
        return interstitial;
    }

    /**
     * Adds the placeholder banner to the layout once, however often it is asked.
     */
    public static void showBanner(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
        // A null layout means the screen has no banner slot. A child that already has the tag
        // means an earlier call placed the banner, so there is still only one, as DashboardTest
        // checks.
        if (layout == null || layout.findViewWithTag(BANNER_TAG) != null) {
            return;
        }
        TextView banner = new TextView(activity);
        banner.setTag(BANNER_TAG);
        banner.setText(R.string.ad_placeholder);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(0xFFFFE082);
        banner.setTextColor(0xFF000000);
        // Full width, with a fixed height in pixels taken from the banner_height dimension.
        layout.addView(banner, LinearLayout.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.banner_height));
    }

    /**
     * Loads the interstitial when it is neither loading nor loaded.
     */
    public static void refresh() {
        // Skips the load while one is under way or an ad is already held; before init nothing
        // happens.
        if (interstitial != null && !interstitial.isLoading() && !interstitial.isLoaded()) {
            interstitial.load();
        }
    }

    /**
     * Stand-in network's interstitial: a request is never filled.
     */
    private static final class StandInInterstitial extends InterstitialHelperBase {

        @Override
        protected int getState() {
            return AdActionTiming.ON_SHOWN_OR_FAILED;
        }

        @Override
        protected boolean isLoading() {
            return false;
        }

        @Override
        protected boolean isLoaded() {
            return false;
        }

        @Override
        protected boolean isDisplayable() {
            return false;
        }

        @Override
        protected boolean canShow(Activity activity) {
            return false;
        }

        @Override
        protected void load() {
            // The stand-in network never fills a request, so nothing is loaded.
        }
    }
}
