// Stand-in for Google Mobile Ads, which no registry here serves: an interstitial that never fills.
package com.google.android.gms.ads;

import android.content.Context;

public class i {
    public i(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Load an ad: the stand-in has none, so the listener is never called. */
    public void a(d request) {
    }

    public void a(a listener) {
    }

    /** Whether an ad is ready: never. */
    public boolean a() {
        return false;
    }

    public void b() {
    }
}
