/*
 * Holds ad settings shared across screens, currently only banner placement.
 */
package com.mivorio.dev680484.app734658;

public final class AdConfig {

    private AdConfig() {
    }

    /**
     * Where a banner goes on the screen.
     */
    public enum Placement {
        CONTENT
    }
}
