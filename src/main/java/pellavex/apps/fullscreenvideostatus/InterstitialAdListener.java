package pellavex.apps.fullscreenvideostatus;

import com.google.android.gms.ads.a;


/**
 * Holds the fragment so the callback can reach its interstitialAd field.
 */
class InterstitialAdListener extends a {
    final MainFragment fragment;

    InterstitialAdListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    // show the interstitial as soon as it is ready
    @Override
    public void a() {
        if (fragment.interstitialAd.a()) {
            fragment.interstitialAd.b();
        }
    }
}
