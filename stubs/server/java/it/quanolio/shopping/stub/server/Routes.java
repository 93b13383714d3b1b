// Stand-in for the app's backend: the endpoint handlers of the stand-in server (guests, sessions,
// malls, content rows, points, rewards, demographics, receipts, search, parking), each computing its
// answer from the request and the in-memory state.
package it.quanolio.shopping.stub.server;

import static it.quanolio.shopping.stub.server.BackendStub.error;
import static it.quanolio.shopping.stub.server.BackendStub.failIf;
import static it.quanolio.shopping.stub.server.BackendStub.invalid;
import static it.quanolio.shopping.stub.server.Store.list;
import static it.quanolio.shopping.stub.server.Store.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import it.quanolio.shopping.stub.server.BackendStub.ApiError;
import it.quanolio.shopping.stub.server.BackendStub.Req;
import it.quanolio.shopping.stub.server.Store.Guest;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class Routes {

    private static final String V = BackendStub.API_VERSION, C = BackendStub.CONSUMER_VERSION,
            P = BackendStub.PARKING_PREFIX;
    private static final int POSTS_ROW = 11, ACTIVITIES_ROW = 12, PRIZES_ROW = 13, COMPETITION_ROW = 14,
            FILMS_ROW = 15, GAMES_ROW = 16, VOUCHERS_ROW = 17, ALL_PRIZES_ROW = 21, FOOD_PRIZES_ROW = 22,
            SHOPPING_PRIZES_ROW = 23, TIER_PRIZES_ROW = 31;

    /** A 1x1 PNG: the picture of every image url. */
    private static final String PIXEL =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private final BackendStub stub;
    private final Store s;
    private final Random random = new Random();

    Routes(BackendStub stub) {
        this.stub = stub;
        this.s = stub.store;
    }

    void register() {
        // ---- the content's images and web pages
        stub.route("GET", "img/", ".+\\.png", (q, m) -> new MockResponse().setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(Base64.getDecoder().decode(PIXEL))));
        stub.route("GET", "pages/", ".+", (q, m) -> html(q.path));
        stub.route("GET", "game/", "over", (q, m) -> html(q.query("attempt_id")));
        // ---- guests and sessions
        stub.route("POST", V, "guests", this::createGuest);
        stub.route("GET", V, "guests/me", (q, m) -> s.guestJson(q.anyGuest()));
        stub.route("PUT", V, "guests/me", this::updateGuest);
        stub.route("DELETE", V, "guests/me", (q, m) -> s.remove(q.session()));
        stub.route("POST", V, "sessions", this::login);
        stub.route("POST", V, "sessions/logout", (q, m) -> {
            // Logging out a session that has already ended succeeds: the app signs out after a 401.
            s.sessions.remove(q.token);
            return null;
        });
        stub.route("POST", V, "verify", this::verify);
        stub.route("POST", V, "endpoints", (q, m) -> {
            Guest g = q.anyGuest();
            g.pushToken = q.str("token");
            return o("guest_id", g.id, "token", g.pushToken, "platform",
                    q.str("platform") == null ? "GCM" : q.str("platform"));
        });
        stub.route("PUT", V, "guests/(\\d+)/relationships/subscriptions", this::putSubscriptions);
        stub.route("POST", C, "convert/(\\d+)", this::convert);
        // ---- malls and organization
        stub.route("GET", V, "organizations", (q, m) -> list(q.org.json));
        stub.route("GET", C, "malls", (q, m) -> list(s.orgs.values().stream().map(o -> o.json).toArray()));
        stub.route("POST", C, "malls/switch", this::switchMall);
        stub.route("GET", C, "hours", (q, m) -> hours());
        stub.route("GET", V, "regions", (q, m) -> Store.array(s.regions.values()));
        // ---- shops and content
        stub.route("GET", V, "shops", (q, m) -> s.shopsOf(q.org.id));
        stub.route("GET", C, "shops/active/([^/]+)", (q, m) -> s.shopsOf(q.org.id));
        stub.route("GET", C, "rows/content/([^/]+)", (q, m) -> rowsContent(q, m.group(1)));
        stub.route("GET", C, "rows/([^/]+)/([^/]*)", (q, m) -> initialRows(q, m.group(1), m.group(2)));
        stub.route("GET", V, "lists/(\\d+)", (q, m) -> seeAll(q, Integer.parseInt(m.group(1))));
        stub.route("GET", V, "lists/" + POSTS_ROW + "/shops", (q, m) -> {
            // The shops behind the posts, each with its posts (the "see all" of the posts row).
            JsonArray shops = new JsonArray();
            for (Map.Entry<Integer, JsonObject> e : s.shops.entrySet()) {
                JsonArray posts = new JsonArray();
                s.posts.values().stream().filter(p -> p.get("shop_id").getAsInt() == e.getKey()).forEach(posts::add);
                if (posts.size() > 0 && s.shopOrg.get(e.getKey()) == q.org.id) {
                    shops.add(o("type", "shop", "id", e.getKey(), "name", e.getValue().get("name"), "logo",
                            e.getValue().get("logo"), "posts", posts, "is_subscribed",
                            q.subscriptions().contains(e.getKey())));
                }
            }
            return shops;
        });
        stub.route("GET", V, "posts/(\\d+)", (q, m) -> found(s.posts, m));
        stub.route("GET", C, "posts/shop/(\\d+)", (q, m) -> {
            // A shop's own posts (its details' "News from" list); 404 for a shop the stand-in lacks.
            int shop = found(s.shops, m).get("id").getAsInt();
            return list(s.posts.values().stream().filter(p -> p.get("shop_id").getAsInt() == shop).toArray());
        });
        stub.route("GET", V, "posts/(\\d+)\\.html", (q, m) -> html(found(s.posts, m).get("name").getAsString()));
        stub.route("GET", V, "films/(\\d+)", (q, m) -> found(s.films, m));
        stub.route("GET", C, "activities/(\\d+)", (q, m) -> s.activityFor(found(s.activities, m).get("id").getAsInt(),
                q.guest));
        stub.route("GET", C, "competitions/(\\d+)", (q, m) -> s.competitionFor(found(s.competitions, m).get("id")
                .getAsInt(), q.guest));
        stub.route("GET", C, "games/(\\d+)", (q, m) -> s.gameFor(found(s.games, m).get("id").getAsInt(), q.guest));
        stub.route("GET", C, "prizes/(\\d+)", (q, m) -> s.prizeFor(found(s.prizes, m).get("id").getAsInt(), q.guest));
        stub.route("GET", V, "search/primary/([^/]+)", (q, m) -> search(q, m.group(1)));
        stub.route("GET", V, "search/related/([^/]+)", (q, m) -> {
            JsonArray a = new JsonArray();
            for (String type : new String[] {"shops", "posts", "prizes", "activities", "films"}) {
                JsonObject r = search(q, type);
                if (!type.equals(m.group(1)) && r.getAsJsonArray("items").size() > 0) {
                    a.add(r);
                }
            }
            return a;
        });
        stub.route("POST", V, "events", (q, m) -> {
            // The analytics queue (IEventsApi.postEvents): the events are kept and answered as queued.
            failIf(q.body == null || !q.body.isJsonArray(), error(400, "BAD-REQUEST", "Richiesta non valida."));
            q.body.getAsJsonArray().forEach(e -> s.events.add(e.getAsJsonObject()));
            return o("code", 200, "status", "queued", "body", q.body);
        });
        // ---- points
        stub.route("GET", C, "tiers", (q, m) -> s.tiersJson());
        stub.route("GET", C, "action-triggers", (q, m) -> s.actionTriggers(q.guest, false));
        stub.route("GET", C, "action-triggers/with-codes", (q, m) -> s.actionTriggers(q.session(), true));
        stub.route("POST", C, "sign-up", this::signUpPoints);
        stub.route("POST", C, "follow-shop", this::followShops);
        stub.route("POST", C, "follow-categories", (q, m) -> {
            Guest g = q.anyGuest();
            String ids = q.str("shop_categories");
            if (ids != null) {
                for (String id : ids.split(",")) {
                    for (Map.Entry<Integer, JsonObject> e : s.shops.entrySet()) {
                        String cat = e.getValue().getAsJsonArray("shopcategories").get(0).getAsJsonObject()
                                .get("id").getAsString();
                        if (cat.equals(id.trim()) && s.shopOrg.get(e.getKey()) == q.org.id) {
                            g.follows.add(e.getKey());
                        }
                    }
                }
            }
            return null;
        });
        stub.route("POST", C, "visit", this::visit);
        stub.route("POST", C, "scan", this::scan);
        stub.route("POST", V, "actions", (q, m) -> {
            Guest g = q.session();
            JsonObject b = q.obj();
            int type = b.has("action_type") ? b.get("action_type").getAsInt() : Store.CHECK_IN;
            Integer subject = b.has("subject_id") && !b.get("subject_id").isJsonNull()
                    ? b.get("subject_id").getAsInt() : null;
            failIf(type == Store.CHECK_IN && subject != null && s.hasAction(g, type, subject, true), error(422,
                    "ALREADY-CHECKED-IN", "Hai già fatto check-in oggi."));
            return s.addAction(g, type, b.has("value") ? b.get("value").getAsInt() : 5, subject,
                    b.has("subject_name") ? b.get("subject_name").getAsString() : null, "Check-in");
        });
        stub.route("GET", C, "point-expiry", (q, m) -> {
            JsonArray a = new JsonArray();
            int balance = s.balance(q.session());
            if (balance > 0) {
                a.add(o("text", "Scadono il 31/12", "amount", balance));
            }
            return a;
        });
        // ---- rewards, vouchers, competitions, activities, games
        stub.route("POST", C, "redemptions", this::redeem);
        stub.route("GET", C, "redemptions/active", (q, m) -> {
            JsonArray a = new JsonArray();
            long nowSec = System.currentTimeMillis() / 1000;
            for (JsonObject r : q.session().redemptions) {
                JsonObject info = r.getAsJsonObject("info").deepCopy();
                long left = r.get("ends_at").getAsLong() - nowSec;
                if (left > 0) {
                    info.addProperty("deadline", left);
                    a.add(info);
                }
            }
            return a;
        });
        stub.route("GET", V, "redemptions", (q, m) -> Store.redemptions(q.session()));
        stub.route("GET", V, "redemptions/(\\d+)", (q, m) -> {
            for (JsonElement r : Store.redemptions(q.session())) {
                if (r.getAsJsonObject().get("id").getAsString().equals(m.group(1))) {
                    return r;
                }
            }
            throw error(404, "NOT-FOUND", "Riscatto non trovato.");
        });
        stub.route("POST", C, "vouchers/redeem", this::redeemVoucher);
        stub.route("POST", C, "competitions/participate", (q, m) -> {
            Guest g = q.session();
            int id = q.integer("competition_id", "id");
            JsonObject c = found(s.competitions, id);
            failIf(g.competitions.contains(id), error(422, "ALREADY-PARTICIPATED", "Partecipi già al concorso."));
            spend(g, c.get("cost").getAsInt(), Store.COMPETITION, id, c.get("name").getAsString());
            g.competitions.add(id);
            return s.guestJson(g);
        });
        stub.route("POST", V, "activities/signup/(\\d+)", (q, m) -> {
            Guest g = q.session();
            int id = Integer.parseInt(m.group(1));
            JsonObject a = found(s.activities, id);
            failIf(!g.activities.add(id), error(422, "ALREADY-SIGNED-UP", "Sei già iscritto."));
            if (a.get("cost").getAsInt() > 0) {
                spend(g, a.get("cost").getAsInt(), Store.ACTIVITY, id, a.get("name").getAsString());
            }
            return s.guestJson(g);
        });
        stub.route("POST", C, "game/start/(\\d+)", this::startGame);
        stub.route("GET", C, "game/attempt/([^/]+)", (q, m) -> {
            q.session();
            JsonObject attempt = s.gameAttempts.get(Integer.valueOf(m.group(1)));
            failIf(attempt == null, error(404, "NOT-FOUND", "Partita non trovata."));
            return attempt.getAsJsonObject("over");
        });
        // ---- profile
        stub.route("GET", C, "demographics", (q, m) -> s.demographicsFor(q.session()));
        stub.route("PUT", C, "demographics", (q, m) -> {
            Guest g = q.session();
            for (Map.Entry<String, JsonElement> e : q.obj().entrySet()) {
                setDemographic(g, e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
            awardProfile(g);
            return s.demographicsFor(g);
        });
        stub.route("PUT", C, "demographics-item", this::demographicsItem);
        stub.route("POST", C, "consent", this::consent);
        stub.route("POST", C, "email-request-change", (q, m) -> {
            Guest g = q.session();
            String email = q.str("email");
            failIf(email == null || !email.contains("@"), invalid("email", "email", "Email non valida."));
            failIf(s.byEmail(email) != null, invalid("email", "taken", "Email già in uso."));
            g.pendingEmail = email;
            g.pendingEmailCode = String.format(Locale.US, "%04d", random.nextInt(10000));
            return null;
        });
        stub.route("POST", C, "email-change", (q, m) -> {
            Guest g = q.session();
            failIf(g.pendingEmailCode == null || !g.pendingEmailCode.equals(q.str("code"))
                    || !g.pendingEmail.equalsIgnoreCase(q.str("email")), error(400, "INVALID-CODE", "Codice errato."));
            g.email = g.pendingEmail;
            g.pendingEmail = null;
            g.pendingEmailCode = null;
            return s.guestJson(g);
        });
        stub.route("GET", C, "profile-delete-text", (q, m) -> o("consumer_delete_text",
                "Eliminando il profilo perderai " + s.balance(q.session()) + " punti. Scrivi ELIMINA per confermare."));
        // A request for a copy of the guest's data (sent by mail): it deletes nothing.
        stub.route("POST", C, "profile-archive", (q, m) -> {
            q.session();
            return null;
        });
        // ---- receipts
        stub.route("POST", C, "receipts", this::postReceipt);
        stub.route("PUT", C, "receipts/(\\d+)", this::completeReceipt);
        stub.route("GET", C, "receipts", (q, m) -> {
            JsonArray a = new JsonArray();
            for (JsonObject r : q.session().receipts) {
                a.add(r.getAsJsonObject("public").deepCopy());
            }
            return a;
        });
        // ---- parking
        stub.route("GET", C, "parking-info", (q, m) -> {
            Guest g = q.session();
            return g.parkingConsent ? o("inactive", o("license_plate", g.demographics.getOrDefault("plate", "-")))
                    : o();
        });
        stub.route("POST", P, "token", (q, m) -> {
            Guest g = q.session();
            failIf(!g.parkingConsent, error(403, "PARKING-CONSENT-REQUIRED", "Serve il consenso per il parcheggio."));
            return parkingToken(q);
        });
        stub.route("POST", P, "consent", (q, m) -> {
            q.session().parkingConsent = true;
            return parkingToken(q);
        });
    }


    private static MockResponse html(String title) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body><h1>" + title + "</h1></body></html>");
    }

    // ---------------------------------------------------------------- guests and sessions

    private Object createGuest(Req q, Matcher m) throws ApiError {
        if (q.body == null || !q.body.isJsonObject() || q.obj().size() == 0) {
            return s.guestJson(s.newGuest(q.org.id));
        }
        String email = q.str("email"), password = q.str("password");
        failIf(email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), invalid("email", "email",
                "Inserisci un'email valida."));
        failIf(password == null || password.length() < 8,
                invalid("password", "min", "La password deve avere almeno 8 caratteri."));
        failIf(s.byEmail(email) != null, invalid("email", "taken", "Esiste già un account con questa email."));
        return s.guestJson(s.register(q.org.id, email, password));
    }

    private Object login(Req q, Matcher m) throws ApiError {
        Guest g;
        if (q.str("fbtoken") != null) {
            // The app hands over the Facebook login's token: the account it names signs in.
            g = fbGuest(q);
        } else {
            g = s.byEmail(q.str("email"));
            failIf(g == null || g.password == null || !g.password.equals(q.str("password")),
                    error(401, "INVALID-CREDENTIALS", "Email o password errate."));
        }
        if (requiresPhone(q)) {
            // The mall signs in only with the code last sent by SMS (POST verify).
            failIf(g.smsCode == null || !g.smsCode.equals(q.str("sms_code")),
                    invalid("sms_code", "invalid", "Il codice SMS non è corretto."));
            g.phone = g.pendingPhone;
            g.smsCode = null;
        }
        if (q.guest != null && q.guest.convertOnLogin) {
            moveInto(q.guest, g);
        }
        return o("token", s.newSession(g));
    }

    /** The guest a Facebook token names, registered on its first use. */
    private Guest fbGuest(Req q) throws ApiError {
        String fbEmail = q.str("fbtoken") + "@facebook.invalid";
        Guest fb = s.byEmail(fbEmail);
        return fb != null ? fb : s.register(q.org.id, fbEmail, null);
    }

    private boolean requiresPhone(Req q) {
        return q.org.json.get("require_phone_verification").getAsBoolean();
    }

    private Object verify(Req q, Matcher m) throws ApiError {
        String email = q.str("email"), phone = q.str("phone");
        Guest g = q.str("fbtoken") != null ? fbGuest(q) : s.byEmail(email);
        failIf(g != null && q.str("password") != null && !q.str("password").equals(g.password),
                error(401, "INVALID-CREDENTIALS", "Email o password errate."));
        if (!requiresPhone(q)) {
            return o("code", 200, "status", "not_required", "sent_to", "");
        }
        failIf(g == null, error(401, "INVALID-CREDENTIALS", "Email o password errate."));
        String to = phone != null ? phone : g.phone;
        // A guest without a known phone is asked for one (the app adds the phone page).
        failIf(to == null, invalid("phone", "missing", "Serve il tuo numero di telefono."));
        failIf(!to.matches("\\+?[0-9]{6,15}"), invalid("phone", "invalid", "Numero di telefono non valido."));
        g.pendingPhone = to;
        g.smsCode = String.format(Locale.US, "%04d", random.nextInt(10000));
        s.smsSent.put(to, g.smsCode);
        return o("code", 200, "status", "sent", "sent_to", to.substring(to.length() - 3));
    }

    private Object updateGuest(Req q, Matcher m) throws ApiError {
        Guest g = q.session();
        JsonObject b = q.obj();
        g.allowThirdPartyData = b.has("allow_third_party_data") ? b.get("allow_third_party_data").getAsBoolean()
                : g.allowThirdPartyData;
        g.allowProfiling = b.has("allow_profiling") ? b.get("allow_profiling").getAsBoolean() : g.allowProfiling;
        g.firstName = b.has("first_name") ? b.get("first_name").getAsString() : g.firstName;
        if (b.has("password")) {
            String password = b.get("password").getAsString();
            failIf(password.length() < 8, invalid("password", "min", "La password deve avere almeno 8 caratteri."));
            g.password = password;
        }
        if (b.has("email")) {
            String email = b.get("email").getAsString();
            Guest other = s.byEmail(email);
            failIf(other != null && other != g, invalid("email", "taken", "Email già in uso."));
            g.email = email;
        }
        return s.guestJson(g);
    }

    private Object putSubscriptions(Req q, Matcher m) throws ApiError {
        Guest g = q.anyGuest();
        failIf(g.id != Integer.parseInt(m.group(1)), error(403, "FORBIDDEN", "Non puoi modificare un altro ospite."));
        failIf(q.body == null || !q.body.isJsonArray(), error(400, "BAD-REQUEST", "Richiesta non valida."));
        g.follows.clear();
        JsonArray shops = new JsonArray();
        for (JsonElement e : q.body.getAsJsonArray()) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            if (s.shops.containsKey(id)) {
                g.follows.add(id);
                shops.add(s.shops.get(id).deepCopy());
            }
        }
        return shops;
    }

    /** Moves what an anonymous guest gathered into the guest of the session. */
    private Object convert(Req q, Matcher m) throws ApiError {
        Guest old = s.guests.get(Integer.parseInt(m.group(1)));
        if (q.sessionGuest == null && old != null && old == q.guest) {
            // The app asks for the conversion as it starts its login: done when that login succeeds.
            old.convertOnLogin = true;
            return new JsonArray();
        }
        return moveInto(old, q.session());
    }

    private JsonArray moveInto(Guest old, Guest g) {
        JsonArray moved = new JsonArray();
        if (g == null || g.anonymous || old == null || !old.anonymous || old == g) {
            return moved;
        }
        for (Integer shop : old.follows) {
            if (g.follows.add(shop)) {
                moved.add("shop:" + shop);
            }
        }
        for (JsonObject a : old.actions) {
            g.actions.add(a);
            moved.add("action:" + a.get("id").getAsInt());
        }
        s.guests.remove(old.id);
        return moved;
    }

    private Object switchMall(Req q, Matcher m) throws ApiError {
        int id = q.integer("organization_id", "id");
        Store.Org org = s.orgs.get(id);
        failIf(org == null, invalid("organization_id", "exists", "Centro sconosciuto."));
        Guest g = q.guest != null ? q.guest : s.newGuest(id);
        g.orgId = id;
        JsonArray subscriptions = new JsonArray();
        for (Integer shop : g.follows) {
            if (s.shopOrg.get(shop) == id) {
                subscriptions.add(shop);
            }
        }
        return o("key", o("secret", org.secret), "organization", org.json, "guest", s.guestJson(g),
                "subscriptions", subscriptions, "session", q.token == null ? null : o("token", q.token));
    }

    private static JsonArray hours() {
        JsonArray a = new JsonArray();
        String[] days = {"Lunedì", "Martedì", "Mercoledì", "Giovedì", "Venerdì", "Sabato", "Domenica"};
        String[][] places = {{"Centro commerciale", "09:00 - 21:00", null}, {"Ipermercato", "08:00 - 22:00",
                "Domenica 09:00 - 20:00"}};
        for (String[] p : places) {
            JsonArray list = new JsonArray();
            for (String d : days) {
                list.add(o("name", d, "time", p[2] != null && d.equals("Domenica") ? "09:00 - 20:00" : p[1]));
            }
            a.add(o("name", p[0], "note", p[2], "days", list));
        }
        return a;
    }

    // ---------------------------------------------------------------- content rows

    private JsonObject row(int id, String type, String title, Req q, String contentKey, JsonElement content) {
        return o("id", id, "row_type", type, "title", title, "see_all", stub.url() + V + "lists/" + id, "ratio",
                type.startsWith("prize") ? 1.0f : 1.5f, "see_all_extra", id == POSTS_ROW ? stub.url() + V + "lists/"
                        + id + "/shops" : "", "description", "",
                "show_follow_more_shops", id == POSTS_ROW && q.subscriptions().size() < Store.FOLLOW_GOAL,
                contentKey, content);
    }

    private List<Integer> rowIds(Req q, String location, String id) throws ApiError {
        switch (location) {
            case "home":
                List<Integer> ids = new ArrayList<>(Arrays.asList(POSTS_ROW, COMPETITION_ROW, ACTIVITIES_ROW,
                        PRIZES_ROW, GAMES_ROW, FILMS_ROW));
                if (q.guest != null && !q.guest.vouchers.isEmpty()) {
                    ids.add(VOUCHERS_ROW);
                }
                return ids;
            case "rewards":
                return Arrays.asList(ALL_PRIZES_ROW, FOOD_PRIZES_ROW, SHOPPING_PRIZES_ROW);
            case "tier":
                return Arrays.asList(TIER_PRIZES_ROW);
            default:
                throw error(404, "NOT-FOUND", "Posizione sconosciuta: " + location + id);
        }
    }

    /** The rows of a screen; list rows come without items (the app loads them with rows/content). */
    private Object initialRows(Req q, String location, String id) throws ApiError {
        JsonArray rows = new JsonArray();
        for (int rowId : rowIds(q, location, id)) {
            JsonObject r = filledRow(q, rowId);
            r.remove("items");
            rows.add(r);
        }
        return rows;
    }

    private Object rowsContent(Req q, String ids) throws ApiError {
        JsonArray rows = new JsonArray();
        for (String id : ids.split(",")) {
            if (BackendStub.number(id) != null) {
                rows.add(filledRow(q, BackendStub.number(id)));
            }
        }
        return rows;
    }

    private JsonObject filledRow(Req q, int id) throws ApiError {
        switch (id) {
            case POSTS_ROW:
                return row(id, "posts", "Dai tuoi negozi", q, "items", posts(q));
            case ACTIVITIES_ROW:
                return row(id, "activities", "Eventi", q, "items",
                        list(s.activities.keySet().stream().map(a -> s.activityFor(a, q.guest)).toArray()));
            case PRIZES_ROW:
            case ALL_PRIZES_ROW:
            case TIER_PRIZES_ROW:
                return row(id, "prizes", id == PRIZES_ROW ? "Premi" : "Tutti i premi", q, "items", prizes(q, null));
            case FOOD_PRIZES_ROW:
            case SHOPPING_PRIZES_ROW:
                boolean food = id == FOOD_PRIZES_ROW;
                return row(id, "prize_category", food ? "Cibo" : "Shopping", q, "items",
                        prizes(q, food ? "food" : "shopping"));
            case COMPETITION_ROW:
                return row(id, "competition", "Concorso", q, "item", s.competitionFor(1, q.guest));
            case FILMS_ROW:
                return row(id, "films", "Al cinema", q, "items", Store.array(s.films.values()));
            case GAMES_ROW:
                return row(id, "games", "Giochi", q, "items",
                        list(s.games.keySet().stream().map(a -> s.gameFor(a, q.guest)).toArray()));
            case VOUCHERS_ROW:
                return row(id, "vouchers", "I tuoi buoni", q, "items",
                        q.guest == null ? list() : Store.array(q.guest.vouchers.values()));
            default:
                throw error(404, "NOT-FOUND", "Riga sconosciuta: " + id);
        }
    }

    /** Posts of the shops the guest follows first, then the others of the mall. */
    private JsonArray posts(Req q) {
        List<Integer> followed = q.subscriptions();
        JsonArray first = new JsonArray(), rest = new JsonArray();
        for (JsonObject p : s.posts.values()) {
            int shop = p.get("shop_id").getAsInt();
            if (s.shopOrg.get(shop) != q.org.id) {
                continue;
            }
            (followed.contains(shop) ? first : rest).add(p.deepCopy());
        }
        first.addAll(rest);
        return first;
    }

    private JsonArray prizes(Req q, String category) {
        return list(s.prizes.keySet().stream().filter(id -> category == null || s.prizes.get(id)
                .getAsJsonArray("categories").contains(new JsonPrimitive(category))).map(id -> s.prizeFor(id, q.guest))
                .toArray());
    }

    /** The "see all" list of a row, in the shape the app's @Url calls read. */
    private Object seeAll(Req q, int id) throws ApiError {
        JsonObject row = filledRow(q, id);
        JsonArray items = row.has("items") ? row.getAsJsonArray("items") : new JsonArray();
        if (row.get("row_type").getAsString().startsWith("prize")) {
            return o("description", row.get("title"), "prizes", items);
        }
        if (row.has("item")) {
            items.add(row.get("item"));
        }
        return items;
    }

    private static JsonObject found(Map<Integer, JsonObject> items, Matcher m) throws ApiError {
        return found(items, Integer.parseInt(m.group(1)));
    }

    private static JsonObject found(Map<Integer, JsonObject> items, int id) throws ApiError {
        JsonObject o = items.get(id);
        failIf(o == null, error(404, "NOT-FOUND", "Elemento non trovato."));
        return o.deepCopy();
    }

    private JsonObject search(Req q, String type) throws ApiError {
        String text = q.query("q") == null ? "" : q.query("q").toLowerCase(Locale.ROOT);
        Map<Integer, JsonObject> source;
        String nameKey = "name";
        switch (type) {
            case "shops": source = s.shops; break;
            case "posts": source = s.posts; break;
            case "prizes": source = s.prizes; break;
            case "activities": source = s.activities; break;
            case "films": source = s.films; nameKey = "title"; break;
            default: throw error(404, "NOT-FOUND", "Tipo di ricerca sconosciuto.");
        }
        JsonArray items = new JsonArray();
        for (JsonObject o : source.values()) {
            String name = o.get(nameKey).getAsString();
            if (name.toLowerCase(Locale.ROOT).contains(text)) {
                JsonElement image = o.has("thumbnail") ? o.get("thumbnail") : o.get("logo");
                items.add(o("id", o.get("id"), "type", type, "title", name, "thumbnail", image == null
                        || image.isJsonNull() ? null : image.getAsJsonObject().getAsJsonObject("urls")
                        .get("original")));
            }
        }
        return o("group", type, "items", items);
    }

    // ---------------------------------------------------------------- points

    private JsonObject actionResponse(Guest g, String title, String message, int amount, String trigger) {
        return o("title", title, "message", message, "amount", amount, "guest", s.guestJson(g), "action_trigger",
                s.trigger(trigger), "voucher", null);
    }

    private Object signUpPoints(Req q, Matcher m) throws ApiError {
        Guest g = q.session();
        failIf(s.hasAction(g, Store.SIGN_UP, null, false), error(422, "ALREADY-AWARDED",
                "Hai già ricevuto i punti di benvenuto."));
        s.addAction(g, Store.SIGN_UP, 50, null, null, "Registrazione");
        return actionResponse(g, "Benvenuto!", "Hai ricevuto 50 punti.", 50, "COMPLETE_PROFILE");
    }

    private Object followShops(Req q, Matcher m) throws ApiError {
        Guest g = q.anyGuest();
        JsonElement ids = q.obj().get("shop_id");
        failIf(ids == null || !ids.isJsonArray(), invalid("shop_id", "required", "Scegli almeno un negozio."));
        for (JsonElement e : ids.getAsJsonArray()) {
            if (s.shops.containsKey(e.getAsInt())) {
                g.follows.add(e.getAsInt());
            }
        }
        int progressFrom = Math.min(g.follows.size(), Store.FOLLOW_GOAL);
        boolean award = !g.anonymous && g.follows.size() >= Store.FOLLOW_GOAL
                && !s.hasAction(g, Store.FOLLOW_SHOPS, null, false);
        if (award) {
            s.addAction(g, Store.FOLLOW_SHOPS, 15, null, null, "Segui " + Store.FOLLOW_GOAL + " negozi");
        }
        JsonObject r = actionResponse(g, award ? "Complimenti!" : "Negozi seguiti",
                award ? "Hai ricevuto 15 punti." : "Segui " + Store.FOLLOW_GOAL + " negozi per ricevere punti.",
                award ? 15 : 0, "FOLLOW_X_SHOPS");
        r.addProperty("progress_from", progressFrom);
        return r;
    }

    private Object visit(Req q, Matcher m) throws ApiError {
        Guest g = q.session();
        int id = q.integer("region_id", "id");
        JsonObject region = found(s.regions, id);
        failIf(s.hasAction(g, Store.CHECK_IN, id, true), error(422, "ALREADY-CHECKED-IN",
                "Hai già fatto check-in oggi."));
        String name = region.get("name").getAsString();
        s.addAction(g, Store.CHECK_IN, 5, id, name, "Check-in");
        JsonObject r = actionResponse(g, "Check-in!", "Hai ricevuto 5 punti.", 5, "CHECK_IN");
        r.addProperty("region_id", id);
        r.addProperty("region_name", name);
        return r;
    }

    private Object scan(Req q, Matcher m) throws ApiError {
        Guest g = q.session();
        String code = q.str("code");
        Integer points = code == null ? null : s.qrCodes.get(code.trim());
        failIf(points == null, error(422, "INVALID-QR-CODE", "Codice QR non valido."));
        int subject = new ArrayList<>(s.qrCodes.keySet()).indexOf(code.trim()) + 1;
        failIf(s.hasAction(g, Store.QR_SCAN, subject, true),
                error(422, "ALREADY-SCANNED", "Hai già scansionato questo codice oggi."));
        s.addAction(g, Store.QR_SCAN, points, subject, code.trim(), "Codice QR");
        return actionResponse(g, "Codice scansionato!", "Hai ricevuto " + points + " punti.", points, "SCAN_QR");
    }

    /** Spends points (recorded as a negative action); 422 when the balance is short. */
    private void spend(Guest g, int cost, int type, int subject, String name) throws ApiError {
        if (cost <= 0) {
            return;
        }
        failIf(s.balance(g) < cost, error(422, "INSUFFICIENT-POINTS", "Non hai abbastanza punti."));
        s.addAction(g, type, -cost, subject, name, name);
    }

    // ---------------------------------------------------------------- rewards and vouchers

    private Object redeem(Req q, Matcher m) throws ApiError {
        Guest g = q.session();
        int prizeId = q.integer("prize_id");
        JsonObject prize = found(s.prizes, prizeId);
        int cost = prize.get("cost").getAsInt();
        boolean staff = "STAFF".equals(prize.get("redeem_type").getAsString());
        failIf(staff && !Store.STAFF_CODE.equals(q.str("screen_code")),
                invalid("screen_code", "invalid", "Codice del personale non valido."));
        failIf(s.balance(g) < cost, error(422, "INSUFFICIENT-POINTS", "Non hai abbastanza punti."));
        int id = s.ids.incrementAndGet();
        JsonObject info = redeemedInfo(id, prize.get("name"), 900, staff ? null : "R" + id,
                staff ? "success" : "confirmation", prize.get("thumbnail"),
                "Hai riscattato " + prize.get("name").getAsString() + ".", staff ? null : "Mostra il codice.");
        if (s.walletPrizes.contains(prizeId)) {
            info.addProperty("google_wallet_jwt", walletJwt(g, id, prize.get("name").getAsString(), "R" + id));
        }
        g.redemptions.add(o("id", id, "cost", cost, "title", prize.get("name"), "created_at", Store.iso(new Date()),
                "info", info, "ends_at", System.currentTimeMillis() / 1000 + 900));
        return o("redeemed_info", info, "guest", s.guestJson(g));
    }

    private static JsonObject redeemedInfo(Integer id, JsonElement title, Integer deadline, String code,
                                           String destination, JsonElement image, String success, Object instructions) {
        return o("redemption_id", id, "title", title, "deadline", deadline, "code_text", code, "code_image", null,
                "destination", destination, "image", image, "button_text", "Fatto", "success_message", success,
                "instructions", instructions, "google_wallet_jwt", null);
    }

    /** A save-to-wallet JWT for a redemption's code (unsigned: the stand-in holds no issuer key). */
    private static String walletJwt(Guest g, int id, String title, String code) {
        JsonObject pass = o("id", "quanolio." + g.id + "." + id, "cardTitle", title,
                "barcode", o("type", "QR_CODE", "value", code));
        JsonObject claims = o("iss", "stub-server", "aud", "google", "typ", "savetowallet",
                "iat", System.currentTimeMillis() / 1000, "payload", o("genericObjects", list(pass)));
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8))
                + "." + b64.encodeToString(claims.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)) + ".";
    }

    private Object redeemVoucher(Req q, Matcher m) throws ApiError {
        Guest g = q.session();
        String id = q.obj().has("voucher_id") ? q.str("voucher_id") : q.str("id");
        JsonObject voucher = id == null ? null : g.vouchers.remove(id);
        failIf(voucher == null, error(422, "VOUCHER-NOT-AVAILABLE", "Buono non disponibile."));
        return o("redeemed_info", redeemedInfo(null, voucher.get("name"), null, "V" + Math.abs(id.hashCode() % 100000),
                "success", voucher.get("image"), "Buono usato.", voucher.get("description")), "guest", s.guestJson(g));
    }

    private Object startGame(Req q, Matcher m) throws ApiError {
        Guest g = q.session();
        int id = Integer.parseInt(m.group(1));
        JsonObject game = found(s.games, id);
        spend(g, game.get("cost").getAsInt(), Store.GAME, id, game.get("title").getAsString());
        int attempt = s.ids.incrementAndGet();
        int played = 0;
        for (JsonObject a : g.actions) {
            played += a.get("action_type").getAsInt() == Store.GAME ? 1 : 0;
        }
        // Every third game of a guest wins the game's first reward as a voucher.
        boolean won = played % 3 == 0;
        JsonObject voucher = null;
        if (won) {
            JsonObject prize = game.getAsJsonArray("rewards").get(0).getAsJsonObject();
            voucher = Store.voucher("game-" + attempt, prize.get("name"), prize.get("description"), "GAME", "REWARD",
                    prize.get("thumbnail"), null);
            g.vouchers.put("game-" + attempt, voucher);
        }
        JsonObject over = o("score", won ? "1/1" : "0/1", "title", won ? "Hai vinto!" : "Peccato!",
                "message", won ? "Hai vinto un buono." : "Ritenta, sarai più fortunato.", "confetti", won,
                "play_again", s.balance(g) >= game.get("cost").getAsInt(), "voucher", voucher);
        s.gameAttempts.put(attempt, o("over", over));
        String base = stub.url() + "game/";
        // The page hands the result to the app's bridge when the card is scratched.
        return o("html", "<html><body><h1>" + game.get("title").getAsString() + "</h1><script>var OVER = " + over
                + ";</script><a id=\"done\" href=\"" + base + "over?attempt_id=" + attempt
                + "\" onclick=\"GamePlayer.gameOver(JSON.stringify(OVER)); return false;\">Gratta</a></body></html>",
                "guest", s.guestJson(g), "base_url", base);
    }

    // ---------------------------------------------------------------- profile

    private void setDemographic(Guest g, String key, String value) throws ApiError {
        boolean known = false;
        for (JsonObject f : s.demographicFields) {
            if (f.get("key").getAsString().equals(key)) {
                known = true;
                boolean empty = value == null || value.trim().isEmpty();
                failIf(f.get("validation").getAsString().contains("required") && empty,
                        invalid(key, "required", "Il campo " + f.get("name").getAsString() + " è obbligatorio."));
            }
        }
        failIf(!known, invalid(key, "unknown", "Campo sconosciuto: " + key));
        if (value == null) {
            g.demographics.remove(key);
        } else {
            g.demographics.put(key, value);
        }
        if ("name".equals(key) && value != null) {
            // The app sends a name as a JSON list: ["first", "last"].
            g.firstName = value.startsWith("[") ? JsonParser.parseString(value).getAsJsonArray().get(0).getAsString()
                    : value;
        }
    }

    private boolean awardProfile(Guest g) {
        if (s.profileComplete(g) && !s.hasAction(g, Store.COMPLETE_PROFILE, null, false)) {
            s.addAction(g, Store.COMPLETE_PROFILE, 20, null, null, "Profilo completato");
            return true;
        }
        return false;
    }

    private Object demographicsItem(Req q, Matcher m) throws ApiError {
        Guest g = q.session();
        for (Map.Entry<String, JsonElement> e : q.obj().entrySet()) {
            setDemographic(g, e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
        }
        if (awardProfile(g)) {
            return actionResponse(g, "Profilo completo!", "Hai ricevuto 20 punti.", 20, "COMPLETE_PROFILE");
        }
        return o("title", null, "message", null, "amount", null, "guest", s.guestJson(g), "action_trigger", null,
                "voucher", null);
    }

    private Object consent(Req q, Matcher m) throws ApiError {
        Guest g = q.anyGuest();
        JsonElement toggles = q.obj().get("toggles");
        failIf(toggles == null || !toggles.isJsonArray(), invalid("toggles", "required", "Scelte mancanti."));
        for (JsonElement e : toggles.getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            if (!t.has("type") || t.get("type").isJsonNull()) {
                continue;
            }
            boolean on = t.has("turned_on") && t.get("turned_on").getAsBoolean();
            switch (t.get("type").getAsString()) {
                case "REQUIRED":
                    failIf(!on, invalid("toggles", "required", "Devi accettare i termini."));
                    break;
                case "NEWSLETTER": g.newsletter = on; break;
                case "DATA_SHARING": g.allowThirdPartyData = on; break;
                case "PROFILING": g.allowProfiling = on; break;
                default: break;
            }
        }
        return o("guest", s.guestJson(g), "status", "ok");
    }

    // ---------------------------------------------------------------- receipts

    private static final Pattern TOTAL = Pattern.compile("(?i)(?:totale|total)\\D{0,10}(\\d+(?:[.,]\\d{1,2})?)");
    private static final Pattern DATE = Pattern.compile("(\\d{1,2})[/.-](\\d{1,2})[/.-](\\d{2,4})");

    /** Reads the shop, total and date from the text the app recognised; awards 1 point per euro. */
    private Object postReceipt(Req q, Matcher m) throws ApiError {
        Guest g = q.session();
        String boxes = multipartPart(q, "client_boxes");
        failIf(boxes == null, invalid("client_boxes", "required", "Scontrino illeggibile."));
        String text;
        try {
            text = JsonParser.parseString(boxes).getAsJsonObject().get("text").getAsString();
        } catch (RuntimeException e) {
            throw invalid("client_boxes", "json", "Scontrino illeggibile.");
        }
        Integer shopId = null;
        for (Map.Entry<Integer, JsonObject> e : s.shops.entrySet()) {
            String name = e.getValue().get("name").getAsString().toLowerCase(Locale.ROOT);
            if (text.toLowerCase(Locale.ROOT).contains(name)) {
                shopId = e.getKey();
            }
        }
        Matcher total = TOTAL.matcher(text);
        Float price = total.find() ? Float.valueOf(total.group(1).replace(',', '.')) : null;
        Matcher date = DATE.matcher(text);
        String purchaseDate = null;
        if (date.find()) {
            String year = date.group(3).length() == 2 ? "20" + date.group(3) : date.group(3);
            purchaseDate = String.format(Locale.US, "%s-%02d-%02dT12:00:00Z", year,
                    Integer.parseInt(date.group(2)), Integer.parseInt(date.group(1)));
        }
        if (shopId == null && price == null && purchaseDate == null) {
            // Nothing readable: the app asks for a new photo and shows what was found.
            ApiError unclear = error(422, "SCAN-INFORMATION-UNCLEAR", "Non riusciamo a leggere lo scontrino.");
            unclear.body.getAsJsonObject("error").add("scan", o("shop", false, "price", false, "date", false));
            throw unclear;
        }
        int id = s.ids.incrementAndGet();
        JsonObject scan = o("receipt_id", id, "shop_id", shopId, "purchase_date", purchaseDate, "price", price);
        JsonObject receipt = o("id", id, "scan", scan, "public", o("date", purchaseDate == null ? Store.iso(new Date())
                : purchaseDate, "shop", shopId == null ? null : s.shops.get(shopId).get("name"), "text", price == null
                ? "In verifica" : String.format(Locale.ITALY, "%.2f €", price), "status", "pending"));
        g.receipts.add(receipt);
        if (shopId != null && price != null && purchaseDate != null) {
            int points = acceptReceipt(g, receipt, price);
            return o("title", "Scontrino accettato", "message", "Hai ricevuto " + points + " punti.", "status",
                    "success", "guest", s.guestJson(g), "incomplete_scan", null, "vouchers", list());
        }
        return o("title", "Completa i dati", "message", "Non siamo riusciti a leggere tutto lo scontrino.", "status",
                "manual", "guest", s.guestJson(g), "incomplete_scan", scan, "vouchers", list());
    }

    private int acceptReceipt(Guest g, JsonObject receipt, float price) {
        int points = Math.max(1, (int) Math.floor(price));
        int shop = receipt.getAsJsonObject("scan").get("shop_id").getAsInt();
        JsonObject shown = receipt.getAsJsonObject("public");
        shown.addProperty("status", "accepted");
        shown.addProperty("text", String.format(Locale.ITALY, "%.2f €", price));
        shown.add("shop", s.shops.get(shop).get("name"));
        s.addAction(g, Store.RECEIPT, points, shop, s.shops.get(shop).get("name").getAsString(), "Scontrino");
        return points;
    }

    private Object completeReceipt(Req q, Matcher m) throws ApiError {
        Guest g = q.session();
        int id = Integer.parseInt(m.group(1));
        JsonObject receipt = null;
        for (JsonObject r : g.receipts) {
            if (r.get("id").getAsInt() == id) {
                receipt = r;
            }
        }
        failIf(receipt == null, error(404, "NOT-FOUND", "Scontrino non trovato."));
        JsonObject scan = receipt.getAsJsonObject("scan");
        for (String k : new String[] {"shop_id", "purchase_date", "price"}) {
            JsonElement v = q.obj().get(k);
            if (v != null && !v.isJsonNull()) {
                scan.add(k, v);
            }
        }
        if (scan.get("shop_id").isJsonNull() || !s.shops.containsKey(scan.get("shop_id").getAsInt())
                || scan.get("price").isJsonNull()) {
            throw invalid(scan.get("shop_id").isJsonNull() ? "shop_id" : "price", "required", "Dati mancanti.");
        }
        if (!"accepted".equals(receipt.getAsJsonObject("public").get("status").getAsString())) {
            int points = acceptReceipt(g, receipt, scan.get("price").getAsFloat());
            return o("title", "Scontrino accettato", "message", "Hai ricevuto " + points + " punti.", "icon",
                    "success");
        }
        return o("title", "Scontrino accettato", "message", "Scontrino già accettato.", "icon", "success");
    }

    /** The text of one named part of a multipart body. */
    private static String multipartPart(Req q, String name) {
        String type = q.raw.getHeader("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        for (String part : q.bodyText.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                String content = part.substring(headersEnd + 4);
                return content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            }
        }
        return null;
    }

    private JsonObject parkingToken(Req q) {
        return o("access", "park-" + q.token, "refresh", "park-refresh-" + q.token);
    }
}
