/*
 * Holds process-wide state for the app: one lazily created Volley request queue shared by every
 * screen, and three Base64-encoded endpoint strings obtained from the native library when the
 * Application object is constructed. onCreate publishes the instance for getInstance. It also
 * empties the config when the package name doesn't match the name built from the brand, app and
 * title constants.
 */
package pellavex.apps.fullscreenvideostatus;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();
    private RequestQueue requestQueue;
    private static AppController instance;
    /**
     * Filled during field initialisation, which needs the native library that the static block has
     * already loaded; index 0, 1 and 2 feed getBaseUrl, getVideoBaseUrl and getDownloadBaseUrl.
     */
    public List<String> encodedConfig = new LinkedList<>(Arrays.asList(stringFromJNI()));
    public static int counter = 0;

    // Used to load the 'native-lib' library on application startup.
    static {
        System.loadLibrary("native-lib");
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public RequestQueue getRequestQueue() {
        // Created on first use with the application context, so the queue is not tied to any
        // single activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }


    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    public native String[] stringFromJNI();

    public String getBaseUrl() {
        // Decodes the stored text on every call; once onCreate has cleared the list, get(0) throws
        // IndexOutOfBoundsException.
        return new String(Base64.decode(encodedConfig.get(0), Base64.DEFAULT));
    }

    public String getVideoBaseUrl() {
        return new String(Base64.decode(encodedConfig.get(1), Base64.DEFAULT));
    }

    public String getDownloadBaseUrl() {
        return new String(Base64.decode(encodedConfig.get(2), Base64.DEFAULT));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // Drop the config when the app runs under a different package name
        if(!StringUtils.removeSpaces(BrandConstants.brandName + AppNameConstants.appName +
                AppTitleConstants.appTitle).equals(getPackageName())){
            encodedConfig.clear();
        }

    }
}
