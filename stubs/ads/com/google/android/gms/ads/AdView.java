// Stand-in for Google Mobile Ads, which no registry here serves: a banner that never fills.
// An empty view group, so an unfilled banner takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Load an ad: the stand-in has none, so the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
