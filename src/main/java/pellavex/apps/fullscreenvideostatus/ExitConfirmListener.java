/*
 * Handles the exit dialog's positive button by finishing the MainActivity it was built with,
 * whatever button index arrives.
 */
package pellavex.apps.fullscreenvideostatus;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitConfirmListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
