package pellavex.apps.fullscreenvideostatus;

import com.google.android.gms.ads.AdListener;


/**
 * Holds the fragment so the callback can reach its interstitialAd field.
 */
class InterstitialAdListener extends AdListener {
    final MainFragment fragment;

    InterstitialAdListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    // show the interstitial as soon as it is ready
    @Override
    public void onAdLoaded() {
        if (fragment.interstitialAd.isLoaded()) {
            fragment.interstitialAd.show();
        }
    }
}
