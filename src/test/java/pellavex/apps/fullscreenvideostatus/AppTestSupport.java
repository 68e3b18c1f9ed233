package pellavex.apps.fullscreenvideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

/**
 * What the tests and the start share: the config put back behind the licence check, the content
 * server of stubs/server started as its own process, and waiting on the main looper.
 */
class AppTestSupport {

    /** Behind the licence check: puts the list from stringFromJNI() back into encodedConfig. */
    static void restoreConfig() {
        AppController app = AppController.getInstance();
        app.encodedConfig.clear();
        app.encodedConfig.addAll(Arrays.asList(app.stringFromJNI()));
    }

    /** No active network, as on a phone offline. */
    static void setOffline() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Starts `java stubs/server/ContentServer.java 8080` and waits until it listens. */
    static Process startServer() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "stubs/server/ContentServer.java", "8080")
                .redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (line == null || !line.contains("listening")) {
            server.destroy();
            throw new IllegalStateException("content server did not start: " + line);
        }
        return server;
    }

    static void stopServer(Process server) throws InterruptedException {
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    /** Asks the content server directly, as a reference for what the app should show. */
    static String fetch(String path) throws Exception {
        try (Scanner in = new Scanner(new URL("http://localhost:8080/" + path).openStream(),
                StandardCharsets.UTF_8.name())) {
            return in.useDelimiter("\\A").next();
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    static void idleUntil(Condition condition) throws Exception {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
