/*
 * Tests, under Robolectric, the interstitial's timing rules through a subclass the test controls,
 * the shared audio receiver's handling of playback broadcasts, its removal from
 * LocalBroadcastManager, and the Glide module declared in the manifest. The audio tests use the
 * receiver and manager that AdHelper.init set up when the application started, and they read and
 * change InterstitialHelperBase's static fields directly.
 */
package com.mivorio.dev680484.app734658;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAndAudioTest {

    /**
     * A subclass whose timing and ad availability the test sets; runs counts how many times its
     * action has run.
     */
    private static final class TestInterstitial extends InterstitialHelperBase {
        int state;
        boolean displayable = true;
        int runs;
        final Runnable action = () -> runs++;

        TestInterstitial(int state) {
            this.state = state;
        }

        @Override protected int getState() { return state; }
        @Override protected boolean isLoading() { return false; }
        @Override protected boolean isLoaded() { return displayable; }
        @Override protected boolean isDisplayable() { return displayable; }
        @Override protected boolean canShow(Activity activity) { return displayable; }
        @Override protected void load() { }
    }

    @Test
    public void interstitialRunsItsActionAtMostOnceWhenItsTimingAllows() {
        TestInterstitial immediate = new TestInterstitial(AdActionTiming.IMMEDIATE);
        // With IMMEDIATE, show runs the action itself, and a later onShown must not run it a
        // second time.
        assertTrue(immediate.show(immediate.action));
        immediate.onShown();
        assertEquals(1, immediate.runs);

        TestInterstitial onShown = new TestInterstitial(AdActionTiming.ON_SHOWN);
        onShown.show(onShown.action);
        // With ON_SHOWN, a failure does not run the action, and a second onShown cannot run it
        // again.
        onShown.onFailed();
        assertEquals(0, onShown.runs);
        onShown.onShown();
        onShown.onShown();
        assertEquals(1, onShown.runs);

        TestInterstitial shownOrFailed = new TestInterstitial(AdActionTiming.ON_SHOWN_OR_FAILED);
        int[] replaced = new int[1];
        shownOrFailed.show(() -> replaced[0]++);
        // A second show replaces the waiting action: only the new one runs on failure, and the
        // first is dropped without ever running.
        shownOrFailed.show(shownOrFailed.action);
        shownOrFailed.onFailed();
        assertEquals(0, replaced[0]);
        assertEquals(1, shownOrFailed.runs);

        TestInterstitial afterShow = new TestInterstitial(AdActionTiming.AFTER_SHOW);
        afterShow.show(afterShow.action);
        // AFTER_SHOW needs no callback; the action has run by the time show returns.
        assertEquals(1, afterShow.runs);

        TestInterstitial noAd = new TestInterstitial(AdActionTiming.ON_SHOWN);
        noAd.displayable = false;
        // With no ad available, show returns false but still runs the action once, so the caller's
        // launch still happens.
        assertFalse(noAd.show(noAd.action));
        assertEquals(1, noAd.runs);
    }

    private static Intent audioState(String action, AudioPlayback.State state) {
        return new Intent(action).putExtra("", state.name());
    }

    @Test
    public void audioReceiverRecordsTheFirstPausedStateOnlyWhileAnUpdateIsPending() {
        BroadcastReceiver receiver = InterstitialHelperBase.audioReceiver;
        Context context = RuntimeEnvironment.getApplication();
        // The receiver records only while this flag is set, so the test sets it first.
        InterstitialHelperBase.audioUpdatePending = true;

        receiver.onReceive(context, audioState("other", AudioPlayback.State.Paused));
        receiver.onReceive(context, audioState("", AudioPlayback.State.Playing));
        // Neither a Paused state under another action nor a Playing state under the receiver's
        // action clears the flag.
        assertTrue(InterstitialHelperBase.audioUpdatePending);
        receiver.onReceive(context, audioState("", AudioPlayback.State.Paused));
        // The first Paused state under the receiver's action is recorded, and recording it clears
        // the flag.
        assertFalse(InterstitialHelperBase.audioUpdatePending);

        // An item that has crossed a Parcel, as a broadcast's extras do, stays once recorded.
        Parcel parcel = Parcel.obtain();
        // Writes an item, rewinds the parcel and reads it back, so recorded is an instance that
        // has been through marshalling.
        parcel.writeParcelable(AudioItem.CREATOR.createFromParcel(parcel), 0);
        parcel.setDataPosition(0);
        AudioItem recorded = parcel.readParcelable(AudioItem.class.getClassLoader(), AudioItem.class);
        parcel.recycle();
        assertNotNull(recorded);
        InterstitialHelperBase.lastAudioItem = recorded;
        receiver.onReceive(context, audioState("", AudioPlayback.State.Paused));
        // With the flag already cleared, another Paused broadcast leaves the very same stored
        // object in place.
        assertSame(recorded, InterstitialHelperBase.lastAudioItem);
    }

    @Test
    public void unregisteringTheAudioReceiverClearsItFromBothTables() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        BroadcastReceiver audio = InterstitialHelperBase.audioReceiver;
        // Confirms that the receiver under test is the one AdHelper.init registered with this
        // application's manager.
        assertSame(manager, InterstitialHelperBase.localBroadcastManager);
        LocalBroadcastManager.ReceiverRecord registered = manager.mReceivers.get(audio).get(0);
        IntentFilter both = new IntentFilter("");
        both.addAction("audio-only");
        // Registers the same receiver again under two actions, so it has two records and one of
        // the actions has no other receiver.
        manager.registerReceiver(audio, both);
        BroadcastReceiver other = new InterstitialHelperBase.AudioServiceReceiver();
        manager.registerReceiver(other, new IntentFilter(""));

        InterstitialHelperBase.unregisterAudioReceiver();

        // After unregistering, the static is null, every record of the receiver is gone and the
        // first is marked dead, an action left with no receivers is removed, and the other
        // receiver keeps its live record.
        assertNull(InterstitialHelperBase.audioReceiver);
        assertFalse(manager.mReceivers.containsKey(audio));
        assertFalse(manager.mActions.containsKey("audio-only"));
        assertEquals(1, manager.mActions.get("").size());
        assertSame(other, manager.mActions.get("").get(0).receiver);
        assertTrue(registered.dead);
        assertFalse(manager.mReceivers.get(other).get(0).dead);
    }

    @Test
    public void theManifestsGlideModulePrefersArgb8888() {
        Context context = RuntimeEnvironment.getApplication();
        DecodeFormat[] format = new DecodeFormat[1];
        // Records the decode format the module applies and otherwise keeps the builder's normal
        // behaviour.
        GlideBuilder builder = new GlideBuilder(context) {
            @Override
            public GlideBuilder setDecodeFormat(DecodeFormat decodeFormat) {
                format[0] = decodeFormat;
                return super.setDecodeFormat(decodeFormat);
            }
        };
        List<GlideModule> modules = new ManifestParser(context).parse();
        assertEquals(1, modules.size());
        modules.get(0).applyOptions(context, builder);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format[0]);
    }
}
