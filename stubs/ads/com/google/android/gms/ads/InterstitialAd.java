// Stand-in for Google Mobile Ads, which no registry here serves: an interstitial that never fills.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Load an ad: the stand-in has none, so the listener is never called. */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Whether an ad is ready: never. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
