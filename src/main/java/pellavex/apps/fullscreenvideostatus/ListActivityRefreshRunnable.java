/*
 * Turns on ListActivity's refresh spinner before calling loadVideos, so the spinner shows while
 * the load runs.
 */
package pellavex.apps.fullscreenvideostatus;

class ListActivityRefreshRunnable implements Runnable {
    final ListActivity activity;

    ListActivityRefreshRunnable(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefreshLayout.setRefreshing(true);
        activity.loadVideos();
    }
}
