/*
 * Volley error callback that only writes the failure message to Volley's debug log, under the play
 * activity's tag.
 */
package pellavex.apps.fullscreenvideostatus;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class LogErrorListener implements Response.ErrorListener {
    final PlaySongActivity activity;
    LogErrorListener(PlaySongActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(PlaySongActivity.TAG, "Error: " + error.getMessage());
    }
}
