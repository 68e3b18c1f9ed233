/*
 * Opens PlaySongActivity for a tapped grid cell, passing four fields of its entry as string
 * extras, then requests an interstitial.
 */
package pellavex.apps.fullscreenvideostatus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListActivity activity;

    ListItemClickListener(ListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent(activity.getApplicationContext(), PlaySongActivity.class);

        // Entries have the form id]title]url]downloads]date, so splitting "7]Rain]u]15]d" on ']'
        // gives id 7 at index 0 and downloads 15 at index 3; a title containing ']' would shift
        // every later field.
        intent.putExtra("songid", activity.videoEntries.get(position).split("]")[0]);
        intent.putExtra("songtitle", activity.videoEntries.get(position).split("]")[1]);
        intent.putExtra("songurl", activity.videoEntries.get(position).split("]")[2]);
        intent.putExtra("songdownloads", activity.videoEntries.get(position).split("]")[3]);

        activity.startActivityForResult(intent, 0);
        activity.requestInterstitial();
    }
}
