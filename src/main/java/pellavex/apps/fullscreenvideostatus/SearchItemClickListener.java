/*
 * Opens the play screen for the tapped search result. It passes the item's id, title, URL and
 * download count, taken from its ']'-separated entry in the static songs list, then requests an
 * interstitial.
 */
package pellavex.apps.fullscreenvideostatus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchVideosFragment fragment;
    SearchItemClickListener(SearchVideosFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(fragment.getContext(),PlaySongActivity.class);
        // Entries are id]title]url]downloads]date, so indexes 0 to 3 pick the first four fields.
        // position indexes songs directly, so it relies on the grid order matching songs.
        i.putExtra("songid", SearchVideosFragment.songs.get(position).split("]")[0]);
        i.putExtra("songtitle", SearchVideosFragment.songs.get(position).split("]")[1]);
        i.putExtra("songurl", SearchVideosFragment.songs.get(position).split("]")[2]);
        i.putExtra("songdownloads", SearchVideosFragment.songs.get(position).split("]")[3]);
        fragment.startActivityForResult(i,0);
        fragment.loadInterstitialAd();
    }
}
