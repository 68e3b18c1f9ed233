package pellavex.apps.fullscreenvideostatus;

import com.google.android.gms.ads.a;

class PlaySongAdListener extends a {
    final PlaySongActivity activity;
    PlaySongAdListener(PlaySongActivity activity) {
        this.activity=activity;
    }

    /**
     * Readiness is checked again, so a callback with no ready ad shows nothing.
     */
    @Override
    public void a() {
        // Show the interstitial once it is ready.
        if (activity.interstitialAd.a()) {
            activity.interstitialAd.b();
        }
    }

}
