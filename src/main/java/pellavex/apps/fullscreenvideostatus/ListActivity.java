/*
 * Shows the videos of one category, given by the catid and catname extras, in a grid with
 * pull-to-refresh, a banner ad and a scroll-to-top button. loadVideos sends a Volley GET for the
 * category list. PostsResponseListener fills the static videoEntries list that the adapter shares,
 * and PostsErrorListener either retries or shows the server message; both read this activity's
 * package-visible fields. Tapping an item opens the player and then asks for an interstitial,
 * which ListAdListener shows once it loads.
 */
package pellavex.apps.fullscreenvideostatus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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

public class ListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so it outlives the activity; onCreate replaces it with a fresh list each time, and
     * the listeners and adapter all work on that same instance.
     */
    public static ArrayList<String> videoEntries = new ArrayList<String>();
    public static ArrayList<String> displayedEntries = new ArrayList<String>();
    public static final String TAG = AppController.class.getSimpleName();
    String requestTag = "fullvideolist";
    String listUrl;
    String categoryId;
    String categoryName;
    SwipeRefreshLayout swipeRefreshLayout;
    GridView gridView;
    TextView loadingMessage;
    Button refreshButton;
    /**
     * Counts failed loads while the list is empty; PostsErrorListener reads and resets it.
     */
    int retryCount;
    SearchGridAdapter adapter;
    private AdView bannerAd;
    InterstitialAd interstitialAd;
    FloatingActionButton scrollTopFab;

    final void loadVideos() {
        // The spinner stays on until a response, an error or the offline branch turns it off.
        swipeRefreshLayout.setRefreshing(true);

        loadingMessage.setVisibility(View.GONE);
        loadingMessage.setText(getApplicationContext().getResources().getString(R.string.loading));
        if (isNetworkAvailable()) {
            refreshButton.setVisibility(View.GONE);

            // The loading text is shown only for an empty grid; with entries already on screen, a
            // refresh just shows the spinner.
            if (videoEntries.size() == 0) {
                loadingMessage.setVisibility(View.VISIBLE);
            }

            listUrl = AppController.getInstance().getBaseUrl() + "j_fsvideostatuslist.php?catid=" + categoryId;

            StringRequest req = new StringRequest(Request.Method.GET,
                    listUrl, new PostsResponseListener(this),
                    new PostsErrorListener(this));
            // Tagged with requestTag, so every list request from this screen carries the same tag
            // in the app-wide queue.
            AppController.getInstance().addToRequestQueue(req, requestTag);
        } else {
            loadingMessage.setText(getApplicationContext().getResources().getString(R.string.networkmsg));
            loadingMessage.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so that case counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    final void requestInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The listener is attached after loadAd; ListAdListener shows the ad as soon as it reports
        // loaded.
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new ListAdListener(this));
    }

    public AbsListView.OnScrollListener createScrollListener() {
        return new ListScrollListener(this);
    }

    @Override
    public void onRefresh() {
        loadVideos();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_main);

        bannerAd = (AdView) findViewById(R.id.adBanner);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this.getApplicationContext());
        interstitialAd.setAdUnitId(this.getApplicationContext().getResources().getString(R.string.admob_intersitials));

        Intent intent = getIntent();
        categoryId = intent.getStringExtra("catid");
        categoryName = intent.getStringExtra("catname");

        getSupportActionBar().setTitle(categoryName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        gridView = (GridView) findViewById(R.id.gridview);
        loadingMessage = (TextView) findViewById(R.id.txtloadingmsg);
        refreshButton = (Button) findViewById(R.id.btnrefresh);
        scrollTopFab = (FloatingActionButton) findViewById(R.id.fab);

        refreshButton.setOnClickListener(new ListActivityButtonListener(this));

        // A fresh list on each creation, with displayedEntries and the adapter pointing at the
        // very same object, so in-place clear and add calls by PostsResponseListener show up after
        // notifyDataSetChanged.
        videoEntries = new ArrayList<>();
        displayedEntries = videoEntries;
        adapter = new SearchGridAdapter(this, displayedEntries);
        gridView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the layout's message queue, so the runnable runs after onCreate returns rather
        // than inside it.
        swipeRefreshLayout.post(new ListActivityRefreshRunnable(this));


        gridView.setOnItemClickListener(new ListItemClickListener(this));
        scrollTopFab.setOnClickListener(new ScrollToTopListener(this));
        gridView.setOnScrollListener(createScrollListener());
    }


}
