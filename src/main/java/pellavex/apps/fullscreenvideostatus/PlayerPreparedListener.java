/*
 * Once the video is prepared, dismisses the activity's loading dialog and starts playback; the
 * dialog must already exist by then.
 */
package pellavex.apps.fullscreenvideostatus;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlaySongActivity activity;
    PlayerPreparedListener(PlaySongActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.progressDialog.dismiss();
        activity.videoView.start();

    }
}
