/*
 * Opens PlaySongActivity for a tapped grid cell, passing the entry's id, title, video URL and
 * downloads fields as extras. It then asks MainFragment for an interstitial ad.
 */
package pellavex.apps.fullscreenvideostatus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final MainFragment fragment;

    VideoItemClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent activityIntent = new Intent(fragment.getContext(), PlaySongActivity.class);
        // position indexes MainFragment.videoList, the same object the grid adapter shows, so each
        // entry needs at least four ']'-separated fields.
        activityIntent.putExtra("songid", MainFragment.videoList.get(position).split("]")[0]);
        activityIntent.putExtra("songtitle", MainFragment.videoList.get(position).split("]")[1]);
        activityIntent.putExtra("songurl", MainFragment.videoList.get(position).split("]")[2]);
        activityIntent.putExtra("songdownloads", MainFragment.videoList.get(position).split("]")[3]);
        // Started for a result with request code 0.
        fragment.startActivityForResult(activityIntent, 0);
        fragment.loadInterstitial();
    }
}
