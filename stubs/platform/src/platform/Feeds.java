/*
 * Part of the platform stand-in (see PlatformServer): the feed and photo endpoints that the platform
 * serves from RSS, Facebook, Twitter, Flickr and Instagram, here read from the data files and paged.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class Feeds {

    private static final String MRSS = "http://search.yahoo.com/mrss/";
    /** The JSON name of a Facebook post's time. */
    private static final String FB_TIME = "created";

    private final PlatformServer server;

    Feeds(PlatformServer server) {
        this.server = server;
    }

    /** The items of the RSS 2.0 feed at that URL, as FeedItem JSON. */
    JsonObject feed(String url) {
        NodeList items;
        try (InputStream in = new URL(url).openStream()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            items = factory.newDocumentBuilder().parse(in).getElementsByTagName("item");
        } catch (Exception e) {
            return PlatformServer.fail("unreadable feed");
        }
        JsonArray data = new JsonArray();
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            String html = text(item, "description");
            String author = text(item, "author");
            JsonObject o = new JsonObject();
            o.addProperty("title", text(item, "title"));
            o.addProperty("link", text(item, "link"));
            o.addProperty("description", html == null ? null : html.replaceAll("<(br|/p|/li)[^>]*>", " ").replaceAll("<[^>]*>", "")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                    .replace("&nbsp;", " ").replace("&amp;", "&").replaceAll("\\s+", " ").trim());
            o.addProperty("fullDescription", html);
            // RSS writes the author as "address (Name)".
            o.addProperty("author", author == null ? null : author.replaceAll("^.*\\((.*)\\)$", "$1"));
            try {
                o.addProperty("pubDate", PlatformServer.formatDate(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US)
                        .parse(text(item, "pubDate")).getTime()));
            } catch (Exception e) {
                // no date
            }
            Element image = first(item.getElementsByTagName("enclosure"));
            if (image == null) {
                image = first(item.getElementsByTagNameNS(MRSS, "content"));
            }
            o.addProperty("image", image == null ? null : image.getAttribute("url"));
            data.add(o);
        }
        return PlatformServer.ok(data);
    }

    private static Element first(NodeList list) {
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static String text(Element parent, String tag) {
        Element e = first(parent.getElementsByTagName(tag));
        return e == null ? null : e.getTextContent().trim();
    }

    /** The company and the posts older than until (epoch seconds), newest first, 3 a page. */
    JsonObject facebook(String account, String feedType, String until) {
        JsonElement file = server.readJson("facebook/" + account + ".json");
        if (file == null) {
            return PlatformServer.fail("unknown account");
        }
        long limit = until == null || until.isEmpty() ? Long.MAX_VALUE : Long.parseLong(until) * 1000;
        List<JsonElement> posts = new ArrayList<>();
        for (JsonElement post : file.getAsJsonObject().getAsJsonArray("posts")) {
            if (time(post) < limit) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparingLong(Feeds::time).reversed());
        JsonArray content = PlatformServer.page(posts, 0, 3);
        JsonObject paging = new JsonObject();
        paging.addProperty("facebook_account", account);
        paging.addProperty("facebook_feed_type", feedType);
        // After the last page the paging asked for comes back: the app's sign of the end.
        paging.addProperty("until", content.size() == 0 ? until
                : Long.toString(time(content.get(content.size() - 1)) / 1000));
        JsonObject data = new JsonObject();
        data.add("company", file.getAsJsonObject().get("company"));
        data.add("paging", paging);
        data.add("content", content);
        return PlatformServer.ok(data);
    }

    private static long time(JsonElement post) {
        return PlatformServer.parseDate(post.getAsJsonObject().get(FB_TIME).getAsString());
    }

    /** The account and its tweets with ids up to and including maxId, newest first, 6 a page (TwitterAdapter pages past 5). */
    JsonObject twitter(String username, String maxId) {
        JsonElement file = server.readJson("twitter/" + username + ".json");
        if (file == null) {
            return PlatformServer.fail("unknown account");
        }
        long max = maxId == null || maxId.isEmpty() ? Long.MAX_VALUE : Long.parseLong(maxId);
        List<JsonElement> tweets = new ArrayList<>();
        for (JsonElement tweet : file.getAsJsonObject().getAsJsonArray("tweets")) {
            if (id(tweet) <= max) {
                tweets.add(tweet);
            }
        }
        tweets.sort(Comparator.comparingLong(Feeds::id).reversed());
        JsonObject data = new JsonObject();
        data.add("account_info", file.getAsJsonObject().get("account_info"));
        data.add("tweets", PlatformServer.page(tweets, 0, 6));
        return PlatformServer.ok(data);
    }

    private static long id(JsonElement o) {
        return Long.parseLong(o.getAsJsonObject().get("id").getAsString());
    }

    /**
     * 5 photos of the album (the grid asks for more only past its 5th last cell): flickr by page
     * number, facebook after the photo with the id given, instagram below the id given.
     * Every reply carries the album's count and the page.
     */
    JsonObject album(String path, Map<String, String> p) {
        JsonElement file = server.readJson("albums/" + p.get("album_id") + ".json");
        if (file == null) {
            return PlatformServer.fail("unknown album");
        }
        List<JsonElement> photos = new ArrayList<>();
        file.getAsJsonArray().forEach(photos::add);
        int from = 0;
        if (path.startsWith("flickr")) {
            String page = p.get("page");
            from = page == null || page.isEmpty() ? 0 : (Integer.parseInt(page) - 1) * 5;
        } else {
            boolean facebook = path.startsWith("facebook");
            String after = p.get(facebook ? "after" : "max_id");
            if (after != null && !after.isEmpty()) {
                // facebook: an id the album lacks is an error; instagram: no lower id is the end.
                from = facebook ? -1 : photos.size();
                for (int i = photos.size() - 1; i >= 0; i--) {
                    String id = photos.get(i).getAsJsonObject().get("id").getAsString();
                    if (facebook ? id.equals(after) : Long.parseLong(id) < Long.parseLong(after)) {
                        from = facebook ? i + 1 : i;
                    }
                }
                if (from < 0) {
                    return PlatformServer.fail("unknown photo " + after);
                }
            }
        }
        JsonObject reply = PlatformServer.ok(PlatformServer.page(photos, from, 5));
        reply.addProperty("count", photos.size());
        reply.addProperty("page", from / 5 + 1);
        return reply;
    }
}
