/*
 * Posted from onCreateView to start the first load: it turns on the refresh spinner and calls
 * loadVideos, which turns it on again.
 */
package pellavex.apps.fullscreenvideostatus;

class RefreshRunnable implements Runnable {
    final PopularVideosFragment fragment;
    RefreshRunnable(PopularVideosFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.loadVideos();
    }
}
