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
import java.util.Collection;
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
            RECEIPT = 6, COMPETITION = 7, ACTIVITY = 8, GAME = 9, BONUS = 10;
    static final int FOLLOW_GOAL = 3;
    /** The code a member of staff types on the guest's phone to confirm a STAFF reward. */
    static final String STAFF_CODE = "2468";
    static final String SWITCH_PAY_CODE = "1357";

    static final class Org {
        int id; String secret; JsonObject json;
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
        /** The verified phone; the number an SMS code was last sent to, and that code. */
        String phone, pendingPhone, smsCode;
        /** An anonymous guest whose follows and actions move to the guest that logs in next from it. */
        boolean convertOnLogin;
    }

    final AtomicInteger ids = new AtomicInteger(100);
    /** Prizes whose code the backend also issues as a Google Wallet pass (the shop's discount). */
    final Set<Integer> walletPrizes = new LinkedHashSet<>(List.of(3));
    final Map<Integer, Org> orgs = new LinkedHashMap<>();
    final Map<Integer, Guest> guests = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new LinkedHashMap<>();
    final Map<Integer, JsonObject> shops = new LinkedHashMap<>(), categories = new LinkedHashMap<>(),
            posts = new LinkedHashMap<>(), activities = new LinkedHashMap<>(), competitions = new LinkedHashMap<>(),
            games = new LinkedHashMap<>(), prizes = new LinkedHashMap<>(), films = new LinkedHashMap<>(),
            tiers = new LinkedHashMap<>(), regions = new LinkedHashMap<>();
    final Map<Integer, Integer> shopOrg = new LinkedHashMap<>();
    final Map<String, Integer> qrCodes = new LinkedHashMap<>();
    /** The SMS codes sent (POST verify), by phone number. */
    final Map<String, String> smsSent = new LinkedHashMap<>();
    final Map<Integer, Integer> tierThresholds = new LinkedHashMap<>();
    final List<JsonObject> demographicFields = new ArrayList<>();
    final List<JsonObject> events = new ArrayList<>();
    final Map<Integer, JsonObject> gameAttempts = new LinkedHashMap<>();
    String groupKey = "mall-group-key";

    /** The stand-in's own base url: images and web pages of the content are served by it too. */
    final String base;

    Store(String base) {
        this.base = base;
        seed();
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        org(1, "Centro Quanolio Nord", "mall-key-nord", 45.4781, 9.2270);
        org(2, "Centro Quanolio Sud", "mall-key-sud", 45.4408, 9.1860);
        // this mall signs guests in only with an SMS code sent to their phone
        orgs.get(2).json.addProperty("require_phone_verification", true);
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
        activities.put(1, item(1, "name", "Laboratorio creativo per bambini", "cost", 0,
                "formatted_time", "Sabato 10:00 - 12:00", "external_link", "", "has_sign_up", true,
                "place", "Piazza centrale", "description", "Un pomeriggio di giochi e disegni.", "limits", null));
        competitions.put(1, item(1, "name", "Vinci una gift card da 50 €", "description",
                "Partecipa all'estrazione di fine mese.", "cost", 10, "expires", "31/12", "external_link", ""));
        prize(1, "Caffè omaggio", 50, "USER", false, "food");
        prize(2, "Buono da 10 €", 200, "STAFF", false, "shopping");
        prize(3, "Sconto 20% in TechWorld", 100, "USER", true, "shopping");
        // Staff rewards take the code shown on the staff's screen (sent as screen_code); the shop's
        // discount is unlocked at its till with the shop's code (switch-pay).
        prizes.get(2).addProperty("limits", "[{\"rule\":\"PLAYGROUND_DISPLAY\"}]");
        prizes.get(3).addProperty("limits", "[{\"rule\":\"SWITCH_PAY\",\"code\":\"" + SWITCH_PAY_CODE
                + "\",\"message\":\"Chiedi il codice alla cassa.\"}]");
        games.put(1, item(1, "title", "Gratta e vinci", "label", "Gioca", "description",
                "Gratta e scopri se hai vinto un caffè.", "expires", "31/12", "cost", 5, "rewards",
                list(prizes.get(1)),
                "cant_redeem_message", "Non hai abbastanza punti per giocare.", "consent_html", null));
        film(1, "Il viaggio", "20:30");
        film(2, "La montagna", "18:00");
        tier(1, "Bronzo", "I", 0);
        tier(2, "Argento", "II", 100);
        tier(3, "Oro", "III", 300);
        qrCodes.put("QR-INGRESSO", 10);
        qrCodes.put("QR-FOODCOURT", 10);
        regions.put(1, o("id", 1, "name", "Ingresso principale", "active", true, "is_active", true, "beacons",
                list(o("uuid", "f7826da6-4fa2-4e98-8024-bc5b71e0893e", "major", 1, "minor", 1))));
        field("name", "Nome", "Come ti chiami?", "name", "required|strings:2");
        field("birth_date", "Data di nascita", "Quando sei nato?", "date", "date|before_or_equal:2012-12-31");
        field("gender", "Genere", "Come ti identifichi?", "choice:donna,uomo,altro", "");
        field("postcode", "CAP", "Il tuo codice postale", "string", "max:10");
        field("children", "Figli", "Hai figli?", "children", "children");
    }

    private void org(int id, String name, String secret, double lat, double lon) {
        Org o = new Org();
        o.id = id;
        o.secret = secret;
        String site = base + "pages/centro" + id;
        o.json = o("id", id, "name", name, "require_phone_verification", false, "support_email",
                "info@centro" + id + ".example", "consent_url", site + "/privacy", "tos_url", site + "/termini",
                "has_qr_codes", true, "address", "Via del Commercio " + id + ", Milano", "url", site,
                "latitude", lat, "longitude", lon, "map_url", site + "/mappa", "parking_url", site + "/parcheggio",
                "consent_dialog", o("title", "Il tuo consenso", "text", "Scegli come usiamo i tuoi dati.",
                        "accept_button", "Accetta", "cancel_button", "Annulla", "toggles", list(
                                toggle("Accetto i termini", "REQUIRED"), toggle("Newsletter", "NEWSLETTER"),
                                toggle("Condivisione con i partner", "DATA_SHARING"), toggle("Profilazione",
                                        "PROFILING")),
                        "url_buttons", list()),
                "has_receipts", true, "messaging", list(o("text", "Scrivici", "url",
                        "mailto:info@centro" + id + ".example")));
        orgs.put(id, o);
    }

    private static JsonObject toggle(String text, String type) {
        return o("text", text, "turned_on", false, "type", type);
    }

    private void category(int id, String name) {
        categories.put(id, o("id", id, "name", name));
    }

    JsonObject media(String name) {
        String u = base + "img/" + name + ".png";
        return o("urls", o("original", u, "large", u, "mobile", u, "thumbnail", u), "width", 600, "height", 400);
    }

    private void shop(int id, int orgId, String name, int categoryId, String description) {
        shops.put(id, o("id", id, "name", name, "image", media("shop" + id), "logo", media("logo" + id),
                "directions", null, "shopcategories", list(categories.get(categoryId)), "hours_plain",
                "Lun-Dom 9:00-21:00", "phone", "+39 02 0000 00" + id, "homepage", null, "email", null,
                "facebook", null, "location_id", "L" + id, "description", description, "active", true));
        shopOrg.put(id, orgId);
    }

    /** An id, a name and a thumbnail, then further key, value pairs. */
    private JsonObject item(int id, String nameKey, String name, Object... more) {
        JsonObject j = o(more);
        j.addProperty("id", id);
        j.addProperty(nameKey, name);
        j.add("thumbnail", media(nameKey + id + name.length()));
        return j;
    }

    private void post(int id, int shopId, String name, String primary, String secondary) {
        String shop = shops.get(shopId).get("name").getAsString();
        posts.put(id, item(id, "name", name, "label", shop, "shop_id", shopId, "pricing_primary", primary,
                "pricing_secondary", secondary, "expires", "31/12", "author", shop, "parameters", "",
                "updated_at", "2026-12-01T10:00:00+0100"));
    }

    private void prize(int id, String name, int cost, String redeemType, boolean exclusive, String category) {
        prizes.put(id, item(id, "name", name, "categories", list(category), "exclusive", exclusive, "cost", cost,
                "info", cost + " punti", "unavailable", "Non disponibile", "description",
                "Riscatta " + name + " con i tuoi punti.", "redeem_type", redeemType, "limits", "[]", "warning", "",
                "error_message", "Non hai abbastanza punti.", "help_text",
                "STAFF".equals(redeemType) ? "Mostra il telefono al personale." : "", "confirmation_title",
                "Confermi?", "confirmation_message", "Userai " + cost + " punti."));
    }

    private void film(int id, String title, String time) {
        films.put(id, o("id", id, "title", title, "url", base + "pages/film" + id, "thumbnail",
                media("film" + id), "poster", base + "img/poster" + id + ".png", "external_id", "F" + id,
                "filmtimes", list(o("date", iso(new Date()), "time", time)), "image", media("film" + id)));
    }

    private void tier(int id, String name, String icon, int threshold) {
        tiers.put(id, o("id", id, "name", name, "icon", icon, "description",
                "Livello " + name + " da " + threshold + " punti."));
        tierThresholds.put(id, threshold);
    }

    private void field(String key, String name, String title, String type, String validation) {
        demographicFields.add(o("key", key, "name", name, "title", title, "description", title, "type", type,
                "validation", validation, "show_help", false));
    }

    // ---------------------------------------------------------------- state

    synchronized Guest newGuest(int orgId) {
        Guest g = new Guest();
        g.id = ids.incrementAndGet();
        g.orgId = orgId;
        guests.put(g.id, g);
        return g;
    }

    /** A registered guest; it gets a welcome voucher. */
    synchronized Guest register(int orgId, String email, String password) {
        Guest g = newGuest(orgId);
        g.email = email;
        g.password = password;
        g.anonymous = false;
        g.vouchers.put("welcome-" + g.id, voucher("welcome-" + g.id, "Benvenuto",
                "Un caffè in omaggio al Caffè Centrale.", "WELCOME", "GIFT", media("welcome"), "Caffè Centrale"));
        return g;
    }

    static JsonObject voucher(String id, Object name, Object description, String type, String icon, Object image,
                              String location) {
        return o("id", id, "name", name, "description", description, "voucher_type", type, "icon", icon,
                "image", image, "time", null, "location", location, "expires", "31/12", "warning", null,
                "confirmation_title", "Usare il buono?", "confirmation_message", "Mostralo alla cassa.");
    }

    synchronized Guest byEmail(String email) {
        return guests.values().stream().filter(g -> email != null && email.equalsIgnoreCase(g.email)).findFirst()
                .orElse(null);
    }

    synchronized String newSession(Guest g) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, g.id);
        return token;
    }

    synchronized void dropSessions(Guest g) {
        sessions.values().removeIf(id -> id == g.id);
    }

    /** Deletes the guest and its sessions; answers nothing. */
    synchronized JsonObject remove(Guest g) {
        dropSessions(g);
        guests.remove(g.id);
        return null;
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
    synchronized JsonObject addAction(Guest g, int type, int value, Integer subjectId, String subjectName,
            String text) {
        JsonObject a = o("id", ids.incrementAndGet(), "action_type", type, "value", value, "subject_id", subjectId,
                "subject_name", subjectName, "subject_text", text, "created_at", iso(new Date()));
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
        return g.actions.stream().mapToInt(a -> a.get("value").getAsInt()).sum()
                - g.redemptions.stream().mapToInt(r -> r.get("cost").getAsInt()).sum();
    }

    /** Points earned so far (spending left aside): the tier's progress. */
    int earned(Guest g) {
        return g.actions.stream().mapToInt(a -> Math.max(0, a.get("value").getAsInt())).sum();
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

    /** A JSON object from key, value pairs (null, JsonElement, Number, Boolean or String values). */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            j.add((String) kv[i],
                    v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? ((JsonElement) v).deepCopy()
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean
                    ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return j;
    }

    static JsonArray list(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) {
            a.add(i instanceof JsonElement ? ((JsonElement) i).deepCopy() : new JsonPrimitive(i.toString()));
        }
        return a;
    }

    synchronized JsonObject guestJson(Guest g) {
        int t = tierId(g);
        Integer next = tierThresholds.get(t + 1);
        return o("id", g.id, "email", g.email, "first_name", g.firstName, "allow_third_party_data",
                g.allowThirdPartyData, "balance", balance(g), "tier", o("name", tiers.get(t).get("name"),
                        "icon", tiers.get(t).get("icon"), "progress", earned(g), "goal",
                        next == null ? tierThresholds.get(t) : next),
                "actions", array(g.actions), "redemptions", redemptions(g), "vouchers", array(g.vouchers.values()),
                "profile_image_url", null, "upgrade_dialog", null, "shadow_profile", g.anonymous);
    }

    /** The guest's redemptions as the Redemption model reads them. */
    static JsonArray redemptions(Guest g) {
        JsonArray a = new JsonArray();
        for (JsonObject r : g.redemptions) {
            a.add(o("id", r.get("id"), "cost", r.get("cost"), "title", r.get("title"), "created_at",
                    r.get("created_at")));
        }
        return a;
    }

    static JsonArray array(Collection<? extends JsonElement> items) {
        return list(items.toArray());
    }

    JsonArray shopsOf(int orgId) {
        return list(shops.keySet().stream().filter(id -> shopOrg.get(id) == orgId).map(shops::get).toArray());
    }

    /** A reward as the guest sees it: can they redeem it with their balance? */
    JsonObject prizeFor(int id, Guest g) {
        return with(prizes.get(id), "user_can_redeem", g != null && !g.anonymous
                && balance(g) >= prizes.get(id).get("cost").getAsInt());
    }

    JsonObject competitionFor(int id, Guest g) {
        return with(competitions.get(id), "has_participated", g != null && g.competitions.contains(id));
    }

    /** A game as the guest sees it: the can't-play message only for a signed-in guest short of points. */
    JsonObject gameFor(int id, Guest g) {
        JsonObject copy = games.get(id).deepCopy();
        if (g == null || g.anonymous || balance(g) >= copy.get("cost").getAsInt()) {
            copy.add("cant_redeem_message", JsonNull.INSTANCE);
        }
        return copy;
    }

    JsonObject activityFor(int id, Guest g) {
        return with(activities.get(id), "is_already_signed_up", g != null && g.activities.contains(id));
    }

    private static JsonObject with(JsonObject item, String key, boolean value) {
        JsonObject copy = item.deepCopy();
        copy.addProperty(key, value);
        return copy;
    }

    /** The demographics fields with this guest's values. */
    JsonArray demographicsFor(Guest g) {
        JsonArray a = new JsonArray();
        for (JsonObject f : demographicFields) {
            JsonObject c = f.deepCopy();
            c.add("value", o("v", g.demographics.get(f.get("key").getAsString())).get("v"));
            a.add(c);
        }
        return a;
    }

    boolean profileComplete(Guest g) {
        return demographicFields.stream().map(f -> g.demographics.get(f.get("key").getAsString()))
                .allMatch(v -> v != null && !v.isEmpty());
    }

    /** The action triggers (ways to earn points) with this guest's progress. */
    JsonArray actionTriggers(Guest g, boolean withCodes) {
        JsonArray a = new JsonArray();
        a.add(trigger("Scansiona un codice QR", 10, "scan_qr", "SCAN_QR",
                g != null && hasAction(g, QR_SCAN, null, true), null, null,
                withCodes ? String.join(",", qrCodes.keySet()) : null));
        a.add(trigger("Fai check-in al centro", 5, "mall", "CHECK_IN",
                g != null && hasAction(g, CHECK_IN, null, true), null, null, null));
        JsonObject profile = trigger("Completa il profilo", 20, "profile", "COMPLETE_PROFILE",
                g != null && hasAction(g, COMPLETE_PROFILE, null, false), null, null, null);
        // the field the guest should fill in next (the first one still empty)
        if (g != null) {
            demographicFields.stream().filter(f -> g.demographics.get(f.get("key").getAsString()) == null
                    || g.demographics.get(f.get("key").getAsString()).isEmpty()).findFirst()
                    .ifPresent(f -> profile.add("field", f.deepCopy()));
        }
        a.add(profile);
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
        return o("title", title, "points", points, "icon", icon, "trigger_type", type, "completed", completed,
                "outcome_text", "+" + points + " punti", "progress", progress, "goal", goal,
                "information", information);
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
