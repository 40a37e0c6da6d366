/*
 * Stands in for the app's platform: the remote service behind /api/<path>, the files its data points
 * at, and the YouTube and Vimeo oEmbed addresses that VideoDeserializer asks. That service is not on
 * this machine, so the start command and the tests run the app against this server instead. It
 * answers from the data files in stubs/platform/data on a loopback port chosen at start.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlatformServer {

    private final File dataDir;
    private final HttpServer server;
    private final ExecutorService pool;
    private final Feeds feeds = new Feeds(this);
    private final Loyalty loyalty = new Loyalty(this);
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private final Map<String, Set<String>> tokens = new HashMap<>();
    private final Map<Long, List<Map<String, String>>> submissions = new HashMap<>();
    private long clockOffset;

    private PlatformServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "platform");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public static PlatformServer start(File dataDir) throws IOException {
        PlatformServer s = new PlatformServer(dataDir);
        s.server.start();
        return s;
    }

    private int getPort() {
        return server.getAddress().getPort();
    }

    public String getAuthority() {
        return "localhost:" + getPort();
    }

    public String getBaseUrl() {
        return "http://" + getAuthority();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Sends this JVM's plain-HTTP proxy traffic (the oEmbed requests) here; localhost stays direct. */
    public void useAsHttpProxy() {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", Integer.toString(getPort()));
    }

    /** The merged query and body parameters of each request to /api/<path>, in order. */
    public synchronized List<Map<String, String>> requests(String path) {
        return new ArrayList<>(requests.getOrDefault(path, new ArrayList<>()));
    }

    /** The push tokens registered for an app id and not unregistered since. */
    public synchronized Set<String> tokens(String appId) {
        return new HashSet<>(tokens.getOrDefault(appId, new HashSet<>()));
    }

    /** The parameters of each form sent for that form id. */
    public synchronized List<Map<String, String>> submissions(long formId) {
        return new ArrayList<>(submissions.getOrDefault(formId, new ArrayList<>()));
    }

    /** Shifts this server's clock (loyalty stamps and redemptions, the countdown's remaining time) either way. */
    public synchronized void advanceClock(long seconds) {
        clockOffset += seconds * 1000;
    }

    /** This server's time: the real time moved by advanceClock. */
    public synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** The date form that the app's CalendarDeserializer reads first. */
    static String formatDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(millis);
    }

    static long parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{server}", getBaseUrl());
    }

    /** A data file as JSON, or null when there is none. */
    JsonElement readJson(String name) {
        File file = new File(dataDir, name);
        try {
            return file.isFile() ? JsonParser.parseString(readText(file)) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The menu item of app.json with that id, or null. */
    JsonObject menuItem(String id) {
        JsonElement app = readJson("app.json");
        if (app == null || id == null) {
            return null;
        }
        JsonObject conf = app.getAsJsonObject();
        if (conf.has("success")) {
            conf = conf.getAsJsonObject("data");
        }
        for (JsonElement item : conf.getAsJsonArray("menu")) {
            if (id.equals(item.getAsJsonObject().get("id").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    private static Map<String, String> parseQuery(String raw, Map<String, String> into) {
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return into;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath();
            if (uri.getHost() != null && !uri.getHost().equals("localhost")) {
                oembed(ex, uri);
            } else if (path.startsWith("/api/")) {
                Map<String, String> params = parseQuery(uri.getRawQuery(), new LinkedHashMap<>());
                parseQuery(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
                String name = path.substring(5);
                synchronized (this) {
                    requests.computeIfAbsent(name, k -> new ArrayList<>()).add(params);
                }
                JsonObject reply = api(name, params, "POST".equals(ex.getRequestMethod()));
                send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                        (reply == null ? fail("unknown path " + name) : reply).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                file(ex, new File(dataDir, "files/" + URLDecoder.decode(path.substring(7), StandardCharsets.UTF_8)));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(String name, Map<String, String> p, boolean post) {
        switch (name) {
            case "app.json": {
                JsonElement conf = readJson("app.json");
                if (conf == null) {
                    return fail("unknown app");
                }
                // A file holding a whole reply (with "success") is answered as it is.
                JsonObject reply = conf.getAsJsonObject().has("success") ? conf.getAsJsonObject() : ok(conf);
                // The platform tells how many seconds a countdown has left when it answers.
                JsonElement data = reply.get("data");
                JsonElement menu = data != null && data.isJsonObject() ? data.getAsJsonObject().get("menu") : null;
                for (JsonElement item : menu != null && menu.isJsonArray() ? menu.getAsJsonArray() : new JsonArray()) {
                    JsonElement content = item.getAsJsonObject().get("content");
                    if ("countdown".equals(item.getAsJsonObject().get("type").getAsString())
                            && content != null && content.isJsonObject() && content.getAsJsonObject().has("endMoment")) {
                        content.getAsJsonObject().addProperty("remaining",
                                (content.getAsJsonObject().get("endMoment").getAsLong() - now()) / 1000);
                    }
                }
                return reply;
            }
            case "feed.json":
                return feeds.feed(p.get("feed_url"));
            case "facebookFeed.json":
                return feeds.facebook(p.get("facebook_account"), p.get("facebook_feed_type"), p.get("until"));
            case "twitterFeed.json":
                return feeds.twitter(p.get("username"), p.get("max_id"));
            case "flickrPhotos.json":
            case "facebookPhotos.json":
            case "instagramPhotos.json":
                return feeds.album(name, p);
            case "stamp.json":
                return loyalty.stamp(p.get("contentId"), p.get("deviceId"), post ? p.getOrDefault("qrcode", "") : null);
            case "redeem.json":
                return loyalty.redeem(p.get("contentId"), p.get("deviceId"), p.getOrDefault("qrcode", ""));
            case "sendForm.json":
                return sendForm(p);
            case "register.json":
            case "unregister.json":
                synchronized (this) {
                    Set<String> set = tokens.computeIfAbsent(p.get("appID"), k -> new HashSet<>());
                    if (name.equals("register.json")) {
                        set.add(p.get("token"));
                    } else {
                        set.remove(p.get("token"));
                    }
                }
                return ok(null);
            case "message.json": {
                JsonElement messages = readJson("messages.json");
                String id = p.get("messageId");
                if (messages == null || id == null || !messages.getAsJsonObject().has(id)) {
                    return fail("unknown message");
                }
                JsonObject message = new JsonObject();
                message.add("message", messages.getAsJsonObject().get(id));
                return ok(message);
            }
            default:
                return null;
        }
    }

    private JsonObject sendForm(Map<String, String> p) {
        JsonObject item = menuItem(p.get("id"));
        String type = item == null ? "" : item.get("type").getAsString();
        if (!type.equals("form") && !type.equals("contactus")) {
            return fail("unknown form");
        }
        synchronized (this) {
            submissions.computeIfAbsent(item.get("id").getAsLong(), k -> new ArrayList<>()).add(p);
        }
        return ok(null);
    }

    private void file(HttpExchange ex, File file) throws IOException {
        if (!file.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type;
        switch (ext) {
            case "png": type = "image/png"; break;
            case "jpg": type = "image/jpeg"; break;
            case "pdf": type = "application/pdf"; break;
            case "rss": type = "application/rss+xml; charset=utf-8"; break;
            case "html": type = "text/html; charset=utf-8"; break;
            default: type = "application/octet-stream";
        }
        byte[] body = type.contains("charset") ? readText(file).getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(file.toPath());
        send(ex, 200, type, body);
    }

    /** An oEmbed request for a YouTube or Vimeo video, arriving here as the HTTP proxy. */
    private void oembed(HttpExchange ex, URI uri) throws IOException {
        String video = parseQuery(uri.getRawQuery(), new HashMap<>()).get("url");
        boolean known = uri.getHost().endsWith("youtube.com") || uri.getHost().endsWith("vimeo.com");
        if (!known || video == null || !uri.getPath().contains("oembed")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String id = video.contains("v=") ? video.substring(video.indexOf("v=") + 2) : video.substring(video.lastIndexOf('/') + 1);
        JsonObject info = new JsonObject();
        // Width and height are fixed at 480 by 270 whatever video is asked, and the html points at
        // this server's files/video.html with the id cut from the url. The YouTube and Vimeo
        // oEmbed endpoints answer with the video's own size and their own player, and add the
        // oEmbed fields type and version along with others such as title.
        info.addProperty("width", 480);
        info.addProperty("height", 270);
        info.addProperty("html", "<iframe width=\"480\" height=\"270\" src=\"" + getBaseUrl()
                + "/files/video.html?v=" + id + "\" frameborder=\"0\" allowfullscreen></iframe>");
        send(ex, 200, "application/json; charset=utf-8", info.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static JsonArray page(List<JsonElement> list, int from, int size) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, list.size()); i++) {
            a.add(list.get(i));
        }
        return a;
    }
}
