package pellavex.apps.fullscreenvideostatus;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchVideosFragment fragment;
    SearchQueryListener(SearchVideosFragment fragment) {
        this.fragment=fragment;
    }

    // Query submitted: only updates the empty-result message.
    @Override
    public boolean onQueryTextSubmit(String s) {
        if (fragment.adapter.getCount()==0) {
            fragment.emptyText.setText(fragment.getContext().getResources().getString(R.string.noresult));
            fragment.emptyText.setVisibility(View.VISIBLE); //search returns zero results
        } else {
            fragment.emptyText.setVisibility(View.GONE);
        }
        // Returning false lets SearchView perform its default submit action.
        return false;
    }

    // Query text changed: filters the grid.
    @Override
    public boolean onQueryTextChange(String s) {
        if (TextUtils.isEmpty(s)) {
            // An empty query filters with "", the same value SearchResponseListener uses to show
            // the full list.
            fragment.adapter.filter("");
            fragment.gridView.clearTextFilter();
        } else {
            fragment.adapter.filter(s);
        }

        if (fragment.adapter.getCount()==0) {
            fragment.emptyText.setText(fragment.getContext().getResources().getString(R.string.noresult));
            fragment.emptyText.setVisibility(View.VISIBLE); //search returns zero results
        } else {
            fragment.emptyText.setVisibility(View.GONE);
        }
        // An empty query never shows the no-result message, even if the adapter is empty.
        if (TextUtils.isEmpty(s)) {
            fragment.emptyText.setVisibility(View.GONE);
        }
        // Returning true marks the text change as handled by this listener.
        return true;
    }
}
