/*
 * Names the playback states that audio broadcasts carry by their enum name.
 */
package com.mivorio.dev680484.app734658;

public final class AudioPlayback {

    private AudioPlayback() {
    }

    public enum State {
        Preparing, Stopped, Playing, Paused
    }
}
