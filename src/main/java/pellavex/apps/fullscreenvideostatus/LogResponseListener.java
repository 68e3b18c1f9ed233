/*
 * Volley success callback that writes the raw response text to the Android debug log, under the
 * play activity's tag.
 */
package pellavex.apps.fullscreenvideostatus;

import com.android.volley.Response;
import android.util.Log;

class LogResponseListener implements Response.Listener<String> {
    final PlaySongActivity activity;
    LogResponseListener(PlaySongActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResponse(String response) {
        if (response.equals("1")) {
        }
        Log.d(PlaySongActivity.TAG,response);
    }
}
