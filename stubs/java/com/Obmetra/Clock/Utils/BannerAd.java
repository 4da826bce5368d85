// Stand-in for the ad service's banner: the ad network is not rebuilt, so no ad is shown.
package com.Obmetra.Clock.Utils;

import android.app.Activity;
import android.widget.RelativeLayout;

public class BannerAd {

    /** Leaves the banner's layout empty. */
    public static void LoadFbBannerad(Activity activity, RelativeLayout adsLayout) {
    }
}
