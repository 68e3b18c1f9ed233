/*
 * Turns on MainFragment's refresh spinner and starts a video load; MainFragment posts it from
 * onCreateView.
 */
package pellavex.apps.fullscreenvideostatus;

class MainRefreshRunnable implements Runnable {
    final MainFragment fragment;

    MainRefreshRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(true);
        fragment.loadVideos();
    }
}
