/*
 * Each test drives the app's list screens against a failing or missing server and checks which
 * message, retry button and refresh state each screen is left in. Three of the tests stand up
 * their own answering socket through answerAll on port 8080, the port the app's requests go to,
 * while one starts the real content server once the socket is closed. The socket's thread answers
 * every request with whatever body[0] holds at that moment, so a test can change later replies or
 * hold them back by locking body. The config is put back before each test, as the other app tests
 * do.
 */
package pellavex.apps.fullscreenvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the list jobs do offline, when the server fails, on a reply that is not JSON, and when the
 * home screen closes before the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ListFailuresTest {

    /**
     * Runs before each test, so every activity built here starts from the same config list.
     */
    @Before
    public void behindLicenceCheck() {
        AppTestSupport.restoreConfig();
    }

    /**
     * A failed load must leave three things on screen: the given message as text, that text
     * visible, and its retry or refresh button visible.
     */
    static void assertShows(String message, TextView text, Button retry) {
        assertEquals(message, text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    @Test
    public void offlineShowsTheNetworkMessageAndRetry() {
        // Set before any activity is built, so every list that loads on start already sees no
        // active network.
        AppTestSupport.setOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(activity.getMainLooper()).idle();
        // The category screen needs catid and catname extras; here it is category 1, titled
        // Nature.
        ListActivity list = Robolectric.buildActivity(ListActivity.class,
                new Intent().putExtra("catid", "1").putExtra("catname", "Nature")).setup().get();
        // A single idle is enough here, unlike the tests below that wait on a server.
        shadowOf(activity.getMainLooper()).idle();

        // The same network message is expected on all four screens, for both the retry and the
        // refresh buttons.
        String offline = activity.getString(R.string.networkmsg);
        assertShows(offline, activity.latestFragment.loadingText, activity.latestFragment.retryButton);
        assertFalse(activity.latestFragment.swipeRefresh.isRefreshing());
        assertShows(offline, activity.categoriesFragment.loadingText, activity.categoriesFragment.refreshButton);
        assertShows(offline, activity.popularFragment.loadingText, activity.popularFragment.retryButton);
        assertFalse(activity.popularFragment.refreshLayout.isRefreshing());
        assertShows(offline, list.loadingMessage, list.refreshButton);
        assertFalse(list.swipeRefreshLayout.isRefreshing());
    }

    /**
     * Answers each request on the server's port with the status line and body[0], noting its
     * request line; while the test holds the lock on body, the answer waits. (Closing a connection unanswered would not do: the JVM's HTTP client then sends
     * the request once more itself.)
     */
    static ServerSocket answerAll(String status, String[] body, List<String> asked) throws Exception {
        // Binding 8080 fails if another server still holds the port, so the socket must be closed
        // before startServer is called in the same test.
        ServerSocket socket = new ServerSocket(8080);
        new Thread(() -> {
            try {
                while (true) {
                    try (Socket s = socket.accept()) {
                        // Only the request line is read and recorded, before the lock is taken, so
                        // a request is noted even while its answer is held back.
                        asked.add(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
                        byte[] bytes;
                        // Blocks here for as long as a test holds the lock on body; the current
                        // body[0] is read on each request, so a change by the test affects only
                        // later replies.
                        synchronized (body) {
                            bytes = body[0].getBytes(StandardCharsets.UTF_8);
                        }
                        // Content-Length with Connection: close makes the client read exactly the
                        // body and open a new connection for each request, so each request is seen
                        // and counted here.
                        s.getOutputStream().write((status + "\r\nContent-Length: " + bytes.length
                                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                        s.getOutputStream().write(bytes);
                    }
                }
            } catch (Exception closed) {
                // the test closed the socket
            }
        }).start();
        // The caller closes this socket, which makes accept throw and ends the answering thread.
        return socket;
    }

    @Test
    public void aFailingServerIsRetriedThenRetryLoads() throws Exception {
        // The answering thread adds to this list while the test thread reads it, hence a
        // thread-safe list.
        List<String> asked = new CopyOnWriteArrayList<>();
        // Every request gets a 503 with an empty body.
        ServerSocket failing = answerAll("HTTP/1.1 503 Unavailable", new String[]{""}, asked);
        MainActivity activity;
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            MainFragment latest = activity.latestFragment;
            CategoryFragment categories = activity.categoriesFragment;
            // The answers come back asynchronously, so the looper runs until both buttons show
            // before anything is asserted.
            AppTestSupport.idleUntil(() -> latest.retryButton.getVisibility() == View.VISIBLE
                    && categories.refreshButton.getVisibility() == View.VISIBLE);
            assertShows(activity.getString(R.string.serverErrorMsg), latest.loadingText, latest.retryButton);
            assertFalse(latest.swipeRefresh.isRefreshing());
            assertShows(activity.getString(R.string.loadcatErrorMsg), categories.loadingText, categories.refreshButton);
        } finally {
            // Closing in finally frees port 8080 even when an assertion fails, so that the content
            // server below can bind it.
            failing.close();
        }
        // The latest list is asked twice (one automatic retry), the categories three times.
        assertEquals(2, asked.stream().filter(line -> line.contains("j_latestfullvideolist.php")).count());
        assertEquals(3, asked.stream().filter(line -> line.contains("j_fsvideocatlist.php")).count());

        // The real content server now answers on the same port, so the retry can succeed.
        Process server = AppTestSupport.startServer();
        try {
            MainFragment latest = activity.latestFragment;
            // A tap on retry asks the server again; success empties neither the grid nor leaves
            // the message, as the checks after the wait show.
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
    public void aReplyThatIsNotJsonIsAServerFailureAndEmptiesTheGrids() throws Exception {
        // One video that is also an FS category, then a reply that is not JSON.
        String[] body = {"{\"posts\":[{\"statusid\":\"1\",\"statustitle\":\"Rain\",\"statusurl\":\"rain.mp4\","
                + "\"downloads\":\"0\",\"mdate\":\"2020-01-01\",\"catid\":\"1\",\"catname\":\"Rain\","
                + "\"catthumb\":\"rain.png\",\"cattype\":\"FS\"}]}"};
        // Replies are 200 OK with the JSON in body[0], so the one post fills the latest, popular
        // and category-1 grids and the FS category grid.
        ServerSocket server = answerAll("HTTP/1.1 200 OK", body, new CopyOnWriteArrayList<>());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
            ListActivity list = Robolectric.buildActivity(ListActivity.class,
                    new Intent().putExtra("catid", "1").putExtra("catname", "Rain")).setup().get();
            MainFragment latest = activity.latestFragment;
            CategoryFragment categories = activity.categoriesFragment;
            PopularVideosFragment popular = activity.popularFragment;
            // Row 1 of the categories list is the FS grid; the condition holds once it and each of
            // the three video grids show exactly the one cell.
            AppTestSupport.Condition shown = () -> categories.recyclerView.getChildAt(1) != null
                    && ((ViewGroup) categories.recyclerView.getChildAt(1)).getChildCount() == 1
                    && latest.gridView.getChildCount() == 1 && popular.gridView.getChildCount() == 1
                    && list.gridView.getChildCount() == 1;
            AppTestSupport.idleUntil(shown);
            assertTrue(shown.holds());

            // Every request from now on gets this HTML body with status 200, which the app cannot
            // read as JSON.
            body[0] = "<html>Service Unavailable</html>";
            // The four reloads are started directly rather than by swipe or tap.
            latest.onRefresh();
            categories.loadCategories();
            popular.onRefresh();
            list.onRefresh();
            // Waits until each of the four screens shows its retry or refresh button.
            AppTestSupport.idleUntil(() -> latest.retryButton.getVisibility() == View.VISIBLE
                    && categories.refreshButton.getVisibility() == View.VISIBLE
                    && popular.retryButton.getVisibility() == View.VISIBLE
                    && list.refreshButton.getVisibility() == View.VISIBLE);
            String failed = activity.getString(R.string.serverErrorMsg);
            assertShows(failed, latest.loadingText, latest.retryButton);
            // The categories screen uses its own error message, unlike the three video grids.
            assertShows(activity.getString(R.string.loadcatErrorMsg), categories.loadingText, categories.refreshButton);
            assertShows(failed, popular.loadingText, popular.retryButton);
            assertShows(failed, list.loadingMessage, list.refreshButton);
            assertFalse(latest.swipeRefresh.isRefreshing() || popular.refreshLayout.isRefreshing()
                    || list.swipeRefreshLayout.isRefreshing());
            // No cell of the earlier reply stays on screen.
            assertEquals(0, ((ViewGroup) categories.recyclerView.getChildAt(1)).getChildCount());
            // The sum is zero only if every one of the three grids has been emptied.
            assertEquals(0, latest.gridView.getChildCount() + popular.gridView.getChildCount()
                    + list.gridView.getChildCount());
        } finally {
            server.close();
        }
    }

    @Test
    public void answersAfterTheHomeScreenClosedAreDropped() throws Exception {
        // Held by the test below, this array's lock keeps every reply waiting.
        String[] body = {""};
        // The 503 replies mean each first load fails, but only after the lock is released.
        ServerSocket failing = answerAll("HTTP/1.1 503 Unavailable", body, new CopyOnWriteArrayList<>());
        try {
            // The failures of the first loads arrive once the home screen is closed.
            synchronized (body) {
                // The home screen is built, loads start, and it is destroyed, all while the lock
                // is held, so no answer can arrive before the destroy.
                Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            }
            // About a second of sleeping and idling lets the held failures arrive and their
            // results run on the main looper; the test passes if none of them throws on the
            // destroyed screen.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Closing the socket ends the answering thread and frees port 8080 for the other
            // tests.
            failing.close();
        }
    }
}
