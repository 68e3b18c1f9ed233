/*
 * Media player error callback that returns false, which marks every error as unhandled, so
 * MediaPlayer goes on to call its completion listener if one is set.
 */
package pellavex.apps.fullscreenvideostatus;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final PlaySongActivity activity;
    PlayerErrorListener(PlaySongActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
