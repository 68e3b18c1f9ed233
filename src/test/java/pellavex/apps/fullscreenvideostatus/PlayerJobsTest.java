/*
 * The player screen is checked for playback, downloads and sharing, against the content server
 * started once for the class. Before each test the config goes back, the external storage points
 * at the one temp folder, and status is read as the first post of the search list; play opens
 * PlaySongActivity for it with the same extras a tapped cell sends. downloadCompletes writes the
 * file where the app expects its saved copy and sends the download-complete broadcast, so tests
 * can make a copy exist or, by deleting it, not. The sharing tests check the intent each button
 * starts through sent and assertSharesSavedCopy.
 */
package pellavex.apps.fullscreenvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** Jobs 7 to 10 in PlaySongActivity, against the content server. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    /**
     * Shared by all tests and stopped once after them.
     */
    static Process server;
    /**
     * The first video of the search list, read again before each test.
     */
    JSONObject status;

    static File externalStorage;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // FileProvider keeps the roots it first resolved, as on a phone, whose external storage
        // stays where it is: so it stays in one folder for all these tests.
        externalStorage = Files.createTempDirectory("external").toFile();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        AppTestSupport.stopServer(server);
    }

    @Before
    public void behindLicenceCheck() throws Exception {
        AppTestSupport.restoreConfig();
        // Each test points the external storage at the same folder made once above.
        ShadowEnvironment.setExternalStorageDirectory(externalStorage.toPath());
        status = new JSONObject(AppTestSupport.fetch("j_searchfullvideolist.php")).getJSONArray("posts").getJSONObject(0);
    }

    PlaySongActivity play() throws Exception {
        // The same four extras a tapped grid cell sends, with the URL built from the server's
        // videos path and the post's statusurl.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaySongActivity.class)
                .putExtra("songid", status.getString("statusid"))
                .putExtra("songtitle", status.getString("statustitle"))
                .putExtra("songurl", "http://localhost:8080/videos/" + status.getString("statusurl"))
                .putExtra("songdownloads", status.getString("downloads"));
        return Robolectric.buildActivity(PlaySongActivity.class, intent).setup().get();
    }

    /** The copy the phone's download service saves, where the app looks for it. */
    File savedCopy() {
        // The saved copy sits under mediahub/fullscreenvideo in external storage, named by the
        // post's statusurl.
        return new File(Environment.getExternalStorageDirectory(), "mediahub/fullscreenvideo/" + status.optString("statusurl"));
    }

    /** What the phone's download service does when it has saved the video. */
    void downloadCompletes(PlaySongActivity activity) throws Exception {
        // The folder is made first, since the first test to save may find it missing.
        savedCopy().getParentFile().mkdirs();
        Files.write(savedCopy().toPath(), new byte[]{0, 0, 0, 32});
        // The activity hears this broadcast as the end of its download; idling lets its receiver
        // run.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(activity.getMainLooper()).idle();
    }

    /**
     * The server's downloads count for the first post, which a started download raises.
     */
    int serverDownloads() throws Exception {
        return new JSONObject(AppTestSupport.fetch("j_searchfullvideolist.php")).getJSONArray("posts")
                .getJSONObject(0).getInt("downloads");
    }

    static String snackbarText(PlaySongActivity activity) {
        // The text view is looked up by the design library's own id inside the snackbar's view.
        return ((TextView) activity.snackbar.getView().findViewById(android.support.design.R.id.snackbar_text))
                .getText().toString();
    }

    static void installWhatsApp() {
        // A package named com.whatsapp installed in the test package manager, so the app finds
        // that app present.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
    }

    static Intent sent(PlaySongActivity activity) {
        // If a chooser was started, the intent it wraps is returned; otherwise the started intent
        // itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Intent.ACTION_CHOOSER.equals(started.getAction())
                ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    static void assertSharesSavedCopy(Intent share) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The video is sent as a content URI from the app's provider, not as a file path.
        assertEquals("content", stream.getScheme());
        assertEquals("pellavex.apps.fullscreenvideostatus.provider", stream.getAuthority());
        // The read grant lets the receiving app open that URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aTappedVideoPlaysBehindBufferingAndLoops() throws Exception {
        // The player is opened from a real tap in the latest grid, so its extras are the ones the
        // app sends.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.latestFragment.gridView;
        AppTestSupport.idleUntil(() -> grid.getCount() > 0);
        Intent tapped = ListJobsTest.tapFirst(grid, main, (String) grid.getAdapter().getItem(0));
        PlaySongActivity activity = Robolectric.buildActivity(PlaySongActivity.class, tapped).setup().get();

        ShadowVideoView video = shadowOf(activity.videoView);
        assertEquals(tapped.getStringExtra("songurl"), video.getVideoURIString());
        assertTrue(activity.progressDialog.isShowing());
        // The buffering message shows until the video is prepared.
        assertEquals(activity.getString(R.string.buffering), activity.progressMessage.getText().toString());

        MediaPlayer player = new MediaPlayer();
        // Calling the prepared listener by hand hides the dialog and starts playback.
        video.getOnPreparedListener().onPrepared(player);
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // After a stop, the completion listener must start the video again, so it loops.
        activity.videoView.stopPlayback();
        video.getOnCompletionListener().onCompletion(player);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // The menu's toggle button is read from its mMenuButton field by reflection.
        View menuButton = ReflectionHelpers.getField(activity.actionMenu, "mMenuButton");
        menuButton.performClick();
        shadowOf(activity.getMainLooper()).runToEndOfTasks(); // the menu opens after its animation
        assertTrue(activity.actionMenu.isOpened());
        // A second tap closes the menu again.
        menuButton.performClick();
        shadowOf(activity.getMainLooper()).runToEndOfTasks();
        assertFalse(activity.actionMenu.isOpened());
    }

    @Test
    public void downloadAsksForStorageThenCountsAndSaves() throws Exception {
        PlaySongActivity activity = play();
        // Without the permission the first tap only asks for storage.
        activity.findViewById(R.id.fabdw).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int before = serverDownloads();
        // With the permission granted the same tap starts the download.
        activity.findViewById(R.id.fabdw).performClick();
        assertEquals(status.getString("statustitle") + " Download Started.", snackbarText(activity));
        // The count is raised on the server asynchronously, so the test waits for it, then checks
        // that it rose by exactly one.
        AppTestSupport.idleUntil(() -> serverDownloads() > before);
        assertEquals(before + 1, serverDownloads());

        downloadCompletes(activity);
        // The completion broadcast must lead to the saved toast.
        assertEquals("Video Saved in /mediahub/fullscreenvideo in Gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineDownloadAndShareShowTheNetworkMessage() throws Exception {
        // With storage granted, both buttons go on to check the network.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestSupport.setOffline();
        // Without a saved copy, share must go to the network too, as a saved copy is sent at once.
        savedCopy().delete();
        PlaySongActivity activity = play();
        for (int button : new int[]{R.id.fabdw, R.id.fabshare}) {
            // Cleared so that each check reads the snackbar the current tap made.
            activity.snackbar = null;
            activity.findViewById(button).performClick();
            assertEquals(activity.getString(R.string.networkmsg), snackbarText(activity));
        }
    }

    @Test
    public void shareSendsASavedCopyAtOnce() throws Exception {
        PlaySongActivity activity = play();
        // A copy saved before the tap lets share send it with no download.
        downloadCompletes(activity); // a copy saved earlier
        activity.findViewById(R.id.fabshare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSharesSavedCopy(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void shareWithoutACopyDownloadsFirstThenShares() throws Exception {
        savedCopy().delete();
        PlaySongActivity activity = play();
        // Without a copy, share shows the processing dialog and starts nothing until the download
        // ends.
        activity.findViewById(R.id.fabshare).performClick();
        assertTrue(activity.progressDialog.isShowing());
        assertEquals(activity.getString(R.string.processing), activity.progressMessage.getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The completion broadcast hides the dialog and then sends the new copy.
        downloadCompletes(activity);
        assertFalse(activity.progressDialog.isShowing());
        assertSharesSavedCopy(sent(activity));
    }

    @Test
    public void whatsAppNeedsTheAppAndIsPinnedToIt() throws Exception {
        PlaySongActivity activity = play();
        // Without the com.whatsapp package, that button only shows this toast.
        activity.findViewById(R.id.fabwh).performClick();
        assertEquals("Install WhatsApp first", ShadowToast.getTextOfLatestToast());

        installWhatsApp();
        // A saved copy lets the button send at once.
        downloadCompletes(activity);
        activity.findViewById(R.id.fabwh).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share intent is pinned to that package, so no chooser appears.
        assertEquals("com.whatsapp", share.getPackage());
        assertSharesSavedCopy(share);
    }
}
