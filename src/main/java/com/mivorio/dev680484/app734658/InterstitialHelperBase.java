/*
 * Base for interstitial ad helpers; subclasses supply load and display state plus an
 * AdActionTiming state. show() stores one follow-up action and runs it straight away, once showing
 * is judged, or from the onShown/onFailed callbacks, depending on that timing. Each path also
 * calls AdHelper.refresh(). Static fields hold audio state, and a helper detaches the audio
 * receiver from LocalBroadcastManager.
 */
package com.mivorio.dev680484.app734658;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.ArrayList;

public abstract class InterstitialHelperBase
{
  /**
   * Updated by AudioServiceReceiver on a Paused state while audioUpdatePending is set.
   */
  static AudioItem lastAudioItem = null;
  static boolean audioUpdatePending = false;
  static Context appContext;
  static AudioServiceReceiver audioReceiver;
  static LocalBroadcastManager localBroadcastManager;
  private Runnable pendingAction;
  boolean isReady = true;

  protected abstract int getState();
  protected abstract boolean isLoading();
  protected abstract boolean isLoaded();
  protected abstract boolean isDisplayable();
  protected abstract boolean canShow(Activity activity);
  protected abstract void load();
  protected void onClosed()
  {
  }

  /**
   * Cleared before running, so an action runs at most once even when several callbacks fire, and
   * an action that calls show() keeps the new task.
   */
  private void runPendingAction()
  {
    Runnable action = this.pendingAction;
    this.pendingAction = null;
    if (action != null) {
      action.run();
    }
  }

  protected final void onFailed()
  {
    // On failure the action runs only under ON_SHOWN_OR_FAILED. Under ON_SHOWN it stays stored
    // until a later show() replaces it.
    if (getState() == AdActionTiming.ON_SHOWN_OR_FAILED) {
      runPendingAction();
    }
    AdHelper.refresh();
  }

  protected final void onShown()
  {
    if ((getState() == AdActionTiming.ON_SHOWN) || (getState() == AdActionTiming.ON_SHOWN_OR_FAILED)) {
      runPendingAction();
    }
    AdHelper.refresh();
  }

  static void unregisterAudioReceiver() {
    if (audioReceiver != null) {
      try {
        LocalBroadcastManager manager = localBroadcastManager;
        BroadcastReceiver receiver = audioReceiver;
        // Detaches the receiver by editing LocalBroadcastManager's tables under its lock. Each of
        // the receiver's records is marked dead and removed from every action list that holds it,
        // and an action left with no records is dropped.
        synchronized (manager.mReceivers) {
          ArrayList<LocalBroadcastManager.ReceiverRecord> records = manager.mReceivers.remove(receiver);
          if (records != null)
            for (int i = records.size() - 1; i >= 0; i--) {
              LocalBroadcastManager.ReceiverRecord record = records.get(i);
              record.dead = true;
              for (int k = 0; k < record.filter.countActions(); k++) {
                String action = record.filter.getAction(k);
                ArrayList<LocalBroadcastManager.ReceiverRecord> actionRecords = manager.mActions.get(action);
                if (actionRecords != null) {
                  // Walks backwards so removing an entry does not shift the entries still to be
                  // checked.
                  for (int m = actionRecords.size() - 1; m >= 0; m--) {
                    LocalBroadcastManager.ReceiverRecord actionRecord = actionRecords.get(m);
                    if (actionRecord.receiver == receiver) {
                      actionRecord.dead = true;
                      actionRecords.remove(m);
                    }
                  }
                  if (actionRecords.size() <= 0)
                    manager.mActions.remove(action);
                }
              }
            }
        }
      } catch (IllegalArgumentException illegalArgumentException) {
        Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + illegalArgumentException.getMessage());
        illegalArgumentException.printStackTrace();
      }

      // Cleared even after an IllegalArgumentException, so a later call does nothing. This relies
      // on localBroadcastManager being set whenever audioReceiver is.
      audioReceiver = null;
    }
  }

  public final boolean show(Runnable task) {
    this.pendingAction = task;
    // Under IMMEDIATE the task runs before display is checked. The second runPendingAction below
    // then finds nothing, so the task runs once.
    if (getState() == AdActionTiming.IMMEDIATE) {
      runPendingAction();
      AdHelper.refresh();
    }
    boolean displayable = isDisplayable();
    // When the ad can't be displayed, the task runs at once under any timing, so the caller's flow
    // never waits on a missing ad.
    if ((!displayable) || (getState() == AdActionTiming.AFTER_SHOW)) {
      runPendingAction();
      AdHelper.refresh();
    }
    return displayable;
  }

  public static class AudioServiceReceiver extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      // Only intents carrying the expected action are handled.
      if ((intent == null) || (!"".equals(intent.getAction())))
        return;
      String stateName = intent.getStringExtra("");
      switch (AudioPlayback.State.valueOf(stateName)) {
      case Preparing:
      case Stopped:
      case Playing:
        break;
      case Paused:
        // Only a Paused state with an update pending stores the intent's parcelable as
        // lastAudioItem and clears the flag. Every other state leaves the static fields unchanged.
        if (InterstitialHelperBase.audioUpdatePending) {
          InterstitialHelperBase.lastAudioItem = intent.getParcelableExtra("");
          InterstitialHelperBase.audioUpdatePending = false;
          return;
        }
        break;
      default:
        return;
      }
    }
  }
}
