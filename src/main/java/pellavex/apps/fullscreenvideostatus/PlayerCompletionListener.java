/*
 * When playback ends, requests a new interstitial ad and restarts the video view, so the clip
 * loops after every completion.
 */
package pellavex.apps.fullscreenvideostatus;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlaySongActivity activity;

    PlayerCompletionListener(PlaySongActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.loadInterstitialAd();
        activity.videoView.start();
    }
}
