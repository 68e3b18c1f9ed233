package pellavex.apps.fullscreenvideostatus;

import com.android.volley.ParseError;
import com.android.volley.Response;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces the list with the "posts" array from the server response.
 */
class PostsResponseListener implements Response.Listener<String>{
    final ListActivity activity;

    PostsResponseListener(ListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The list is cleared before parsing. A JSONException shows what was parsed and counts as
        // a server failure.
        activity.videoEntries.clear();
        try {
            JSONObject jsnobject = new JSONObject(response);
            JSONArray jsonArray = jsnobject.getJSONArray("posts");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = (JSONObject) jsonArray.get(i);
                // Entry format: id]title]url]downloads]date
                activity.videoEntries.add(obj.getString("statusid").toString() + "]" +
                        obj.getString("statustitle").toString() + "]" +
                        AppController.getInstance().getVideoBaseUrl() + obj.getString("statusurl").toString() + "]" +
                        obj.getString("downloads").toString() + "]" +
                        obj.getString("mdate").toString());
            }
            activity.displayedEntries = activity.videoEntries;
            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            Log.v("err:", e.getMessage());
            activity.adapter.notifyDataSetChanged();
            new PostsErrorListener(activity).onErrorResponse(new ParseError(e));
            return;
        }
        // On success the spinner and loading text are cleared here; on a parse failure the error
        // listener handles them.
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.loadingMessage.setVisibility(View.GONE);
    }
}
