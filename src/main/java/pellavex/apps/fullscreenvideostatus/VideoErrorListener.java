/*
 * Handles a failed video request for MainFragment and stops the refresh spinner on every call.
 * While videoList is empty, it retries through loadVideos, then shows the server error text and
 * retry button once retries give up. With videos already loaded, it hides both.
 */
package pellavex.apps.fullscreenvideostatus;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.view.View;

class VideoErrorListener implements Response.ErrorListener {
    final MainFragment fragment;

    VideoErrorListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.swipeRefresh.setRefreshing(false);
        if (MainFragment.videoList == null || MainFragment.videoList.isEmpty()) {
            fragment.retryCount++;
            // retryCount starts at 1, so one failure retries at count 2 and the next gives up at
            // 3. Resetting to 1 gives the same single retry next time.
            if (fragment.retryCount < 3) {
                fragment.loadVideos();
            } else {
                fragment.retryCount = 1;
                fragment.loadingText.setText(fragment.getContext().getResources().getString(R.string.serverErrorMsg));
                fragment.loadingText.setVisibility(View.VISIBLE);
                fragment.retryButton.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.retryButton.setVisibility(View.GONE);
            fragment.loadingText.setVisibility(View.GONE);
        }
    }
}
