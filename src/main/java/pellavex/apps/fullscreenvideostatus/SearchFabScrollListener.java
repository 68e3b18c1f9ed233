/*
 * Shows the search fragment's floating button once the grid is scrolled past its eleventh item and
 * hides it otherwise, ignoring scroll-state changes.
 */
package pellavex.apps.fullscreenvideostatus;

import android.view.View;
import android.widget.AbsListView;

class SearchFabScrollListener implements AbsListView.OnScrollListener {
    final SearchVideosFragment fragment;
    SearchFabScrollListener(SearchVideosFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The comparison is strict, so a first visible index of 11 shows the button and an index
        // of 10 hides it.
        if (firstVisibleItem>10) {
            fragment.fab.setVisibility(View.VISIBLE);
        } else {
            fragment.fab.setVisibility(View.GONE);
        }
    }
}
