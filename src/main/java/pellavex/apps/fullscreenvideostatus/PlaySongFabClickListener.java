/*
 * Handles the play screen's three action buttons, chosen by the tapped view's id. Share and
 * WhatsApp first look for a saved copy of the video, named by the last path segment of videoUrl,
 * and share it at once. If there is no saved copy, they start a download and show a progress
 * dialog, and the share happens later in SaveCompleteReceiver. Download first makes sure
 * storage-write permission is granted, then downloads with shareTarget 0. With no network, each
 * path shows a long snackbar instead.
 */
package pellavex.apps.fullscreenvideostatus;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Share, WhatsApp and download buttons. shareTarget records which one was tapped, because
 * SaveCompleteReceiver reads it once a download finishes.
 */
class PlaySongFabClickListener implements View.OnClickListener {
    final PlaySongActivity activity;
    PlaySongFabClickListener(PlaySongActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabshare:
                // Set before any download starts, so that SaveCompleteReceiver, which runs after
                // the download finishes, shares to this same target.
                activity.shareTarget=6;
                activity.pathParts=activity.videoUrl.split("/");
                // Example: a videoUrl ending in /videos/clip.mp4 splits into parts whose last one
                // is clip.mp4, so fileName is clip.mp4.
                activity.fileName= activity.pathParts[activity.pathParts.length - 1];
                // getVideoFile may return null, so both a null result and a file that does not
                // exist lead to the download branch.
                File shareVideoFile = PlaySongActivity.getVideoFile(activity.fileName);
                if (shareVideoFile!=null && shareVideoFile.exists()) {
                    PlaySongActivity.shareVideo(activity,activity.shareTarget,activity.fileName);
                } else {
                    if (activity.isNetworkAvailable()) {
                        activity.downloadVideo(activity.videoUrl);
                        // The dialog stays up until SaveCompleteReceiver dismisses it in its share
                        // branch.
                        activity.showProgressDialog(activity.getApplicationContext());
                    } else {
                        // Without a connection, nothing is downloaded; only the network message is
                        // shown.
                        activity.snackbar=Snackbar.make(v,activity.getApplicationContext().getResources().getString(R.string.networkmsg), Snackbar.LENGTH_LONG);
                        activity.snackbar.show();
                    }
                }
                break;

            case  R.id.fabwh:
                // The install check runs before shareTarget is set, so a missing app leaves the
                // previous value in place.
                if (!PlaySongActivity.isPackageInstalled(activity,"com.whatsapp")) {
                    Toast.makeText(activity, "Install WhatsApp first", Toast.LENGTH_SHORT).show();
                } else {
                    // WhatsApp follows the same look-up-or-download flow as share, but with target
                    // code 1.
                    activity.shareTarget=1;
                    activity.pathParts=activity.videoUrl.split("/");
                    activity.fileName= activity.pathParts[activity.pathParts.length - 1];
                    File shareWhatsVideofile = PlaySongActivity.getVideoFile(activity.fileName);
                    if (shareWhatsVideofile!=null && shareWhatsVideofile.exists()) {
                        PlaySongActivity.shareVideo(activity,activity.shareTarget,activity.fileName);
                    } else {
                        if (activity.isNetworkAvailable()) {
                            activity.downloadVideo(activity.videoUrl);
                            activity.showProgressDialog(activity.getApplicationContext());
                        } else {
                            activity.snackbar=Snackbar.make(v,activity.getApplicationContext().getResources().getString(R.string.networkmsg), Snackbar.LENGTH_LONG);
                            activity.snackbar.show();
                        }
                    }
                }
                break;

            case R.id.fabdw:
                // Without storage permission, this tap only requests it, with request code 0, and
                // starts no download.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                } else {
                    if (activity.isNetworkAvailable()) {
                        // shareTarget 0 makes SaveCompleteReceiver show the saved message instead
                        // of sharing. No progress dialog is shown on this path, and that receiver
                        // branch dismisses none.
                        activity.shareTarget =0;
                        activity.downloadVideo(activity.videoUrl);
                        activity.snackbar=Snackbar.make(v,activity.songTitle+" Download Started.", Snackbar.LENGTH_LONG);
                        activity.snackbar.show();

                    } else {
                        activity.snackbar=Snackbar.make(v,activity.getApplicationContext().getResources().getString(R.string.networkmsg), Snackbar.LENGTH_LONG);
                        activity.snackbar.show();
                    }
                }
                break;

        }
    }
}
