// Stand-in for the app's backend: the in-memory state of the stand-in server (malls, shops, content,
// rewards, tiers, demographics fields, guests, sessions) and the JSON views the app's models read
// (snake_case names). Seed content is built in code at start; everything else comes from requests.
package it.quanolio.shopping.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

final class Store {

    // Action types as the app reads them (2 = sign-up points, 4 = region check-in).
    static final int QR_SCAN = 1, SIGN_UP = 2, FOLLOW_SHOPS = 3, CHECK_IN = 4, COMPLETE_PROFILE = 5,
            RECEIPT = 6, COMPETITION = 7, ACTIVITY = 8, GAME = 9;
    static final int FOLLOW_GOAL = 3;
    /** The code a member of staff types on the guest's phone to confirm a STAFF reward. */
    static final String STAFF_CODE = "2468";

    static final class Org {
        int id; String name, secret; JsonObject json;
    }

    static final class Guest {
        int id; int orgId; String email, password, firstName; boolean anonymous = true;
        boolean allowThirdPartyData, allowProfiling, newsletter, parkingConsent;
        final Set<Integer> follows = new LinkedHashSet<>();
        final List<JsonObject> actions = new ArrayList<>();
        final List<JsonObject> redemptions = new ArrayList<>();
        final Map<String, JsonObject> vouchers = new LinkedHashMap<>();
        final Map<String, String> demographics = new LinkedHashMap<>();
        final Set<Integer> competitions = new LinkedHashSet<>(), activities = new LinkedHashSet<>();
        final List<JsonObject> receipts = new ArrayList<>();
        String pushToken, pendingEmail, pendingEmailCode;
    }

    final AtomicInteger ids = new AtomicInteger(100);
    final Map<Integer, Org> orgs = new LinkedHashMap<>();
    final Map<Integer, Guest> guests = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new LinkedHashMap<>();
    final Map<Integer, JsonObject> shops = new LinkedHashMap<>(), categories = new LinkedHashMap<>(),
            posts = new LinkedHashMap<>(), activities = new LinkedHashMap<>(), competitions = new LinkedHashMap<>(),
            games = new LinkedHashMap<>(), prizes = new LinkedHashMap<>(), films = new LinkedHashMap<>(),
            tiers = new LinkedHashMap<>(), regions = new LinkedHashMap<>();
    final Map<Integer, Integer> shopOrg = new LinkedHashMap<>();
    final Map<String, Integer> qrCodes = new LinkedHashMap<>();
    final Map<Integer, Integer> tierThresholds = new LinkedHashMap<>();
    final List<JsonObject> demographicFields = new ArrayList<>();
    final Map<Integer, JsonObject> gameAttempts = new LinkedHashMap<>();
    final Map<Integer, JsonObject> receiptScans = new LinkedHashMap<>();
    String groupKey = "mall-group-key";

