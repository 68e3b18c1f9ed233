/*
 * Reloads ListActivity's videos when the view it is attached to is clicked, by calling loadVideos.
 */
package pellavex.apps.fullscreenvideostatus;

import android.view.View;

class ListActivityButtonListener implements View.OnClickListener {
    final ListActivity activity;

    ListActivityButtonListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadVideos();
    }
}
