// Stand-in for Google Mobile Ads, which no registry here serves: the ad listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when an ad has loaded; the stand-in never loads one. */
    public void onAdLoaded() {
    }
}