    Store() {
        seed();
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        org(1, "Centro Quanolio Nord", "mall-key-nord", 45.4781, 9.2270);
        org(2, "Centro Quanolio Sud", "mall-key-sud", 45.4408, 9.1860);
        category(1, "Moda");
        category(2, "Ristorazione");
        category(3, "Elettronica");
        shop(1, 1, "Moda Rossi", 1, "Abbigliamento uomo e donna");
        shop(2, 1, "Pizzeria Bella Napoli", 2, "Pizza al forno a legna");
        shop(3, 1, "TechWorld", 3, "Telefoni, computer e accessori");
        shop(4, 1, "Scarpe & Co", 1, "Calzature per tutta la famiglia");
        shop(5, 1, "Caffè Centrale", 2, "Colazioni e aperitivi");
        shop(6, 2, "Sud Fashion", 1, "Moda giovane");
        shop(7, 2, "Sushi Go", 2, "Cucina giapponese");
        post(1, 1, "Saldi di stagione", "-30%", "su tutta la collezione");
        post(2, 2, "Pizza del mese", "8,50 €", "con bibita");
        post(3, 3, "Nuovi smartphone", "da 199 €", "");
        post(4, 5, "Happy hour", "5 €", "dalle 18 alle 20");
        JsonObject a = item(1, "name", "Laboratorio creativo per bambini");
        a.addProperty("cost", 0);
        a.addProperty("formatted_time", "Sabato 10:00 - 12:00");
        a.addProperty("external_link", "");
        a.addProperty("has_sign_up", true);
        a.addProperty("place", "Piazza centrale");
        a.addProperty("description", "Un pomeriggio di giochi e disegni.");
        a.add("limits", JsonNull.INSTANCE);
        activities.put(1, a);
        JsonObject c = item(1, "name", "Vinci una gift card da 50 €");
        c.addProperty("description", "Partecipa all'estrazione di fine mese.");
        c.addProperty("cost", 10);
        c.addProperty("expires", "31/12");
        c.addProperty("external_link", "");
        competitions.put(1, c);
        prize(1, "Caffè omaggio", 50, "USER", false, "food");
        prize(2, "Buono da 10 €", 200, "STAFF", false, "shopping");
        prize(3, "Sconto 20% in TechWorld", 100, "USER", true, "shopping");
        JsonObject g = item(1, "title", "Gratta e vinci");
        g.addProperty("label", "Gioca");
        g.addProperty("description", "Gratta e scopri se hai vinto un caffè.");
        g.addProperty("expires", "31/12");
        g.addProperty("cost", 5);
        JsonArray rewards = new JsonArray();
        rewards.add(prizes.get(1).deepCopy());
        g.add("rewards", rewards);
        g.add("cant_redeem_message", new JsonPrimitive("Non hai abbastanza punti per giocare."));
        g.add("consent_html", JsonNull.INSTANCE);
        games.put(1, g);
        film(1, "Il viaggio", "20:30");
        film(2, "La montagna", "18:00");
        tier(1, "Bronzo", "I", 0);
        tier(2, "Argento", "II", 100);
        tier(3, "Oro", "III", 300);
        qrCodes.put("QR-INGRESSO", 10);
        qrCodes.put("QR-FOODCOURT", 10);
        JsonObject r = new JsonObject();
        r.addProperty("id", 1);
        r.addProperty("name", "Ingresso principale");
        r.addProperty("active", true);
        JsonArray beacons = new JsonArray();
        JsonObject b = new JsonObject();
        b.addProperty("uuid", "f7826da6-4fa2-4e98-8024-bc5b71e0893e");
        b.addProperty("major", 1);
        b.addProperty("minor", 1);
        beacons.add(b);
        r.add("beacons", beacons);
        regions.put(1, r);
        field("name", "Nome", "Come ti chiami?", "name", "required|strings:2");
        field("birth_date", "Data di nascita", "Quando sei nato?", "date", "date|before_or_equal:2012-12-31");
        field("gender", "Genere", "Come ti identifichi?", "choice:donna,uomo,altro", "");
        field("postcode", "CAP", "Il tuo codice postale", "string", "max:10");
        field("children", "Figli", "Hai figli?", "children", "children");
    }

    private void org(int id, String name, String secret, double lat, double lon) {
        Org o = new Org();
        o.id = id;
        o.name = name;
        o.secret = secret;
        JsonObject j = new JsonObject();
        j.addProperty("id", id);
        j.addProperty("name", name);
        j.addProperty("require_phone_verification", false);
        j.addProperty("support_email", "info@centro" + id + ".example");
        j.addProperty("consent_url", "https://centro" + id + ".example/privacy");
        j.addProperty("tos_url", "https://centro" + id + ".example/termini");
        j.addProperty("has_qr_codes", true);
        j.addProperty("address", "Via del Commercio " + id + ", Milano");
        j.addProperty("url", "https://centro" + id + ".example");
        j.addProperty("latitude", lat);
        j.addProperty("longitude", lon);
        j.addProperty("map_url", "https://centro" + id + ".example/mappa");
        j.addProperty("parking_url", "https://centro" + id + ".example/parcheggio");
        j.add("consent_dialog", consentDialog());
        j.addProperty("has_receipts", true);
        JsonArray messaging = new JsonArray();
        JsonObject m = new JsonObject();
        m.addProperty("text", "Scrivici");
        m.addProperty("url", "mailto:info@centro" + id + ".example");
        messaging.add(m);
        j.add("messaging", messaging);
        o.json = j;
        orgs.put(id, o);
    }

