/*
 * Opens or closes the player's floating action menu, with animation, when its main button is
 * clicked.
 */
package pellavex.apps.fullscreenvideostatus;

import android.view.View;

class MenuToggleListener implements View.OnClickListener {
    final PlaySongActivity activity;

    MenuToggleListener(PlaySongActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.actionMenu.toggle(true);
    }
}
