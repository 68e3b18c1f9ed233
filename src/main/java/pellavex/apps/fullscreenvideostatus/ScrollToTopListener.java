/*
 * Smoothly scrolls the list screen's grid back to its first item when the floating button is
 * clicked.
 */
package pellavex.apps.fullscreenvideostatus;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {
    final ListActivity activity;

    ScrollToTopListener(ListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gridView.smoothScrollToPosition(0);
    }
}
