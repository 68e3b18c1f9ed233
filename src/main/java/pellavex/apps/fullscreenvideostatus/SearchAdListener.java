/*
 * Ad listener for the search screen's interstitial, which shows the ad as soon as it loads if the
 * interstitial confirms it is ready.
 */
package pellavex.apps.fullscreenvideostatus;

import com.google.android.gms.ads.AdListener;

class SearchAdListener extends AdListener {
    final SearchVideosFragment fragment;
    SearchAdListener(SearchVideosFragment fragment) {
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
