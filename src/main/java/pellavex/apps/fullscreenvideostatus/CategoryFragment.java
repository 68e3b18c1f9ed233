/*
 * Shows the category screen: a RecyclerView whose SectionAdapter gets two entries, the FS list and
 * then the Artist list. onCreateView builds the views and fresh lists, then calls loadCategories.
 * CategoryResponseListener parses the reply into the static lists, and CategoryErrorListener
 * retries or reveals the refresh button, which calls loadCategories again. Each entry is a
 * ']'-joined string of id, name, thumbnail URL and type.
 */
package pellavex.apps.fullscreenvideostatus;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {
    RecyclerView recyclerView;
    String url;
    SectionAdapter adapter;
    private ArrayList<Object> adapterItems=new ArrayList<>();
    /**
     * Static so the listeners can fill them. The Shown lists are what the adapter holds, and each
     * is the same object as its source list, so changes to the source show after
     * notifyDataSetChanged.
     */
    public static ArrayList<String> fsCategories=new ArrayList<>(), fsCategoriesShown=new ArrayList<>();
    public static ArrayList<String> artistCategories=new ArrayList<>(), artistCategoriesShown=new ArrayList<>();
    Button refreshButton;
    TextView loadingText;
    public static ArrayList<String> getFsCategories(){
        return fsCategoriesShown;
    }
    public static ArrayList<String> getArtistCategories(){
        return artistCategoriesShown;
    }

    /**
     * TAG takes AppController's simple name, not this class's.
     */
    public static final String TAG = AppController.class.getSimpleName();
    /**
     * Put on every category request so onDestroy can cancel them as one group.
     */
    String requestTag ="category_list";

    /**
     * Refills adapterItems, with index 0 holding the FS list and index 1 the Artist list.
     */
    private ArrayList<Object> buildAdapterItems(){
        // The same list object is reused, so an adapter already holding it sees the refill.
        adapterItems.clear();
        adapterItems.add(getFsCategories());
        adapterItems.add(getArtistCategories());
        return adapterItems;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View rootview=inflater.inflate(R.layout.fragment_category, container, false);
        recyclerView=(RecyclerView)rootview.findViewById(R.id.recycler_View);
        loadingText=(TextView)rootview.findViewById(R.id.txtloadingmsg);
        refreshButton=(Button)rootview.findViewById(R.id.btnrefresh);
        refreshButton.setOnClickListener(new CategoryRetryClickListener(this));

        // ready for categories
        fsCategories=new ArrayList<>();
        // Each Shown field becomes the very list just created, so what the response listener adds
        // to fsCategories and artistCategories reaches the adapter built below.
        fsCategoriesShown=fsCategories;
        artistCategories=new ArrayList<>();
        artistCategoriesShown=artistCategories;


        // setup adapter
        adapter=new SectionAdapter(getContext(), buildAdapterItems());

        // setup recycler view
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // get data from server
        loadCategories();

        return rootview;
    }

    /**
     * Starts one category request, or with no connected network shows the network message and
     * refresh button instead. The loading text is hidden first and shown again only while the FS
     * list is empty, so a reload over existing data shows nothing. Callers are onCreateView, the
     * refresh button and CategoryErrorListener's retries.
     */
    final void loadCategories(){
        loadingText.setVisibility(View.GONE);
        loadingText.setText(getContext().getResources().getString(R.string.loadingcat));
        if(isNetworkAvailable()) {
            // setup user interface
            refreshButton.setVisibility(View.GONE);
            if(fsCategories.size()==0){
                loadingText.setVisibility(View.VISIBLE);
            }
            // build server url
            url = AppController.getInstance().getBaseUrl() + "j_fsvideocatlist.php";
            StringRequest jsonReq = new StringRequest(
                    Request.Method.GET, url, new CategoryResponseListener(this), new CategoryErrorListener(this));
            AppController.getInstance().addToRequestQueue(jsonReq, requestTag);
        }else{
            // show message and retry button
            loadingText.setText(getContext().getResources().getString(R.string.networkmsg));
            loadingText.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Failure count used by CategoryErrorListener; starts at 0 as an int field and is set back to
     * 1 when retries give up.
     */
    int retryCount;

    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No answer reaches the listeners once the fragment is gone.
        AppController.getInstance().getRequestQueue().cancelAll(requestTag);
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
