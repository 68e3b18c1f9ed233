package pellavex.apps.fullscreenvideostatus;

import com.android.volley.ParseError;
import com.android.volley.Response;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoResponseListener implements Response.Listener<String> {
    final MainFragment fragment;

    VideoResponseListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // clear all items from video list and assign retrieved to latest video
        MainFragment.videoList.clear();
        // On a JSON error, videos parsed so far stay in the list and are shown, and the error
        // listener takes the failure.
        try {
            JSONObject object=new JSONObject(response);
            JSONArray array=object.getJSONArray("posts");
            for(int i=0; i<array.length();i++){
                JSONObject data=(JSONObject)array.get(i);
                // fields joined by ']': id, title, video url, downloads, date
                MainFragment.videoList.add(data.getString("statusid").toString()+"]"+data.getString("statustitle").toString()+"]"+AppController.getInstance().getVideoBaseUrl()+data.getString("statusurl").toString()+"]"+data.getString("downloads").toString()+"]"+data.getString("mdate").toString());
            }
            // Still the same object, because clear() above kept the list rather than replacing it.
            MainFragment.displayedVideos = MainFragment.videoList;
            fragment.gridAdapter.notifyDataSetChanged();
        }catch (JSONException e){
            Log.v("err:", e.getMessage());
            fragment.gridAdapter.notifyDataSetChanged();
            new VideoErrorListener(fragment).onErrorResponse(new ParseError(e));
            return;
        }
        // On success neither the spinner nor the loading text stays on after the response.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loadingText.setVisibility(View.GONE);
    }
}
