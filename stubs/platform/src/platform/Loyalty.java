/*
 * Part of the platform stand-in (see PlatformServer): the platform's loyalty cards, one current card
 * per loyalty item (contentId) and device, kept while the server runs. The item's number_stamps and
 * interval come from its app.json menu item; its stamp and redeem codes from data/loyalty/<id>.json.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

final class Loyalty {

    private static final class Card {
        final JsonObject json = new JsonObject();
        final JsonArray stamps = new JsonArray();
    }

    private final PlatformServer server;
    private final Map<String, Card> cards = new HashMap<>();
    private final Map<String, Long> lastStamps = new HashMap<>();
    private int made;

    Loyalty(PlatformServer server) {
        this.server = server;
    }

    /** qrcode null: the current card (GET); otherwise a stamp, or "" for a new card after a redeemed one. */
    synchronized JsonObject stamp(String contentId, String deviceId, String qrcode) {
        JsonObject item = server.menuItem(contentId);
        JsonElement codes = server.readJson("loyalty/" + contentId + ".json");
        if (item == null || codes == null || !item.get("type").getAsString().equals("loyaltyCard")) {
            return PlatformServer.fail("unknown loyalty card");
        }
        JsonObject content = item.getAsJsonObject("content");
        String key = contentId + "/" + deviceId;
        Card card = cards.get(key);
        boolean renew = card != null && "".equals(qrcode) && card.json.has("redeemCode");
        if (card == null || renew) {
            card = new Card();
            card.json.addProperty("id", contentId + "-" + ++made);
            card.json.addProperty("deviceId", deviceId);
            card.json.addProperty("contentId", Long.parseLong(contentId));
            card.json.addProperty("numberOfStamps", content.get("number_stamps").getAsInt());
            card.json.add("stamps", card.stamps);
            cards.put(key, card);
        }
        if (qrcode == null || renew) {
            return PlatformServer.ok(card.json);
        }
        boolean full = card.stamps.size() >= content.get("number_stamps").getAsInt();
        if (full || !codes.getAsJsonObject().getAsJsonArray("stampCodes").contains(new JsonPrimitive(qrcode))) {
            return PlatformServer.fail("invalid qrcode");
        }
        long now = server.now();
        Long last = lastStamps.get(key);
        if (last != null && now - last < content.get("interval").getAsLong() * 1000) {
            return PlatformServer.fail("daily limit");
        }
        JsonObject stamp = new JsonObject();
        stamp.addProperty("date", PlatformServer.formatDate(now));
        stamp.addProperty("qrcode", qrcode);
        card.stamps.add(stamp);
        lastStamps.put(key, now);
        return PlatformServer.ok(card.json);
    }

    /** A complete, unredeemed card and the item's redeem code give the card its redeem code and date. */
    synchronized JsonObject redeem(String contentId, String deviceId, String qrcode) {
        JsonObject item = server.menuItem(contentId);
        JsonElement codes = server.readJson("loyalty/" + contentId + ".json");
        Card card = cards.get(contentId + "/" + deviceId);
        if (item == null || codes == null || card == null || card.json.has("redeemCode")
                || card.stamps.size() < item.getAsJsonObject("content").get("number_stamps").getAsInt()
                || !qrcode.equals(codes.getAsJsonObject().get("redeemCode").getAsString())) {
            return PlatformServer.fail("invalid qrcode");
        }
        card.json.addProperty("redeemCode", "R-" + card.json.get("id").getAsString());
        card.json.addProperty("redeemQRCode", qrcode);
        card.json.addProperty("redeemDate", PlatformServer.formatDate(server.now()));
        return PlatformServer.ok(card.json);
    }
}
