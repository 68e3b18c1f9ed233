/*
 * Retry button handler that reruns the popular-list load, which hides the button again when a
 * network is available.
 */
package pellavex.apps.fullscreenvideostatus;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PopularVideosFragment fragment;
    RetryClickListener(PopularVideosFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadVideos();
    }
}
