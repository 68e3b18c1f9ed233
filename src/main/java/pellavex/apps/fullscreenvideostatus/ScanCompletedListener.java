package pellavex.apps.fullscreenvideostatus;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * Only logs the scanned file and the content URI the media index gave it.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i(PlaySongActivity.TAG, "Scanned " + path + " -> " + uri);
    }
}
