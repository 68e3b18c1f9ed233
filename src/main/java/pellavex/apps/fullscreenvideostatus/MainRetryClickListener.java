/*
 * Calls MainFragment.loadVideos on a retry click, starting a request or showing the network
 * message.
 */
package pellavex.apps.fullscreenvideostatus;

import android.view.View;

class MainRetryClickListener implements View.OnClickListener {
    final MainFragment fragment;

    MainRetryClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadVideos();
    }
}
