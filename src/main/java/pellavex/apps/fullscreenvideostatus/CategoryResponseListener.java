/*
 * Turns the category server reply into entries of CategoryFragment's static FS and Artist lists,
 * then refreshes the fragment's adapter. The reply must be a JSON object whose 'posts' array holds
 * objects with catid, catname, catthumb and cattype. Each object becomes id]name]thumbnail
 * URL]type, with the download base URL put before the thumbnail path. A parse failure goes to
 * CategoryErrorListener as a ParseError, so it takes the same retry path as a network failure.
 */
package pellavex.apps.fullscreenvideostatus;

import com.android.volley.ParseError;
import com.android.volley.Response;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryResponseListener implements Response.Listener<String> {
    final CategoryFragment fragment;

    CategoryResponseListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // clear both category lists before refilling them from the response
        CategoryFragment.fsCategories.clear();
        CategoryFragment.artistCategories.clear();
        // On a JSON error, entries parsed so far stay in the lists and are shown, and the error
        // listener takes the failure. On success the loading text is hidden.
        try {
            JSONObject object=new JSONObject(response);
            JSONArray array=object.getJSONArray("posts");
            for(int i=0; i<array.length();i++){
                JSONObject data=(JSONObject)array.get(i);
                // base on the type
                if(data.getString("cattype").toString().equals("FS")) {
                    CategoryFragment.fsCategories.add(data.getString("catid").toString() + "]" + data.getString("catname").toString() + "]" + AppController.getInstance().getDownloadBaseUrl() + data.getString("catthumb").toString() + "]" +data.getString("cattype").toString());
                }else if(data.getString("cattype").toString().equals("Artist")){
                    CategoryFragment.artistCategories.add(data.getString("catid").toString() + "]" + data.getString("catname").toString() + "]" + AppController.getInstance().getDownloadBaseUrl() + data.getString("catthumb").toString() + "]" +data.getString("cattype").toString());
                }
            }
            // Re-pointing the Shown fields keeps them the same objects as the lists just filled.
            CategoryFragment.artistCategoriesShown=CategoryFragment.artistCategories;
            CategoryFragment.fsCategoriesShown=CategoryFragment.fsCategories;
            fragment.adapter.notifyDataSetChanged();
        }catch (JSONException e){
            Log.v("err:", e.getMessage());
            fragment.adapter.notifyDataSetChanged();
            new CategoryErrorListener(fragment).onErrorResponse(new ParseError(e));
            return;
        }
        fragment.loadingText.setVisibility(View.GONE);
    }
}
