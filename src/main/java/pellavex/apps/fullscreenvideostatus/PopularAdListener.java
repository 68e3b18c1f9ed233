package pellavex.apps.fullscreenvideostatus;

import com.google.android.gms.ads.a;

class PopularAdListener extends a {
    final PopularVideosFragment fragment;
    PopularAdListener(PopularVideosFragment fragment) {
        this.fragment=fragment;
    }

    /**
     * Readiness is checked again, so a callback with no ready ad shows nothing.
     */
    @Override
    public void a() {
        // Show the interstitial once it is ready.
        if (fragment.interstitialAd.a()) {
            fragment.interstitialAd.b();
        }
    }

}
