/*
 * Shows the list screen's scroll-to-top button once the first visible grid position is above 10,
 * that is from position 11 on, and hides it otherwise; changes of scroll state are ignored.
 */
package pellavex.apps.fullscreenvideostatus;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final ListActivity activity;

    ListScrollListener(ListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if(firstVisibleItem > 10) {
            activity.scrollTopFab.setVisibility(View.VISIBLE);
        } else {
            activity.scrollTopFab.setVisibility(View.GONE);
        }
    }
}
