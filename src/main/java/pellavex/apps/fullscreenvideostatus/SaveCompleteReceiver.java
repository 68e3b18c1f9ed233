/*
 * Acts on a broadcast received after a video download finishes, using the state held by the play
 * activity.
 */
package pellavex.apps.fullscreenvideostatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;

/**
 * shareTarget, set by the last button tap, decides the outcome. 0 shows the saved message, and any
 * other value shares the file with that target.
 */
class SaveCompleteReceiver extends BroadcastReceiver {
    final PlaySongActivity activity;
    SaveCompleteReceiver(PlaySongActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (activity.shareTarget==0) {
            // Plain download: requests an interstitial and shows a long toast with the save
            // location. No progress dialog was shown on this path.
            activity.loadInterstitialAd();
            Toast.makeText(activity.getApplicationContext(),"Video Saved in /mediahub/fullscreenvideo in Gallery",Toast.LENGTH_LONG).show();
        }  else {
            // Share path: dismisses the progress dialog shown when the download began and clears
            // the not-touchable window flag, so the screen accepts touch again.
            activity.progressDialog.dismiss();
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The file name is recomputed from videoUrl the same way as on tap. The share runs
            // only if the file now exists; otherwise nothing more is shown.
            activity.pathParts=activity.videoUrl.split("/");
            activity.fileName= activity.pathParts[activity.pathParts.length - 1];
            File  toShare = PlaySongActivity.getVideoFile(activity.fileName);
            if (toShare!=null && toShare.exists()) {
                PlaySongActivity.shareVideo(activity,activity.shareTarget,activity.fileName);
            }
        }
    }
}
