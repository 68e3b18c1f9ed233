/*
 * Handles a failed popular-list request, as well as parse failures that PopularResponseListener
 * passes on. It always stops the refresh spinner. If a list is already shown, it only hides the
 * retry and loading views; otherwise it retries automatically and finally shows the server error
 * with a retry button.
 */
package pellavex.apps.fullscreenvideostatus;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.view.View;

class PopularErrorListener implements Response.ErrorListener {
    final PopularVideosFragment fragment;
    PopularErrorListener(PopularVideosFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.refreshLayout.setRefreshing(false);
        if (PopularVideosFragment.songs !=null && !PopularVideosFragment.songs.isEmpty()) {
            fragment.retryButton.setVisibility(View.GONE);
            fragment.loadingText.setVisibility(View.GONE);
        } else {
            fragment.failCount++;
            // failCount starts at 0, so the first and second failures retry and the third shows
            // the error. Resetting the count to 1 then allows only one automatic retry before the
            // message appears again.
            if (fragment.failCount<3) {
                fragment.loadVideos();
            } else {
                fragment.failCount=1;
                fragment.loadingText.setText(fragment.getContext().getResources().getString(R.string.serverErrorMsg));
                fragment.loadingText.setVisibility(View.VISIBLE);
                fragment.retryButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
