/*
 * Floating-button handler that smoothly scrolls the popular grid back to its first item; the
 * button is only visible once the grid is past item 10.
 */
package pellavex.apps.fullscreenvideostatus;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
    final PopularVideosFragment fragment;
    ScrollToTopClickListener(PopularVideosFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.gridView.smoothScrollToPosition(0);
    }
}
