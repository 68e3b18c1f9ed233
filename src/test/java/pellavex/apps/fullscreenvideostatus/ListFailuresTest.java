package pellavex.apps.fullscreenvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the list jobs do offline, when the server fails, and on a reply that is not JSON. */
@RunWith(RobolectricTestRunner.class)
public class ListFailuresTest {

    @Before
    public void behindLicenceCheck() {
        AppTestSupport.restoreConfig();
    }

    static void assertShows(String message, TextView text, Button retry) {
        assertEquals(message, text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    @Test
    public void offlineShowsTheNetworkMessageAndRetry() {
        AppTestSupport.setOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(activity.getMainLooper()).idle();
        ListActivity list = Robolectric.buildActivity(ListActivity.class,
                new Intent().putExtra("catid", "1").putExtra("catname", "Nature")).setup().get();
        shadowOf(activity.getMainLooper()).idle();

        String offline = activity.getString(R.string.networkmsg);
        assertShows(offline, activity.latestFragment.loadingText, activity.latestFragment.retryButton);
        assertFalse(activity.latestFragment.swipeRefresh.isRefreshing());
        assertShows(offline, activity.categoriesFragment.loadingText, activity.categoriesFragment.refreshButton);
        assertShows(offline, activity.popularFragment.loadingText, activity.popularFragment.retryButton);
        assertFalse(activity.popularFragment.refreshLayout.isRefreshing());
        assertShows(offline, list.loadingMessage, list.refreshButton);
        assertFalse(list.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void aFailingServerIsRetriedThenRetryLoads() throws Exception {
        // Answers each request on the server's port with 503, noting its path. (Closing a connection
        // unanswered would not do: the JVM's HTTP client then sends the request once more itself.)
        List<String> asked = new CopyOnWriteArrayList<>();
        ServerSocket failing = new ServerSocket(8080);
        Thread taker = new Thread(() -> {
            try {
                while (true) {
                    try (Socket s = failing.accept()) {
                        asked.add(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
                        s.getOutputStream().write("HTTP/1.1 503 Unavailable\r\nContent-Length: 0\r\n\r\n".getBytes());
                    }
                }
            } catch (Exception closed) {
                // the test closed the socket
            }
        });
        taker.start();
        MainActivity activity;
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            MainFragment latest = activity.latestFragment;
            CategoryFragment categories = activity.categoriesFragment;
            AppTestSupport.idleUntil(() -> latest.retryButton.getVisibility() == View.VISIBLE
                    && categories.refreshButton.getVisibility() == View.VISIBLE);
            assertShows(activity.getString(R.string.serverErrorMsg), latest.loadingText, latest.retryButton);
            assertFalse(latest.swipeRefresh.isRefreshing());
            assertShows(activity.getString(R.string.loadcatErrorMsg), categories.loadingText, categories.refreshButton);
        } finally {
            failing.close();
            taker.join();
        }
        // The latest list is asked twice (one automatic retry), the categories three times.
        assertEquals(2, asked.stream().filter(line -> line.contains("j_latestfullvideolist.php")).count());
        assertEquals(3, asked.stream().filter(line -> line.contains("j_fsvideocatlist.php")).count());

        Process server = AppTestSupport.startServer();
        try {
            MainFragment latest = activity.latestFragment;
            latest.retryButton.performClick();
            AppTestSupport.idleUntil(() -> latest.gridView.getCount() > 0);
            assertEquals(View.GONE, latest.retryButton.getVisibility());
            assertEquals(View.GONE, latest.loadingText.getVisibility());
            assertTrue(latest.gridView.getCount() > 0);
        } finally {
            AppTestSupport.stopServer(server);
        }
    }

    @Test
    public void aReplyThatIsNotJsonStopsTheSpinner() {
        AppTestSupport.setOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        MainFragment latest = activity.latestFragment;
        latest.swipeRefresh.setRefreshing(true);
        latest.loadingText.setVisibility(View.VISIBLE);

        new VideoResponseListener(latest).onResponse("<html>Service Unavailable</html>");
        assertFalse(latest.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, latest.loadingText.getVisibility());
        assertEquals(0, latest.gridView.getCount());
    }
}
