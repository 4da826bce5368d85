// Stand-in for the ad service's full-screen ads: the ad network is not rebuilt, so no ad is shown.
package com.Obmetra.Clock.Utils;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Shows nothing, whichever ad is asked for. */
    public void showad(int which) {
    }
}
