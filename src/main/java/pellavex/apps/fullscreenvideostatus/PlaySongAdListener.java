/*
 * Ad listener for the play screen's interstitial. As soon as an ad finishes loading, it is shown,
 * provided the interstitial reports itself as loaded.
 */
package pellavex.apps.fullscreenvideostatus;

import com.google.android.gms.ads.AdListener;

class PlaySongAdListener extends AdListener {
    final PlaySongActivity activity;
    PlaySongAdListener(PlaySongActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onAdLoaded() {
        // Show the interstitial once it is ready.
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }

}
