package pellavex.apps.fullscreenvideostatus;

class LogErrorListener implements com.a.a.w {
    final PlaySongActivity activity;
    LogErrorListener(PlaySongActivity activity) {
        this.activity=activity;
    }
    /**
     * Request failures are only logged, and the activity state is left unchanged.
     */
    @Override
    public void a(com.a.a.ac error) {
        com.a.a.ad.b(PlaySongActivity.TAG, "Error: " + error.getMessage());
    }
}
