/*
 * Handles a failed category-list load: the spinner stops, and with entries on screen the error is
 * hidden. With an empty list it retries while retryCount stays below 3 after the increment, then
 * shows the server message and refresh button and sets retryCount to 1. So starting from 0 it
 * retries twice, and later rounds retry once.
 */
package pellavex.apps.fullscreenvideostatus;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.view.View;

class PostsErrorListener implements Response.ErrorListener {

    final ListActivity activity;

    PostsErrorListener(ListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.swipeRefreshLayout.setRefreshing(false);

        if (activity.videoEntries != null && !activity.videoEntries.isEmpty()) {
            activity.refreshButton.setVisibility(View.GONE);
            activity.loadingMessage.setVisibility(View.GONE);
        } else {
            activity.retryCount += 1;

            if(activity.retryCount < 3){
                activity.loadVideos();
            } else {
                activity.retryCount = 1;
                activity.loadingMessage.setText(activity.getApplicationContext().getResources().getString(R.string.serverErrorMsg));
                activity.loadingMessage.setVisibility(View.VISIBLE);
                activity.refreshButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