    private static JsonObject consentDialog() {
        JsonObject d = new JsonObject();
        d.addProperty("title", "Il tuo consenso");
        d.addProperty("text", "Scegli come usiamo i tuoi dati.");
        d.addProperty("accept_button", "Accetta");
        d.addProperty("cancel_button", "Annulla");
        JsonArray toggles = new JsonArray();
        toggles.add(toggle("Accetto i termini", "REQUIRED"));
        toggles.add(toggle("Newsletter", "NEWSLETTER"));
        toggles.add(toggle("Condivisione con i partner", "DATA_SHARING"));
        toggles.add(toggle("Profilazione", "PROFILING"));
        d.add("toggles", toggles);
        d.add("url_buttons", new JsonArray());
        return d;
    }

    private static JsonObject toggle(String text, String type) {
        JsonObject t = new JsonObject();
        t.addProperty("text", text);
        t.addProperty("turned_on", false);
        t.addProperty("type", type);
        return t;
    }

    private void category(int id, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", name);
        categories.put(id, c);
    }

    static JsonObject media(String name) {
        JsonObject urls = new JsonObject();
        String u = "https://img.example/" + name + ".png";
        urls.addProperty("original", u);
        urls.addProperty("large", u);
        urls.addProperty("mobile", u);
        urls.addProperty("thumbnail", u);
        JsonObject m = new JsonObject();
        m.add("urls", urls);
        m.addProperty("width", 600);
        m.addProperty("height", 400);
        return m;
    }

    private void shop(int id, int orgId, String name, int categoryId, String description) {
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("name", name);
        s.add("image", media("shop" + id));
        s.add("logo", media("logo" + id));
        s.add("directions", JsonNull.INSTANCE);
        JsonArray cats = new JsonArray();
        cats.add(categories.get(categoryId).deepCopy());
        s.add("shopcategories", cats);
        s.addProperty("hours_plain", "Lun-Dom 9:00-21:00");
        s.addProperty("phone", "+39 02 0000 00" + id);
        s.add("homepage", JsonNull.INSTANCE);
        s.add("email", JsonNull.INSTANCE);
        s.add("facebook", JsonNull.INSTANCE);
        s.addProperty("location_id", "L" + id);
        s.addProperty("description", description);
        s.addProperty("active", true);
        shops.put(id, s);
        shopOrg.put(id, orgId);
    }

    private JsonObject item(int id, String nameKey, String name) {
        JsonObject j = new JsonObject();
        j.addProperty("id", id);
        j.addProperty(nameKey, name);
        j.add("thumbnail", media(nameKey + id + name.length()));
        return j;
    }

    private void post(int id, int shopId, String name, String primary, String secondary) {
        JsonObject p = item(id, "name", name);
        p.addProperty("label", shops.get(shopId).get("name").getAsString());
        p.addProperty("shop_id", shopId);
        p.addProperty("pricing_primary", primary);
        p.addProperty("pricing_secondary", secondary);
        p.addProperty("expires", "31/12");
        p.addProperty("author", shops.get(shopId).get("name").getAsString());
        p.addProperty("parameters", "");
        p.addProperty("updated_at", "2026-12-01");
        posts.put(id, p);
    }

    private void prize(int id, String name, int cost, String redeemType, boolean exclusive, String category) {
        JsonObject p = item(id, "name", name);
        JsonArray cats = new JsonArray();
        cats.add(category);
        p.add("categories", cats);
        p.addProperty("exclusive", exclusive);
        p.addProperty("cost", cost);
        p.addProperty("info", cost + " punti");
        p.addProperty("unavailable", "Non disponibile");
        p.addProperty("description", "Riscatta " + name + " con i tuoi punti.");
        p.addProperty("redeem_type", redeemType);
        p.addProperty("limits", "[]");
        p.addProperty("warning", "");
        p.addProperty("error_message", "Non hai abbastanza punti.");
        p.addProperty("help_text", "STAFF".equals(redeemType) ? "Mostra il telefono al personale." : "");
        p.addProperty("confirmation_title", "Confermi?");
        p.addProperty("confirmation_message", "Userai " + cost + " punti.");
        prizes.put(id, p);
    }

