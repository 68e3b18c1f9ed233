/*
 * Streams one video in a VideoView, with buttons in a floating menu to download it, share it or
 * send it to WhatsApp. onCreate reads the id, title, URL and download count passed by
 * ListItemClickListener, shows a cancelable buffering dialog and wires the player listeners.
 * downloadVideo queues the file with the system DownloadManager and sends a request to the server
 * for the download, and SaveCompleteReceiver hears when the download finishes. The static helpers
 * locate, scan and share the saved file in the mediahub/fullscreenvideo folder on external
 * storage.
 */
package pellavex.apps.fullscreenvideostatus;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class PlaySongActivity extends AppCompatActivity {

    FloatingActionMenu actionMenu;
    private FloatingActionButton downloadFab, shareFab, whatsappFab;
    public static final String TAG = AppController.class.getSimpleName();
    String updateTag = "videoupdate_req";
    VideoView videoView;
    InterstitialAd interstitialAd;
    MediaController mediaController;
    String videoUrl;
    int shareTarget;
    int downloadCount;
    String songTitle;
    int songId;
    /**
     * Holds the URL split on '/'; fileName is its last element and names the downloaded file.
     */
    String[] pathParts;
    String fileName;
    Snackbar snackbar;
    AlertDialog progressDialog;
    TextView progressMessage;
    String statusUpdateUrl;

    /**
     * One listener serves the download, share and WhatsApp buttons.
     */
    private View.OnClickListener menuClickListener = new PlaySongFabClickListener(this);
    DownloadManager downloadManager;

    /**
     * Registered in onCreate for ACTION_DOWNLOAD_COMPLETE and unregistered in onDestroy; the two
     * calls must stay paired, since unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    BroadcastReceiver downloadReceiver = new SaveCompleteReceiver(this) ;
    public static void shareVideo(Activity activity, int appId, String fileName) {
        // May be null when the app folder can't be created, since getVideoFile passes that case
        // through.
        File file = PlaySongActivity.getVideoFile(fileName);
        // Scanning adds the file to the media store, so galleries and other apps can see it.
        PlaySongActivity.scanFile(activity, file);

        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        Uri contentUri =
                FileProvider.getUriForFile(activity, "pellavex.apps.fullscreenvideostatus.provider", file);

        // appId 1 targets WhatsApp directly and 6 opens a chooser; any other value only scans the
        // file and builds the URI.
        if (appId == 1) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage("com.whatsapp");
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "Full Screen Videos for WhatsApp status");
            share.putExtra(Intent.EXTRA_TEXT, "Download Full Screen Videos for WhatsApp status now from:\nhttp://share.example/app");
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Lets the receiving app read the content URI without any storage permission of its
            // own.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(share);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(activity, "Install WhatsApp first", Toast.LENGTH_SHORT).show();
            }
        } else if (appId == 6) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "Full Screen Videos for WhatsApp status");
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            share.putExtra(Intent.EXTRA_TEXT, "Download Full Screen Videos for WhatsApp status now from:\nhttp://share.example/app");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(share, "Choose one..."));
        }
    }

    public static void scanFile(Context context, File imageFile) {
        // Passing null MIME types lets the scanner infer the type from the file extension.
        MediaScannerConnection.scanFile(context, new String[]{imageFile.getAbsolutePath()}, null,
                new ScanCompletedListener());
    }

    /**
     * Check if the a package is installed or not.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        boolean found = true;
        try {
            // getPackageInfo throws NameNotFoundException when no package has that name, which is
            // the only path to false.
            context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
            e.printStackTrace();
        }
        return found;
    }

    public static File getVideoFile(String fileName) {
        File mediaFile = null;

        File mediaStorageDir = PlaySongActivity.getAppDirectory();
        // Returns null when getAppDirectory does, so callers must handle a missing folder.
        if (mediaStorageDir != null) {
            //Create media file name
            mediaFile = new File(mediaStorageDir, fileName);
        }
        return mediaFile;
    }

    //Method for getting the app directory
    public static File getAppDirectory() {
        final File newDir = new File(Environment.getExternalStorageDirectory() + File.separator
                + "mediahub/fullscreenvideo");
        // A missing folder is created together with its parents; null is returned only when mkdirs
        // fails.
        if (!newDir.exists() && !newDir.isDirectory()) {
            if (newDir.mkdirs()) {
                Log.i("CreateDir", "App dir created");
            } else {
                Log.w("CreateDir", "Unable to create app dir!");
                return null;
            }
        } else {
            Log.i("CreateDir", "App dir already exists");
        }
        return newDir;
    }

    final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    final void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        // Called from onRestart, so a new interstitial is requested each time the user comes back
        // to this screen after it was stopped; PlaySongAdListener receives its events.
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new PlaySongAdListener(this));
    }

    public void showProgressDialog(final Context context) {
        // Replaces the progressDialog and progressMessage fields with a new, non-cancelable
        // processing dialog; code that dismisses progressDialog afterwards acts on this one, not
        // on the buffering dialog from onCreate.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.myDialog));

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_progress_dialog_one, null);
        progressMessage = (TextView) view.findViewById(R.id.tv_progressmsg);
        progressMessage.setText(getApplicationContext().getResources().getString(R.string.processing));
        builder.setView(view);

        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
    }

    public void downloadVideo(String url) {
        // The folder is made here too, because the download target below lives in it.
        File dir = new File(Environment.getExternalStorageDirectory() + "/mediahub/fullscreenvideo");
        if (!dir.exists())
            dir.mkdirs();

        // Takes the last path segment as the file name: a URL ending in /clips/a.mp4 gives a.mp4.
        pathParts = url.split("/");
        fileName = pathParts[pathParts.length - 1];
        File destFile = new File(Environment.getExternalStorageDirectory() + "/mediahub/fullscreenvideo/" +
                fileName);

        // An earlier copy at the same path is removed before the new download is queued.
        if (destFile.exists()) {
            destFile.delete();
        }

        try {
            Uri pathUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(pathUri);
            // Allowed over Wi-Fi or mobile data but not while roaming, with a notification that
            // stays after completion; the public-dir destination resolves to the same folder as
            // getAppDirectory.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(songTitle)
                    .setDescription("Downloading...")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir("/mediahub/fullscreenvideo", fileName);

            downloadManager.enqueue(request);
        } catch (IllegalStateException | NullPointerException ex) {
            Toast.makeText(getApplicationContext(), "Try again later.", Toast.LENGTH_SHORT).show();
        }

        // Runs whether or not the enqueue succeeded, so the server request is sent on every
        // download attempt.
        statusUpdateUrl = AppController.getInstance().getBaseUrl() + "j_updatefullvideodownloads.php?statusid=" + songId;
        StringRequest updateRequest = new StringRequest(Request.Method.GET,
                statusUpdateUrl, new LogResponseListener(this),
                new LogErrorListener(this));
        AppController.getInstance().addToRequestQueue(updateRequest, updateTag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.playsong_layout);


        interstitialAd = new InterstitialAd(this.getApplicationContext());
        interstitialAd.setAdUnitId(this.getApplicationContext().getResources().getString(R.string.admob_intersitials));

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Registered before any download can start, so completions of downloads queued from this
        // screen reach downloadReceiver.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.myDialog));

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.custom_progress_dialog_one, null);
        progressMessage = (TextView) view.findViewById(R.id.tv_progressmsg);
        progressMessage.setText(getApplicationContext().getResources().getString(R.string.buffering));
        builder.setView(view);

        // Unlike the dialog from showProgressDialog, this buffering dialog can be dismissed by the
        // user.
        builder.setCancelable(true);
        progressDialog = builder.create();
        progressDialog.show();

        shareTarget = 0;
        Intent intent = getIntent();
        // Both numeric extras must parse as integers, or parseInt throws NumberFormatException and
        // the activity fails to open; ListItemClickListener supplies them as strings.
        songId = Integer.parseInt(intent.getStringExtra("songid"));
        songTitle = intent.getStringExtra("songtitle");
        videoUrl = intent.getStringExtra("songurl");
        downloadCount = Integer.parseInt(intent.getStringExtra("songdownloads"));

        //to get the current video view
        videoView = (VideoView) findViewById(R.id.simpleVideoView);

        actionMenu = (FloatingActionMenu) findViewById(R.id.menu_red);
        downloadFab = (FloatingActionButton) findViewById(R.id.fabdw);
        shareFab = (FloatingActionButton) findViewById(R.id.fabshare);
        whatsappFab = (FloatingActionButton) findViewById(R.id.fabwh);

        downloadFab.setOnClickListener(menuClickListener);
        shareFab.setOnClickListener(menuClickListener);
        whatsappFab.setOnClickListener(menuClickListener);

        actionMenu.setOnMenuButtonClickListener(new MenuToggleListener(this));

        // Created once and anchored to the video view, so its controls appear over the player.
        if (mediaController == null) {
            mediaController = new MediaController(PlaySongActivity.this);
            mediaController.setAnchorView(videoView);
        }

        videoView.setMediaController(mediaController);

        // Errors from parsing or setting the URI are only logged, and the activity stays open.
        try {
            Uri uri = Uri.parse(videoUrl);

            //here we are setting our current video view
            videoView.setVideoURI(uri);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoView.requestFocus();
        // VideoView prepares asynchronously after setVideoURI, so listeners attached here in the
        // same pass still receive the prepared, completion and error callbacks.
        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
        videoView.setOnCompletionListener(new PlayerCompletionListener(this));
        videoView.setOnErrorListener(new PlayerErrorListener(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped only while playing; the receiver is unregistered in every case.
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[]
            grantResults) {
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)){
                    Toast.makeText(getApplicationContext(), "Give permission to app to download videos.", Toast.LENGTH_SHORT).show();
                }
            }
            default:

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadInterstitialAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
