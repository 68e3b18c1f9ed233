/*
 * The home screen's start and exit are checked. One test counts the four tabs and their icons,
 * moves to the last tab so that all four fragments exist, and answers the storage permission
 * request with a denial to check the toast. The other two grant that permission first and press
 * back, then press a button of the exit dialog: yes finishes the activity, and the negative button
 * opens the store page for the app's own package through RateAppListener.
 */
package pellavex.apps.fullscreenvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void behindLicenceCheck() {
        // The config goes back before each test, as MainActivity reads it when it starts.
        AppTestSupport.restoreConfig();
    }

    @Test
    public void startShowsFourIconTabsAndAsksForStorage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        int[] icons = {R.drawable.ic_latest_tab, R.drawable.ic_category, R.drawable.ic_popular,
                R.drawable.ic_search1};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < icons.length; i++) {
            // Each tab's icon must come from the drawable resource listed at the same index.
            assertEquals(icons[i], shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId());
        }
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.latestFragment != null && activity.categoriesFragment != null
                && activity.popularFragment != null && activity.searchFragment != null);

        // The start asked for storage; this reads the permissions of that last request.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Answering with a denial must show the toast that asks for the permission.
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Give permission to app to download video.", ShadowToast.getTextOfLatestToast());
    }

    /** With the storage permission granted, so that the only started activity is the app's own. */
    private MainActivity startWithPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back press on the home screen opens the exit dialog instead of closing it.
        activity.onBackPressed();
        return activity;
    }

    @Test
    public void backAsksToExitAndYesFinishes() {
        MainActivity activity = startWithPermission();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Only the positive button finishes the activity, once the looper has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateUsOpensTheStorePageOfThisApp() {
        MainActivity activity = startWithPermission();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The id is the app's own package name, as RateAppListener builds it.
        assertEquals("market://details?id=pellavex.apps.fullscreenvideostatus", store.getDataString());
    }
}
