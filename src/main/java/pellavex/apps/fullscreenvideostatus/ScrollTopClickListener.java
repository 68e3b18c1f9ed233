/*
 * Smoothly scrolls MainFragment's grid back to the first item when the floating scroll-top button
 * is clicked.
 */
package pellavex.apps.fullscreenvideostatus;

import android.view.View;

class ScrollTopClickListener implements View.OnClickListener {
    final MainFragment fragment;

    ScrollTopClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.gridView.smoothScrollToPosition(0);
    }
}
