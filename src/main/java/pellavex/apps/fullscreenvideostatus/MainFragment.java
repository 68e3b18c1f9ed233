/*
 * Shows the latest videos in a searchable grid with pull-to-refresh, a banner ad and an
 * interstitial ad. onCreateView wires the views, makes a fresh static videoList shared with the
 * grid adapter, and posts MainRefreshRunnable for the first loadVideos. Pulling, the retry button
 * and VideoErrorListener's retries all call loadVideos again. VideoResponseListener fills
 * videoList and stops the spinner. VideoItemClickListener opens a tapped video and requests an
 * interstitial.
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

public class MainFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    GridView gridView;
    TextView loadingText;
    SearchGridAdapter gridAdapter;
    Activity activity;
    String requestUrl;
    SwipeRefreshLayout swipeRefresh;
    Button retryButton;

    FloatingActionButton scrollTopButton;

    private AdView adBanner;
    public static final String TAG = AppController.class.getSimpleName();
    /**
     * Static so the listeners can reach them; each entry is id]title]video URL]downloads]date.
     * displayedVideos and the grid adapter's filtered list are the same object as videoList, so
     * refills show after notifyDataSetChanged.
     */
    public static ArrayList<String> videoList=new ArrayList<String>(), displayedVideos=new ArrayList<>();
    String requestTag ="latest_fullvideolist";

    /**
     * Starts at 1, so on a first run VideoErrorListener retries once at count 2 and gives up at 3.
     */
    int retryCount=1;
    InterstitialAd interstitialAd;

    /**
     * Turns the spinner on and starts one request for the latest videos. When no network is
     * connected, it shows the network message and retry button and turns the spinner off instead.
     * The loading text shows only while videoList is empty, so a refresh over a loaded grid shows
     * just the spinner.
     */
    final void loadVideos(){
        swipeRefresh.setRefreshing(true);
        loadingText.setVisibility(View.GONE);
        // setup user interface
        loadingText.setText(getContext().getResources().getString(R.string.loading));
        if(isNetworkAvailable()) {
            retryButton.setVisibility(View.GONE);
            if(videoList.size()==0){
                loadingText.setVisibility(View.VISIBLE);
            }
            // build server url
            requestUrl = AppController.getInstance().getBaseUrl() + "j_latestfullvideolist.php";
            StringRequest jsonReq = new StringRequest(
                    Request.Method.GET, requestUrl, new VideoResponseListener(this), new VideoErrorListener(this));
            // Tagged so onDestroy can cancel every pending video request at once.
            AppController.getInstance().addToRequestQueue(jsonReq, requestTag);
        }else{
            // show message and retry button
            loadingText.setText(getContext().getResources().getString(R.string.networkmsg));
            loadingText.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        }
    }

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View rootview=inflater.inflate(R.layout.fragment_main, container, false);
        // The banner is loaded with a default request each time the view is created.
        adBanner=(AdView)rootview.findViewById(R.id.adBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adBanner.loadAd(adRequest);
        // The interstitial only gets its unit id here; loadInterstitial loads it later, on an item
        // click.
        interstitialAd=new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getContext().getResources().getString(R.string.admob_intersitials));
        swipeRefresh=(SwipeRefreshLayout)rootview.findViewById(R.id.swipe_refresh_layout);
        gridView=(GridView)rootview.findViewById(R.id.gridview);
        loadingText=(TextView)rootview.findViewById(R.id.txtloadingmsg);
        retryButton=(Button)rootview.findViewById(R.id.btnrefresh);
        scrollTopButton = (FloatingActionButton) rootview.findViewById(R.id.fab);
        retryButton.setOnClickListener(new MainRetryClickListener(this));

        // ready for videos
        videoList=new ArrayList<String>();
        // A new empty list each time the view is made; displayedVideos and the grid adapter below
        // share this same object.
        displayedVideos=videoList;

        // activity is set in onCreate, which runs before onCreateView, so the adapter gets a
        // non-null context here.
        gridAdapter=new SearchGridAdapter(activity, displayedVideos);
        gridView.setAdapter(gridAdapter);

        swipeRefresh.setOnRefreshListener(this);
        // Posting runs the first load from the layout's message queue, with the spinner turned on
        // first by the runnable.
        swipeRefresh.post(new MainRefreshRunnable(this));

        gridView.setOnItemClickListener(new VideoItemClickListener(this));
        scrollTopButton.setOnClickListener(new ScrollTopClickListener(this));
        // Toggles the scroll-to-top button by how far the grid has scrolled.
        gridView.setOnScrollListener(createScrollListener());

        return rootview;
    }
    /**
     * Requests a fresh interstitial; the listener set here shows it as soon as it reports loaded.
     * Called from VideoItemClickListener right after the video activity starts.
     */
    final void loadInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
    }

    /**
     * Returns a new VideoScrollListener bound to this fragment.
     */
    public AbsListView.OnScrollListener createScrollListener(){
        return new VideoScrollListener(this);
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

    /**
     * The pull gesture reloads through the same path as the retry button.
     */
    @Override
    public void onRefresh() {
        loadVideos();
    }
}
