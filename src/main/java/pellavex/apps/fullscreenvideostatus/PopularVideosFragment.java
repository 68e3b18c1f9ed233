/*
 * Shows the popular-videos grid with pull-to-refresh, a banner and an interstitial ad. loadVideos
 * queues a tagged Volley GET, and its response and error listeners fill the static songs list and
 * update the adapter and the loading, retry and spinner views. The retry button, the swipe gesture
 * and a runnable posted from onCreateView all call loadVideos. onCreateView must run before
 * loadVideos or loadInterstitialAd, because both use the views and the interstitial created there.
 */
package pellavex.apps.fullscreenvideostatus;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class PopularVideosFragment  extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = AppController.class.getSimpleName();
    GridView gridView;
    FloatingActionButton fab;
    /**
     * Static, so the listeners reach it through the class. onCreateView replaces it with a new
     * list each time the view is built, and every entry has the form id]title]url]downloads]date.
     */
    public static ArrayList<String> songs = new ArrayList<>();
    /**
     * Set to the same list object as songs, both in onCreateView and after each successful
     * response.
     */
    public static ArrayList<String> currentSongs = new ArrayList<>();
    /**
     * Counts failed loads while nothing is shown; PopularErrorListener stops automatic retries
     * when the count reaches 3.
     */
    int failCount;
    Button retryButton;
    TextView loadingText;
    Activity activity;
    String url;
    SwipeRefreshLayout refreshLayout;
    /**
     * Every request is queued under this tag, so onDestroy can cancel them all with one call.
     */
    String requestTag = "popular_fullvideolist";
    SearchGridAdapter adapter;
    private AdView adView;
    InterstitialAd interstitialAd;

        final void loadVideos() {
        refreshLayout.setRefreshing(true);
        // The loading text is hidden and reset first and shown again only when the list is empty,
        // so a refresh over existing items shows just the spinner.
        loadingText.setVisibility(View.GONE);
        loadingText.setText(getContext().getResources().getString(R.string.loading));
        if (isNetworkAvailable()) {
            retryButton.setVisibility(View.GONE);
            if (songs.size()==0) {
                loadingText.setVisibility(View.VISIBLE);
            }
            // The endpoint is the app's base URL plus a fixed script name; PopularResponseListener
            // expects JSON with a posts array.
            url = AppController.getInstance().getBaseUrl()+"j_popularfullvideolist.php";
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new PopularResponseListener(this), new PopularErrorListener(this));
            AppController.getInstance().addToRequestQueue(stringRequest, requestTag);
        } else {
            // Offline, the network message replaces the loading text and the retry button appears.
            // The spinner is stopped because no request is queued.
            loadingText.setText(getContext().getResources().getString(R.string.networkmsg));
            loadingText.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Returns true only when there is an active network and it is connected; a null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)  getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * Every call builds a new request and attaches a new PopularAdListener, which shows the ad
     * once it loads.
     */
    final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new PopularAdListener(this));
    }

    // Inflates the grid layout and wires up ads, list and listeners.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        //ad
        adView = (AdView) rootView.findViewById(R.id.adBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The interstitial is created here, so loadInterstitialAd must not run before
        // onCreateView.
        interstitialAd= new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getContext().getResources().getString(R.string.admob_intersitials));

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        loadingText = (TextView) rootView.findViewById(R.id.txtloadingmsg);
        retryButton = (Button) rootView.findViewById(R.id.btnrefresh);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);

        retryButton.setOnClickListener(new RetryClickListener(this));

        // songs and currentSongs are pointed at the same new list, and that list is handed to the
        // adapter.
        songs = new ArrayList<>();
        currentSongs =songs;
        // activity is set in onCreate, which the fragment lifecycle runs before onCreateView.
        adapter = new SearchGridAdapter(activity, currentSongs);
        gridView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        // Posting defers the first load until the layout is attached; RefreshRunnable then turns
        // on the spinner and calls loadVideos.
        refreshLayout.post(new RefreshRunnable(this));
        gridView.setOnItemClickListener(new PopularItemClickListener(this));
        fab.setOnClickListener(new ScrollToTopClickListener(this));
        // The scroll listener shows the floating button past item 10, and the button's click
        // listener scrolls back to the top.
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

    public AbsListView.OnScrollListener createScrollListener() {
        return new FabScrollListener(this);
    }

    // Pull-to-refresh callback.
    @Override
    public void onRefresh() {
        loadVideos();
    }
}
