/*
 * Shows MainFragment's scroll-to-top button once the grid has scrolled past its first items, and
 * hides it otherwise.
 */
package pellavex.apps.fullscreenvideostatus;

import android.view.View;
import android.widget.AbsListView;

class VideoScrollListener implements AbsListView.OnScrollListener {
    final MainFragment fragment;

    VideoScrollListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the scroll position matters, so state changes do nothing.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int totalVisibleitems, int totalItems) {
        // Shown when the first visible index exceeds 10, i.e. from item 11 on; at 10 or less it is
        // hidden.
        if (firstVisibleItem > 10) {
            fragment.scrollTopButton.setVisibility(View.VISIBLE);
        } else {
            fragment.scrollTopButton.setVisibility(View.GONE);
        }
    }
}
