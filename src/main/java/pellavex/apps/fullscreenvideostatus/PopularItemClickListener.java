/*
 * Opens the play screen for the tapped grid item. It passes the item's id, title, URL and download
 * count, taken from its ']'-separated entry in the shared songs list, then requests an
 * interstitial.
 */
package pellavex.apps.fullscreenvideostatus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PopularItemClickListener implements AdapterView.OnItemClickListener {
    final PopularVideosFragment fragment;
    PopularItemClickListener(PopularVideosFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(fragment.getContext(),PlaySongActivity.class);
        // Entries are built as id]title]url]downloads]date, so indexes 0 to 3 pick the first four
        // fields and the date is not passed. position indexes songs directly.
        i.putExtra("songid", PopularVideosFragment.songs.get(position).split("]")[0]);
        i.putExtra("songtitle", PopularVideosFragment.songs.get(position).split("]")[1]);
        i.putExtra("songurl", PopularVideosFragment.songs.get(position).split("]")[2]);
        i.putExtra("songdownloads", PopularVideosFragment.songs.get(position).split("]")[3]);
        fragment.startActivityForResult(i,0);
        fragment.loadInterstitialAd();
    }
}
