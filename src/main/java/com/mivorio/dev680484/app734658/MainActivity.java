/*
 * Turns on DashboardActivity's root-screen and content-ad flags; its tests expect no Up arrow and
 * one banner.
 */
package com.mivorio.dev680484.app734658;

/**
 * The launcher dashboard: the root screen, with its content ad.
 */
public class MainActivity extends DashboardActivity {

    @Override
    protected boolean isRootScreen() {
        return true;
    }

    @Override
    protected boolean hasContentAd() {
        return true;
    }
}
