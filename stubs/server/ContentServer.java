// ContentServer: a stand-in for the app's content server, for running and testing the app on this machine.
// It serves the app's JSON lists and the media files from stubs/server/ (data.txt, videos/, downloads/).
// Run from the checkout root:  java stubs/server/ContentServer.java [port]   (default port 8080)
// Set -Dcontentserver.dir=<folder> to use another folder. Download counts change only in memory.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves categories and statuses, loaded once from a tab-separated file, as JSON on fixed paths,
 * plus files under videos/ and downloads/ of the data folder. main loads the data and sets dir
 * before the server starts, because handle reads both.
 */
public class ContentServer {

    record Category(String id, String name, String thumb, String type) {}

    /**
     * Built from a split status line: field 0 is the tag, and fields 1 to 6 are id, title, url,
     * download count, date and category id. A non-numeric count throws NumberFormatException.
     */
    static class Status {
        final String id, title, url, mdate, catId;
        int downloads; // changes only in memory

        Status(String[] f) {
            id = f[1];
            title = f[2];
            url = f[3];
            downloads = Integer.parseInt(f[4]);
            mdate = f[5];
            catId = f[6];
        }
    }

    static final List<Category> categories = new ArrayList<>();
    static final List<Status> statuses = new ArrayList<>();
    static final String JSON = "application/json; charset=utf-8";
    static final String TEXT = "text/plain; charset=utf-8";
    static Path dir;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        dir = Path.of(System.getProperty("contentserver.dir", "stubs/server"));
        loadData(dir.resolve("data.txt"));

