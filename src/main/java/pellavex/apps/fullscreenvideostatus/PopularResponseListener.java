package pellavex.apps.fullscreenvideostatus;

import com.android.volley.ParseError;
import com.android.volley.Response;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PopularResponseListener implements Response.Listener<String> {
    final PopularVideosFragment fragment;
    PopularResponseListener(PopularVideosFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onResponse(String response) {
        // The list is cleared before parsing. A malformed reply shows what was parsed and counts as
        // a server failure.
        PopularVideosFragment.songs.clear();
        try {
            JSONObject jsonSongs = new JSONObject(response);
            JSONArray songArray = jsonSongs.getJSONArray("posts");
            for(int i=0; i < songArray.length(); i++) {
                JSONObject song = (JSONObject) songArray.get(i);
                // The video base URL is prefixed here, so field 2 holds the full address used by
                // the click listeners.
                PopularVideosFragment.songs.add(song.getString("statusid").toString()+"]"+song.getString("statustitle").toString()+"]"+AppController.getInstance().getVideoBaseUrl()+song.getString("statusurl").toString()+"]"+song.getString("downloads").toString()+"]"+song.getString("mdate").toString());
            }
            // songs is modified in place, so this stays the same object the adapter was built
            // with.
            PopularVideosFragment.currentSongs =PopularVideosFragment.songs;
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // JSON error
            Log.v("err:",e.getMessage());
            fragment.adapter.notifyDataSetChanged();
            new PopularErrorListener(fragment).onErrorResponse(new ParseError(e));
            return;
        }
        // On success the spinner stops here; on a parse failure the error listener stops it.
        fragment.refreshLayout.setRefreshing(false);
        fragment.loadingText.setVisibility(View.GONE);
    }
}
