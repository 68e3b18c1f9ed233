/*
 * Logs a failed or unparseable search-list load and retries automatically while the grid is still
 * empty.
 */
package pellavex.apps.fullscreenvideostatus;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.util.Log;

class SearchErrorListener implements Response.ErrorListener {
    final SearchVideosFragment fragment;
    SearchErrorListener(SearchVideosFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(SearchVideosFragment.TAG, "Server Error: " + error.getMessage());
        fragment.failCount++;
        // With items already shown, the count still grows but no retry runs. Starting from 0, the
        // first two empty failures retry and the third stops, resetting the count to 1.
        if (fragment.adapter.getCount()==0) {
            if (fragment.failCount<3) {
                fragment.loadVideos();
            } else {
                fragment.failCount=1;
            }
        }
    }
}