    private void film(int id, String title, String time) {
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("title", title);
        f.addProperty("url", "https://cinema.example/film/" + id);
        f.add("thumbnail", media("film" + id));
        f.addProperty("poster", "https://img.example/poster" + id + ".png");
        f.addProperty("external_id", "F" + id);
        JsonArray times = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("date", iso(new Date()));
        t.addProperty("time", time);
        times.add(t);
        f.add("filmtimes", times);
        f.add("image", media("film" + id));
        films.put(id, f);
    }

    private void tier(int id, String name, String icon, int threshold) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("name", name);
        t.addProperty("icon", icon);
        t.addProperty("description", "Livello " + name + " da " + threshold + " punti.");
        tiers.put(id, t);
        tierThresholds.put(id, threshold);
    }

    private void field(String key, String name, String title, String type, String validation) {
        JsonObject f = new JsonObject();
        f.addProperty("key", key);
        f.addProperty("name", name);
        f.addProperty("title", title);
        f.addProperty("description", title);
        f.addProperty("type", type);
        f.addProperty("validation", validation);
        f.addProperty("show_help", false);
        demographicFields.add(f);
    }

    // ---------------------------------------------------------------- state

    synchronized Guest newGuest(int orgId) {
        Guest g = new Guest();
        g.id = ids.incrementAndGet();
        g.orgId = orgId;
        guests.put(g.id, g);
        return g;
    }

    synchronized Guest byEmail(String email) {
        if (email == null) {
            return null;
        }
        for (Guest g : guests.values()) {
            if (email.equalsIgnoreCase(g.email)) {
                return g;
            }
        }
        return null;
    }

    synchronized String newSession(Guest g) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, g.id);
        return token;
    }

    synchronized void dropSessions(Guest g) {
        sessions.values().removeIf(id -> id == g.id);
    }

    static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static String day(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    /** Records a points movement (negative for spending) and returns it. */
    synchronized JsonObject addAction(Guest g, int type, int value, Integer subjectId, String subjectName, String text) {
        JsonObject a = new JsonObject();
        a.addProperty("id", ids.incrementAndGet());
        a.addProperty("action_type", type);
        a.addProperty("value", value);
        a.addProperty("subject_id", subjectId);
        a.addProperty("subject_name", subjectName);
        a.addProperty("subject_text", text);
        a.addProperty("created_at", iso(new Date()));
        g.actions.add(a);
        return a;
    }

    boolean hasAction(Guest g, int type, Integer subjectId, boolean todayOnly) {
        String today = day(new Date());
        for (JsonObject a : g.actions) {
            boolean sameSubject = subjectId == null || (a.get("subject_id").isJsonPrimitive()
                    && a.get("subject_id").getAsInt() == subjectId);
            if (a.get("action_type").getAsInt() == type && sameSubject
                    && (!todayOnly || a.get("created_at").getAsString().startsWith(today))) {
                return true;
            }
        }
        return false;
    }

    int balance(Guest g) {
        int sum = 0;
        for (JsonObject a : g.actions) {
            sum += a.get("value").getAsInt();
        }
        for (JsonObject r : g.redemptions) {
            sum -= r.get("cost").getAsInt();
        }
        return sum;
    }

    int earned(Guest g) {
        int sum = 0;
        for (JsonObject a : g.actions) {
            sum += Math.max(0, a.get("value").getAsInt());
        }
        return sum;
    }

    int tierId(Guest g) {
        int id = 1;
        for (Map.Entry<Integer, Integer> e : tierThresholds.entrySet()) {
            if (earned(g) >= e.getValue()) {
                id = e.getKey();
            }
        }
        return id;
    }

    // ---------------------------------------------------------------- views

    synchronized JsonObject guestJson(Guest g) {
        JsonObject j = new JsonObject();
        j.addProperty("id", g.id);
        j.addProperty("email", g.email);
        j.addProperty("first_name", g.firstName);
        j.addProperty("allow_third_party_data", g.allowThirdPartyData);
        j.addProperty("balance", balance(g));
        JsonObject tier = new JsonObject();
        int t = tierId(g);
        tier.addProperty("name", tiers.get(t).get("name").getAsString());
        tier.addProperty("icon", tiers.get(t).get("icon").getAsString());
        tier.addProperty("progress", earned(g));
        Integer next = tierThresholds.get(t + 1);
        tier.addProperty("goal", next == null ? tierThresholds.get(t) : next);
        j.add("tier", tier);
        j.add("actions", array(g.actions));
        j.add("redemptions", array(g.redemptions));
        j.add("vouchers", array(g.vouchers.values()));
        j.add("profile_image_url", JsonNull.INSTANCE);
        j.add("upgrade_dialog", JsonNull.INSTANCE);
        j.addProperty("shadow_profile", g.anonymous);
        return j;
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e.deepCopy());
        }
        return a;
    }

    JsonArray shopsOf(int orgId) {
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : shops.entrySet()) {
            if (shopOrg.get(e.getKey()) == orgId) {
                a.add(e.getValue().deepCopy());
            }
        }
        return a;
    }

    /** A reward as the guest sees it: can they redeem it with their balance? */
    JsonObject prizeFor(int id, Guest g) {
        JsonObject p = prizes.get(id).deepCopy();
        p.addProperty("user_can_redeem", g != null && !g.anonymous && balance(g) >= p.get("cost").getAsInt());
        return p;
    }

    JsonObject competitionFor(int id, Guest g) {
        JsonObject c = competitions.get(id).deepCopy();
        c.addProperty("has_participated", g != null && g.competitions.contains(id));
        return c;
    }

    JsonObject activityFor(int id, Guest g) {
        JsonObject a = activities.get(id).deepCopy();
        a.addProperty("is_already_signed_up", g != null && g.activities.contains(id));
        return a;
    }

    /** The demographics fields with this guest's values. */
    JsonArray demographicsFor(Guest g) {
        JsonArray a = new JsonArray();
        for (JsonObject f : demographicFields) {
            JsonObject c = f.deepCopy();
            String v = g.demographics.get(f.get("key").getAsString());
            c.add("value", v == null ? JsonNull.INSTANCE : new JsonPrimitive(v));
            a.add(c);
        }
        return a;
    }

    boolean profileComplete(Guest g) {
        for (JsonObject f : demographicFields) {
            String v = g.demographics.get(f.get("key").getAsString());
            if (v == null || v.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** The action triggers (ways to earn points) with this guest's progress. */
    JsonArray actionTriggers(Guest g, boolean withCodes) {
        JsonArray a = new JsonArray();
        a.add(trigger("Scansiona un codice QR", 10, "scan_qr", "SCAN_QR",
                g != null && hasAction(g, QR_SCAN, null, true), null, null,
                withCodes ? String.join(",", qrCodes.keySet()) : null));
        a.add(trigger("Fai check-in al centro", 5, "mall", "CHECK_IN",
                g != null && hasAction(g, CHECK_IN, null, true), null, null, null));
        a.add(trigger("Completa il profilo", 20, "profile", "COMPLETE_PROFILE",
                g != null && hasAction(g, COMPLETE_PROFILE, null, false), null, null, null));
        a.add(trigger("Segui " + FOLLOW_GOAL + " negozi", 15, "follow_shops", "FOLLOW_X_SHOPS",
                g != null && hasAction(g, FOLLOW_SHOPS, null, false),
                g == null ? 0 : Math.min(g.follows.size(), FOLLOW_GOAL), FOLLOW_GOAL, null));
        a.add(trigger("Scansiona uno scontrino", 1, "flag", "SCAN_RECEIPT", false, null, null, null));
        return a;
    }

    JsonObject trigger(String type) {
        for (JsonElement e : actionTriggers(null, false)) {
            if (e.getAsJsonObject().get("trigger_type").getAsString().equals(type)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException(type);
    }

    private static JsonObject trigger(String title, int points, String icon, String type, boolean completed,
                                      Integer progress, Integer goal, String information) {
        JsonObject t = new JsonObject();
        t.addProperty("title", title);
        t.addProperty("points", points);
        t.addProperty("icon", icon);
        t.addProperty("trigger_type", type);
        t.addProperty("completed", completed);
        t.addProperty("outcome_text", "+" + points + " punti");
        t.addProperty("progress", progress);
        t.addProperty("goal", goal);
        t.addProperty("information", information);
        return t;
    }

    JsonArray tiersJson() {
        JsonArray a = new JsonArray();
        for (JsonObject t : tiers.values()) {
            JsonObject c = t.deepCopy();
            c.add("action_triggers", actionTriggers(null, false));
            a.add(c);
        }
        return a;
    }
}
