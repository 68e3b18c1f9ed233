package pellavex.apps.fullscreenvideostatus;

import android.util.Log;

class SearchErrorListener implements com.a.a.w {
    final SearchVideosFragment fragment;
    SearchErrorListener(SearchVideosFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void a(com.a.a.ac error) {
        Log.e(SearchVideosFragment.TAG, "Server Error: " + error.getMessage());
        fragment.failCount++;
        // Retries only while the grid is empty. A failure with results showing is only logged.
        if (fragment.adapter.getCount()==0) {
            if (fragment.failCount<3) {
                fragment.loadVideos();
            } else {
                // After the third failure it stops and resets to 1, so later errors get only one
                // automatic retry.
                fragment.failCount=1;
            }
        }
    }
}
