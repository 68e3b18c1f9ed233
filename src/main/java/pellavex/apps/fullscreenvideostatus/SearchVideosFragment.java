/*
 * Shows a searchable grid of videos with a banner and an interstitial ad. loadVideos queues a
 * tagged Volley GET for the whole list when a network is connected. SearchResponseListener fills
 * the static songs list and hands it to the adapter, and SearchErrorListener retries while the
 * grid is empty. Typing in the search box filters the adapter and toggles the no-result text.
 * Tapping an item opens the player.
 */
package pellavex.apps.fullscreenvideostatus;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SearchVideosFragment extends  Fragment {
    public static final String TAG = AppController.class.getSimpleName();
    GridView gridView;
    SearchView searchView;
    TextView emptyText;
    FloatingActionButton fab;
    /**
     * Static, so the listeners reach it through the class. onCreateView replaces it with a new
     * list, and every entry has the form id]title]url]downloads]date.
     */
    public static ArrayList<String> songs = new ArrayList<String>();
    public static ArrayList<String> currentSongs = new ArrayList<>();
    /**
     * Counts failed loads; SearchErrorListener retries while the adapter is empty and the count is
     * below 3.
     */
    int failCount;
    Activity activity;
    String url;

    /**
     * Every request is queued under this tag, so onDestroy can cancel them all with one call.
     */
    String requestTag = "search_fsvideolist";
    SearchGridAdapter adapter;
    private AdView adView;
    InterstitialAd interstitialAd;

    final void loadVideos() {
        // Offline, nothing is requested and nothing on screen changes, so the grid stays empty
        // until a later load.
        if (isNetworkAvailable()) {
            url = AppController.getInstance().getBaseUrl()+"j_searchfullvideolist.php";
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new SearchResponseListener(this), new SearchErrorListener(this));
            AppController.getInstance().addToRequestQueue(stringRequest, requestTag);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)  getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new SearchAdListener(this));
    }

    // Inflates the search layout and wires up ads, list, search box and listeners.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);

        //ad
        adView = (AdView) rootView.findViewById(R.id.adBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitialAd= new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getContext().getResources().getString(R.string.admob_intersitials));

        gridView = (GridView) rootView.findViewById(R.id.gridview);
        // The loading-message view serves as the no-result text that SearchQueryListener sets and
        // hides.
        emptyText = (TextView) rootView.findViewById(R.id.txtloadingmsg);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);

        // songs and currentSongs are pointed at the same new list, which is handed to the adapter;
        // activity was set earlier in onCreate.
        songs = new ArrayList<>();
        currentSongs =songs;
        adapter = new SearchGridAdapter(activity, currentSongs);
        gridView.setAdapter(adapter);
        // The request starts before the search box is set up. Results arrive asynchronously and
        // are shown through filter("").
        loadVideos();

        searchView = (SearchView) rootView.findViewById(R.id.search);
        searchView.setActivated(true);
        searchView.setQueryHint("search videos");
        // Expanding the action view and un-iconifying keep the box open, and clearFocus then
        // leaves it unfocused.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        gridView.setOnItemClickListener(new SearchItemClickListener(this));

        fab.setOnClickListener(new SearchScrollToTopClickListener(this));

        gridView.setOnScrollListener(createScrollListener());

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No answer reaches the listeners once the fragment is gone.
        AppController.getInstance().getRequestQueue().cancelAll(requestTag);
    }

    /**
     * The listener shows the floating button once the grid is past item 10.
     */
    public GridView.OnScrollListener createScrollListener() {
        return new SearchFabScrollListener(this);
    }
}
