/*
 * Each list the app shows is checked against the content server: the server runs once for the
 * whole class, and each test builds a fresh MainActivity after putting the config back. A test
 * waits until a grid is filled, reads the titles the server gives for the same path with
 * serverTitles, and compares them in order with the grid's adapter items from gridTitles. tapFirst
 * then taps the first shown cell and checks the player intent it starts, and ListActivity is
 * opened from the intents the category tab starts. The search test checks the ordering and the
 * empty message of the filtered grid.
 */
package pellavex.apps.fullscreenvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 2 to 6, through MainActivity's tabs as the app joins them, against the content server. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {
    /**
     * Shared by all tests in the class; started and stopped once around them.
     */
    static Process server;
    MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Returns only after the server has printed that it listens, so tests can fetch from it at
        // once.
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        AppTestSupport.stopServer(server);
    }

    @Before
    public void openApp() {
        // The config goes back before the activity is built, since MainActivity's tabs load on
        // start.
        AppTestSupport.restoreConfig();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The titles the server lists at that path, in its order. */
    static List<String> serverTitles(String path) throws Exception {
        // The reply is an object whose posts array holds one object per video, each with a
        // statustitle.
        JSONArray posts = new JSONObject(AppTestSupport.fetch(path)).getJSONArray("posts");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < posts.length(); i++) {
            titles.add(posts.getJSONObject(i).getString("statustitle"));
        }
        return titles;
    }

    static List<String> gridTitles(GridView grid) {
        List<String> titles = new ArrayList<>();
        // The grids' adapter items are the titles themselves, cast to String.
        for (int i = 0; i < grid.getCount(); i++) {
            titles.add((String) grid.getAdapter().getItem(i));
        }
        return titles;
    }

    void showTab(int position) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Idling lets the pager create the chosen tab's fragment before the test reads it.
        shadowOf(activity.getMainLooper()).idle();
    }

    /**
     * Taps the first cell the grid shows, checks that it shows the title and that the player
     * intent it starts plays that title, and returns the intent.
     */
    static Intent tapFirst(GridView grid, android.app.Activity from, String title) {
        // Idling first lets the grid lay out its cells, so getChildAt(0) is the first visible
        // cell.
        shadowOf(from.getMainLooper()).idle();
        View cell = grid.getChildAt(0);
        assertNotNull("the grid shows no cell", cell);
        assertEquals(title, ((TextView) cell.findViewById(R.id.grid_text)).getText().toString());
        // The position passed is the adapter position of that first visible cell, as a user's tap
        // would give.
        grid.performItemClick(cell, grid.getFirstVisiblePosition(), 0);
        Intent play = shadowOf(from).getNextStartedActivity();
        // Started activities other than the player are skipped, so the player intent is found even
        // when another start came first.
        while (play != null && !PlaySongActivity.class.getName().equals(play.getComponent().getClassName())) {
            play = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(title, play.getStringExtra("songtitle"));
        // indexOf returning 0 means the URL starts with the server's videos path.
        assertEquals(0, play.getStringExtra("songurl").indexOf("http://localhost:8080/videos/"));
        // parseInt throws on anything not a whole number, so these two lines fail the test unless
        // id and downloads are numeric.
        Integer.parseInt(play.getStringExtra("songid"));
        Integer.parseInt(play.getStringExtra("songdownloads"));
        return play;
    }

    @Test
    public void latestShowsNewestFirstRefreshesAndPlays() throws Exception {
        MainFragment latest = activity.latestFragment;
        // The grid fills only after the server answers, hence the wait.
        AppTestSupport.idleUntil(() -> latest.gridView.getCount() > 0);
        List<String> expected = serverTitles("j_latestfullvideolist.php");
        assertEquals(expected, gridTitles(latest.gridView));
        assertFalse(latest.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, latest.loadingText.getVisibility());

        // A pull-to-refresh reload; when it ends the grid must hold the same titles in the same
        // order.
        latest.onRefresh();
        AppTestSupport.idleUntil(() -> !latest.swipeRefresh.isRefreshing());
        assertEquals(expected, gridTitles(latest.gridView));

        tapFirst(latest.gridView, activity, expected.get(0));
    }

    @Test
    public void categoriesFillTheArtistStripAndTheGridAndOpenTheirVideos() throws Exception {
        // Tab 1 is the categories tab, which holds a strip row and a grid row.
        showTab(1);
        CategoryFragment categories = activity.categoriesFragment;
        // fsCategories is static, so it holds the FS categories the fragment has loaded.
        AppTestSupport.idleUntil(() -> CategoryFragment.fsCategories.size() > 0);
        // Row 0 of the categories list is the artist strip and row 1 the FS grid.
        RecyclerView strip = (RecyclerView) categories.recyclerView.getChildAt(0);
        RecyclerView grid = (RecyclerView) categories.recyclerView.getChildAt(1);

        JSONArray posts = new JSONObject(AppTestSupport.fetch("j_fsvideocatlist.php")).getJSONArray("posts");
        List<String> fs = new ArrayList<>(), artists = new ArrayList<>();
        for (int i = 0; i < posts.length(); i++) {
            JSONObject c = posts.getJSONObject(i);
            (c.getString("cattype").equals("FS") ? fs : artists).add(c.getString("catid") + "]" + c.getString("catname"));
        }
        assertEquals(artists.size(), strip.getAdapter().getItemCount());
        assertEquals(fs.size(), grid.getAdapter().getItemCount());
        for (int i = 0; i < fs.size(); i++) {
            assertEquals(fs.get(i).split("]")[1],
                    ((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }

        // The two-column grid splits a spacing of 10 between its columns, none on the outer edges.
        Rect offsets = new Rect();
        grid.getLayoutManager().calculateItemDecorationsForChild(grid.getChildAt(0), offsets);
        // Column 1 gets 5 on its right and column 2 gets 5 on its left, together the spacing of
        // 10.
        assertEquals(new Rect(0, 0, 5, 0), offsets);
        grid.getLayoutManager().calculateItemDecorationsForChild(grid.getChildAt(1), offsets);
        assertEquals(new Rect(5, 0, 0, 0), offsets);

        // Tapping an FS cell opens that category's list by its id and name.
        grid.getChildAt(0).performClick();
        Intent byId = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), byId.getComponent().getClassName());
        assertEquals(fs.get(0).split("]")[0], byId.getStringExtra("catid"));
        assertEquals(fs.get(0).split("]")[1], byId.getStringExtra("catname"));
        // Tapping an artist opens the list with the artist's name as its catid, so that list is
        // fetched by name.
        strip.getChildAt(0).performClick();
        Intent byName = shadowOf(activity).getNextStartedActivity();
        assertEquals(artists.get(0).split("]")[1], byName.getStringExtra("catid"));

        // Job 4: the category's own grid, titled with its name, for an id and for a name.
        for (Intent open : new Intent[]{byId, byName}) {
            ListActivity list = Robolectric.buildActivity(ListActivity.class, open).setup().get();
            // The category screen's action bar shows the catname it was opened with.
            assertEquals(open.getStringExtra("catname"), list.getSupportActionBar().getTitle());
            AppTestSupport.idleUntil(() -> list.gridView.getCount() > 0);
            // For the artist intent the catid, and so this query, is the artist's name.
            List<String> expected = serverTitles("j_fsvideostatuslist.php?catid=" + open.getStringExtra("catid"));
            assertEquals(expected, gridTitles(list.gridView));
            tapFirst(list.gridView, list, expected.get(0));
        }

        // Its view made again after another tab took its place, the list keeps its two rows.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // false makes each switch happen at once, without a scroll animation.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(1, false);
        shadowOf(activity.getMainLooper()).idle();
        // The list must still hold two rows, the strip and the grid, not rows added again on top
        // of the old ones.
        assertEquals(2, categories.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void popularShowsMostDownloadedFirstAndPlays() throws Exception {
        showTab(2);
        PopularVideosFragment popular = activity.popularFragment;
        AppTestSupport.idleUntil(() -> popular.gridView.getCount() > 0);
        // The popular path gives the titles in the order the grid must show.
        List<String> expected = serverTitles("j_popularfullvideolist.php");
        assertEquals(expected, gridTitles(popular.gridView));
        assertFalse(popular.refreshLayout.isRefreshing());
        tapFirst(popular.gridView, activity, expected.get(0));
    }

    @Test
    public void searchShowsEveryVideoFiltersByTitleAndPlays() throws Exception {
        showTab(3);
        SearchVideosFragment search = activity.searchFragment;
        AppTestSupport.idleUntil(() -> search.gridView.getCount() > 0);
        // With an empty query the search grid shows every video the search path returns, in its
        // order.
        List<String> all = serverTitles("j_searchfullvideolist.php");
        assertEquals(all, gridTitles(search.gridView));

        // Titles that hold the whole text first, then those with any of its words, each once.
        search.searchView.setQuery("Rainy Night", false);
        List<String> expected = new ArrayList<>();
        // The expected order is built the way the grid must filter: whole phrase first, then each
        // word. For a title "Rainy Night Drive", the first pass adds it and the !contains check
        // keeps the word passes from adding it again.
        for (String word : new String[]{"rainy night", "rainy", "night"}) {
            for (String title : all) {
                if (title.toLowerCase().contains(word) && !expected.contains(title)) {
                    expected.add(title);
                }
            }
        }
        assertEquals(expected, gridTitles(search.gridView));
        assertEquals(View.GONE, search.emptyText.getVisibility());
        tapFirst(search.gridView, activity, expected.get(0));

        search.searchView.setQuery("zzz", false);
        // A query that matches nothing empties the grid and shows the no-result text.
        assertEquals(0, search.gridView.getCount());
        assertEquals(View.VISIBLE, search.emptyText.getVisibility());
        assertEquals(activity.getString(R.string.noresult), search.emptyText.getText().toString());

        // Clearing the query brings every title back and hides the empty text.
        search.searchView.setQuery("", false);
        assertEquals(all, gridTitles(search.gridView));
        assertEquals(View.GONE, search.emptyText.getVisibility());
    }
}
