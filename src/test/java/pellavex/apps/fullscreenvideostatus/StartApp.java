/*
 * Runs MainActivity under Robolectric against a locally started content server and prints what its
 * window shows. start starts the server, sets up the activity and lets pending work run. It then
 * prints the screen and stops the server whether or not setup threw. The print overloads list tab
 * icons by resource name, then walk the view tree depth first.
 */
package pellavex.apps.fullscreenvideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start (README): runs the app in its host, Robolectric, as a phone would, with the content
 * server of stubs/server started first: AppController from the manifest, then MainActivity. It
 * prints what the screen shows, or what stopped the app. Run by `mvn -q test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the activity, so any request the app makes during setup has a server to
        // reach.
        Process server = AppTestSupport.startServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        try {
            // Any Throwable from setup or idling, errors included, is caught so the screen is
            // still printed.
            controller.setup();
            AppTestSupport.idleUntil(() -> false);
        } catch (Throwable stopped) {
            System.out.println("The app stopped: " + stopped);
        } finally {
            print(controller.get());
            AppTestSupport.stopServer(server);
        }
    }

    static void print(Activity activity) {
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            // The shadow gives the resource id the icon drawable was created from.
            int icon = shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId();
            System.out.println("  tab " + (i + 1) + ": icon " + activity.getResources().getResourceEntryName(icon));
        }
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // GridView is tested before ViewGroup because it is one, so its adapter items are printed
        // instead of its child views.
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getCount(); i++) {
                System.out.println("  grid item: " + grid.getAdapter().getItem(i));
            }
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + (view instanceof Button ? "button: " : "text: ") + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
