/*
 * Ad listener for the popular-videos interstitial. When an ad finishes loading, it is shown
 * immediately, but only if the interstitial confirms it is loaded.
 */
package pellavex.apps.fullscreenvideostatus;

import com.google.android.gms.ads.AdListener;

class PopularAdListener extends AdListener {
    final PopularVideosFragment fragment;
    PopularAdListener(PopularVideosFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onAdLoaded() {
        // Show the interstitial once it is ready.
        if (fragment.interstitialAd.isLoaded()) {
            fragment.interstitialAd.show();
        }
    }

}
