/*
 * Floating-button handler that smoothly scrolls the search grid back to its first item; the button
 * is only visible past item 10.
 */
package pellavex.apps.fullscreenvideostatus;

import android.view.View;

class SearchScrollToTopClickListener implements View.OnClickListener {
    final SearchVideosFragment fragment;
    SearchScrollToTopClickListener(SearchVideosFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.gridView.smoothScrollToPosition(0);
    }
}
