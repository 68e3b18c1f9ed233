package pellavex.apps.fullscreenvideostatus;

import com.android.volley.ParseError;
import com.android.volley.Response;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResponseListener implements Response.Listener<String> {
    final SearchVideosFragment fragment;
    SearchResponseListener(SearchVideosFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onResponse(String response) {
        // Cleared first, so a malformed reply shows what was parsed and counts as a server failure.
        SearchVideosFragment.songs.clear();
        try {
            JSONObject jsonSongs = new JSONObject(response);
            JSONArray songArray = jsonSongs.getJSONArray("posts");
            for(int i=0; i < songArray.length(); i++) {
                JSONObject song = (JSONObject) songArray.get(i);
                // Same entry format as PopularResponseListener, with the video base URL prefixed
                // to field 2.
                SearchVideosFragment.songs.add(song.getString("statusid").toString()+"]"+song.getString("statustitle").toString()+"]"+AppController.getInstance().getVideoBaseUrl()+song.getString("statusurl").toString()+"]"+song.getString("downloads").toString()+"]"+song.getString("mdate").toString());
            }
            SearchVideosFragment.currentSongs =SearchVideosFragment.songs;
            // The adapter gets the new entries, and filter("") then redraws the grid with all of
            // them.
            fragment.adapter.replaceItems(SearchVideosFragment.currentSongs);
            fragment.adapter.filter(""); //refresh grid view

        } catch (JSONException e) {
            // JSON error
            Log.v("err:",e.getMessage());
            fragment.adapter.notifyDataSetChanged();
            new SearchErrorListener(fragment).onErrorResponse(new ParseError(e));
        }
    }
}