        // Binds to loopback only; a backlog of 0 leaves the queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ContentServer::handle);
        // Handlers can run on up to four threads at once, so download counts are changed and read
        // under a lock on the class.
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("ContentServer listening on http://localhost:" + port + "/");
    }

    static void loadData(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            // Blank lines and lines starting with # are skipped. A line with an unknown tag or too
            // few fields is reported and skipped, and extra fields are ignored.
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            if (f[0].equals("category") && f.length >= 5) {
                categories.add(new Category(f[1], f[2], f[3], f[4]));
            } else if (f[0].equals("status") && f.length >= 7) {
                statuses.add(new Status(f));
            } else {
                System.err.println("Skipping bad line in " + file + ": " + line);
            }
        }
        // Sorting by numeric id puts 9 before 10, where string order would not; a non-numeric id
        // throws and stops startup.
        statuses.sort(Comparator.comparingInt(s -> Integer.parseInt(s.id)));
        categories.sort(Comparator.comparingInt(c -> Integer.parseInt(c.id())));
    }

    static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            // Both the decoded and the raw path go to sendFile, which refuses the request if
            // either contains two dots.
            String rawPath = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            // Dates compare as text, so they order correctly only in a sortable text form.
            // reversed flips the whole chain, so on equal dates ids 12 and 3 give 12 first.
            Comparator<Status> newest = Comparator.comparing((Status s) -> s.mdate).thenComparing(ContentServer::idNumber);
            Comparator<Status> popular = Comparator.comparingInt((Status s) -> s.downloads).thenComparing(ContentServer::idNumber);

            if (!ex.getRequestMethod().equals("GET")) {
                sendText(ex, 405, TEXT, "Method not allowed");
            } else if (path.equals("/j_latestfullvideolist.php")) {
                sendText(ex, 200, JSON, statusJson(statuses, newest.reversed()));
            } else if (path.equals("/j_popularfullvideolist.php")) {
                sendText(ex, 200, JSON, statusJson(statuses, popular.reversed()));
            } else if (path.equals("/j_searchfullvideolist.php")) {
                // Search ignores the query and returns every status in loaded order, ascending by
                // id.
                sendText(ex, 200, JSON, statusJson(statuses, null));
            } else if (path.equals("/j_fsvideostatuslist.php")) {
                // catid may hold a category id or name. When it is absent it is empty, and when
                // nothing matches, the reply is an empty posts list.
                String cat = query.getOrDefault("catid", "");
                Category match = categories.stream()
                        .filter(c -> c.id().equals(cat) || c.name().equals(cat)).findFirst().orElse(null);
                List<Status> found = statuses.stream().filter(s -> match != null && s.catId.equals(match.id())).toList();
                sendText(ex, 200, JSON, statusJson(found, newest.reversed()));
            } else if (path.equals("/j_fsvideocatlist.php")) {
                StringBuilder sb = new StringBuilder("{\"posts\":[");
                for (int i = 0; i < categories.size(); i++) {
                    Category c = categories.get(i);
                    sb.append(i > 0 ? "," : "").append("{\"catid\":").append(q(c.id()))
                      .append(",\"catname\":").append(q(c.name())).append(",\"catthumb\":").append(q(c.thumb()))
                      .append(",\"cattype\":").append(q(c.type())).append("}");
                }
                sendText(ex, 200, JSON, sb.append("]}").toString());
            } else if (path.equals("/j_updatefullvideodownloads.php")) {
                // A missing statusid gives null, which equals no id, so the reply is 0; a known id
                // is counted and answered with 1.
                String id = query.get("statusid");
                Status found = statuses.stream().filter(s -> s.id.equals(id)).findFirst().orElse(null);
                if (found != null) {
                    synchronized (ContentServer.class) {
                        found.downloads++;
                    }
                }
                sendText(ex, 200, TEXT, found != null ? "1" : "0");
            } else if (path.startsWith("/videos/") || path.startsWith("/downloads/")) {
                sendFile(ex, path, rawPath);
            } else {
                sendText(ex, 404, TEXT, "Not found");
            }
        }
    }

    static int idNumber(Status s) {
        return Integer.parseInt(s.id);
    }

    /**
     * Sorts a copy so the shared list keeps its id order, and a null order keeps the given order.
     * downloads is written as a quoted string, for example "downloads":"5".
     */
    static String statusJson(List<Status> list, Comparator<Status> order) {
        StringBuilder sb = new StringBuilder("{\"posts\":[");
        synchronized (ContentServer.class) {
            List<Status> sorted = new ArrayList<>(list);
            if (order != null) {
                sorted.sort(order);
            }
            for (int i = 0; i < sorted.size(); i++) {
                Status s = sorted.get(i);
                sb.append(i > 0 ? "," : "").append("{\"statusid\":").append(q(s.id))
                  .append(",\"statustitle\":").append(q(s.title)).append(",\"statusurl\":").append(q(s.url))
                  .append(",\"downloads\":").append(q(String.valueOf(s.downloads)))
                  .append(",\"mdate\":").append(q(s.mdate)).append("}");
            }
        }
        return sb.append("]}").toString();
    }

    static void sendFile(HttpExchange ex, String path, String rawPath) throws IOException {
        // Dropping the leading slash resolves the path inside dir: /videos/a.mp4 becomes
        // dir/videos/a.mp4.
        Path file = dir.resolve(path.substring(1));
        if (path.contains("..") || rawPath.contains("..")) {
            sendText(ex, 403, TEXT, "Forbidden");
        } else if (!Files.isRegularFile(file)) {
            sendText(ex, 404, TEXT, "Not found");
        } else {
            // Only .mp4 and .png get specific types, and the whole file is read into memory before
            // sending.
            String type = path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".png") ? "image/png" : "application/octet-stream";
            send(ex, 200, type, Files.readAllBytes(file));
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                // A pair without = maps its key to an empty value. A repeated key keeps the last
                // value, so catid=5&catid=7 gives 7.
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(decode(key), decode(value));
            }
        }
        return map;
    }

    /**
     * A malformed escape such as %zz makes URLDecoder throw, and the text is then used undecoded.
     */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String q(String s) {
        // Backslashes are escaped before quotes so the backslashes added for quotes are not
        // doubled: a"b becomes "a\"b".
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void sendText(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is the body's byte count. An empty body gives 0, which this API treats as a
        // chunked reply of unknown length.
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
