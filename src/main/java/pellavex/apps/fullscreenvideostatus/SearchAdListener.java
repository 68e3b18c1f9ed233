package pellavex.apps.fullscreenvideostatus;

import com.google.android.gms.ads.a;

class SearchAdListener extends a {
    final SearchVideosFragment fragment;
    SearchAdListener(SearchVideosFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void a() {
        // Show the interstitial once it is ready.
        if (fragment.interstitialAd.a()) {
            fragment.interstitialAd.b();
        }
    }

}
