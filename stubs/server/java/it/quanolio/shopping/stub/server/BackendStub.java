// Stand-in for the app's backend (the REST API behind IQuanolioApi, ConsumerApi, ISearchApi and
// IParkingApi): an okhttp3 MockWebServer on 127.0.0.1 whose Dispatcher routes method + path to
// handlers over in-memory state (Store). Every answer is computed from the request and that state.
// The app reaches it with R.string.base_url = url() and R.string.api_version = API_VERSION; a
// session is "Authorization: Bearer <token>" from POST sessions, an anonymous guest is X-Guest-Id,
// the mall is X-Api-Key (mallKey(1 or 2); any other key stands for mall 1).
package it.quanolio.shopping.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class BackendStub {

    /** The version segment of IQuanolioApi / ISearchApi (the app's R.string.api_version). */
    public static final String API_VERSION = "v1/";
    /** ConsumerApi's fixed prefix (UrlProvider.consumerVersion). */
    public static final String CONSUMER_VERSION = "consumer/v10/";
    /** IParkingApi's calls sit right under the base url. */
    public static final String PARKING_PREFIX = "parking/v1/";

    private MockWebServer server = new MockWebServer();
    final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendStub(int port) {
        // A fixed port may still be held by another test run on this machine: wait for it (2 min).
        for (int attempt = 0; ; attempt++) {
            try {
                server.start(InetAddress.getByName("127.0.0.1"), port);
                break;
            } catch (IOException e) {
                if (port == 0 || attempt >= 600) {
                    throw new IllegalStateException("backend stand-in did not start", e);
                }
                server = new MockWebServer();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw new IllegalStateException("backend stand-in did not start", interrupted);
                }
            }
        }
        store = new Store(url());
        new Routes(this).register();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    /** Starts a new stand-in on 127.0.0.1 at a free port. */
    public static BackendStub start() {
        return new BackendStub(0);
    }

    /** Starts a new stand-in on 127.0.0.1 at [port] (the one the app's base_url setting names). */
    public static BackendStub start(int port) {
        return new BackendStub(port);
    }

    /** Base url with a trailing slash (the app's R.string.base_url). */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
            // already down
        }
    }

    // ---------------------------------------------------------------- accessors for tests

    /** The X-Api-Key of a mall (1 or 2), as the app's mall strategy sends it. */
    public String mallKey(int orgId) { return store.orgs.get(orgId).secret; }

    /** The key of the mall group (MallGroup strategy) before a mall is chosen; it stands for mall 1. */
    public String groupKey() { return store.groupKey; }

    /** The guest registered with this email, as the app reads it (null if none). */
    public synchronized JsonObject guestByEmail(String email) {
        Store.Guest g = store.byEmail(email);
        return g == null ? null : store.guestJson(g);
    }

    /** A guest by id, as the app reads it (null if none). */
    public synchronized JsonObject guest(int id) {
        Store.Guest g = store.guests.get(id);
        return g == null ? null : store.guestJson(g);
    }

    public synchronized int guestCount() { return store.guests.size(); }

    /** Registers a guest as POST guests would (for tests that start logged out but signed up); its id. */
    public synchronized int registerGuest(String email, String password) {
        return store.register(1, email, password).id;
    }

    /** Ends every session of the guest, as the backend does when a session expires. */
    public synchronized void endSessions(int guestId) { store.dropSessions(store.guests.get(guestId)); }

    /** The guest's answer to a demographics field (null if none). */
    public synchronized String demographic(int guestId, String key) { return store.guests.get(guestId).demographics.get(key); }

    /** Fills one profile (demographics) field of the guest, as the guest did earlier in the app. */
    public synchronized void setDemographic(int guestId, String key, String value) {
        store.guests.get(guestId).demographics.put(key, value);
    }

    /** Credits points to a guest, as staff would at the desk (a bonus action). */
    public synchronized void grantPoints(int guestId, int points) {
        store.addAction(store.guests.get(guestId), Store.BONUS, points, null, null, "Bonus");
    }

    /** Shop ids the guest follows. */
    public synchronized List<Integer> follows(int guestId) {
        return new ArrayList<>(store.guests.get(guestId).follows);
    }

    /** Ids of the activities the guest signed up for. */
    public synchronized List<Integer> activitySignUps(int guestId) {
        return new ArrayList<>(store.guests.get(guestId).activities);
    }

    /** Ids of the competitions the guest takes part in. */
    public synchronized List<Integer> competitionEntries(int guestId) {
        return new ArrayList<>(store.guests.get(guestId).competitions);
    }

    /** The guest's points balance. */
    public synchronized int balance(int guestId) { return store.balance(store.guests.get(guestId)); }

    /** The code email-request-change sent to the new address (null if none is pending). */
    public synchronized String pendingEmailCode(int guestId) { return store.guests.get(guestId).pendingEmailCode; }

    /** The code staff type to confirm a STAFF reward. */
    public String staffCode() { return Store.STAFF_CODE; }

    /** The code the till of the shop gives to unlock its switch-pay discount. */
    public String switchPayCode() { return Store.SWITCH_PAY_CODE; }

    /** The QR codes posted in the mall (each gives points once a day). */
    public List<String> qrCodes() { return new ArrayList<>(store.qrCodes.keySet()); }

    /** The SMS code last sent to this phone number (POST verify), null if none. */
    public synchronized String smsCode(String phone) { return store.smsSent.get(phone); }

    /** The phone number the guest verified with an SMS code (null if none). */
    public synchronized String phone(int guestId) { return store.guests.get(guestId).phone; }

    /** The push tokens the guests' devices registered (POST endpoints). */
    public synchronized List<String> pushTokens() {
        List<String> out = new ArrayList<>();
        for (Store.Guest g : store.guests.values()) if (g.pushToken != null) out.add(g.pushToken);
        return out;
    }

    public int requestCount() { return server.getRequestCount(); }

    /** The analytics events the app has sent (POST events). */
    public synchronized List<JsonObject> events() { return new ArrayList<>(store.events); }

    /** The next recorded request (blocks until one arrives). */
    public RecordedRequest takeRequest() throws InterruptedException { return server.takeRequest(); }

    // ---------------------------------------------------------------- dispatching

    interface Handler {
        Object handle(Req q, Matcher m) throws ApiError;
    }

    static final class Route {
        final String method, prefix;
        final Pattern path;
        final Handler handler;

        Route(String method, String prefix, String path, Handler handler) {
            this.method = method;
            this.prefix = prefix;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    void route(String method, String prefix, String path, Handler handler) {
        routes.add(new Route(method, prefix, path, handler));
    }

    /** An answer other than 200 with the error body the app parses. */
    static final class ApiError extends Exception {
        final int status;
        final JsonObject body;

        ApiError(int status, String code, String title, String message, Map<String, String> fields) {
            super(code);
            this.status = status;
            JsonObject messages = new JsonObject();
            if (fields != null) {
                fields.forEach((field, problem) -> messages.add(field, Store.list(problem)));
            }
            body = Store.o("error", Store.o("code", code, "formatted_title", title, "formatted_message", message,
                    "message", messages));
        }
    }

    static ApiError error(int status, String code, String message) {
        return new ApiError(status, code, "Errore", message, null);
    }

    static void failIf(boolean failed, ApiError error) throws ApiError {
        if (failed) {
            throw error;
        }
    }

    static ApiError invalid(String field, String problem, String message) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put(field, problem);
        return new ApiError(422, "VALIDATION-ERROR", "Dati non validi", message, fields);
    }

    /** One request as the handlers see it. */
    final class Req {
        final RecordedRequest raw;
        final String method, path;
        final HttpUrl url;
        final String bodyText;
        JsonElement body;
        Store.Guest sessionGuest, guest;
        String token;
        Store.Org org;

        Req(RecordedRequest raw, String path) {
            this.raw = raw;
            this.method = raw.getMethod();
            this.path = path;
            this.url = raw.getRequestUrl();
            this.bodyText = raw.getBody().clone().readUtf8();
            String type = raw.getHeader("Content-Type");
            try {
                boolean json = !bodyText.isEmpty() && (type == null || !type.startsWith("multipart"));
                body = json ? JsonParser.parseString(bodyText) : JsonNull.INSTANCE;
            } catch (RuntimeException e) {
                body = JsonNull.INSTANCE;
            }
            String auth = raw.getHeader("Authorization");
            String bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            Integer id = bearer == null ? null : store.sessions.get(bearer);
            if (id != null) {
                token = bearer;
                sessionGuest = store.guests.get(id);
            }
            // Without a session X-Guest-Id only stands for an anonymous guest.
            Store.Guest byHeader = store.guests.get(number(raw.getHeader("X-Guest-Id")));
            guest = sessionGuest != null ? sessionGuest : byHeader != null && byHeader.anonymous ? byHeader : null;
            // The mall whose key is X-Api-Key; the group key and unknown keys stand for the mall the
            // guest switched to (POST malls/switch), else the first mall.
            org = guest != null && store.orgs.containsKey(guest.orgId) ? store.orgs.get(guest.orgId)
                    : store.orgs.values().iterator().next();
            for (Store.Org o : store.orgs.values()) {
                org = o.secret.equals(raw.getHeader("X-Api-Key")) ? o : org;
            }
        }

        /** The guest of the session; 401 without one. */
        Store.Guest session() throws ApiError {
            failIf(sessionGuest == null, error(401, "UNAUTHENTICATED", "Accedi per continuare."));
            return sessionGuest;
        }

        /** The guest of the session or the anonymous guest of X-Guest-Id; 401 without either. */
        Store.Guest anyGuest() throws ApiError {
            failIf(guest == null, error(401, "UNAUTHENTICATED", "Ospite sconosciuto."));
            return guest;
        }

        JsonObject obj() throws ApiError {
            failIf(body == null || !body.isJsonObject(), error(400, "BAD-REQUEST", "Richiesta non valida."));
            return body.getAsJsonObject();
        }

        String str(String key) throws ApiError {
            JsonElement e = obj().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        Integer integer(String... keys) throws ApiError {
            for (String key : keys) {
                JsonElement e = obj().get(key);
                if (e != null && !e.isJsonNull()) {
                    return e.isJsonArray() ? e.getAsJsonArray().get(0).getAsInt() : Integer.valueOf(e.getAsString());
                }
            }
            throw invalid(keys[0], "required", "Manca " + keys[0] + ".");
        }

        String query(String name) {
            return url.queryParameter(name);
        }

        /** The shops the app reports as followed (X-Subscriptions), else the guest's own. */
        List<Integer> subscriptions() {
            String header = raw.getHeader("X-Subscriptions");
            if (header == null || header.trim().isEmpty()) {
                return guest == null ? new ArrayList<>() : new ArrayList<>(guest.follows);
            }
            return Arrays.stream(header.split(",")).map(BackendStub::number).filter(Objects::nonNull)
                    .collect(Collectors.toList());
        }
    }

    private MockResponse handle(RecordedRequest request) {
        String full = request.getRequestUrl() == null ? "" : request.getRequestUrl().encodedPath().substring(1);
        try {
            for (Route r : routes) {
                if (!r.method.equals(request.getMethod()) || !full.startsWith(r.prefix)) {
                    continue;
                }
                String rest = URLDecoder.decode(full.substring(r.prefix.length()), StandardCharsets.UTF_8.name());
                Matcher m = r.path.matcher(rest);
                if (m.matches()) {
                    Object result;
                    synchronized (this) {
                        result = r.handler.handle(new Req(request, rest), m);
                    }
                    if (result instanceof MockResponse) {
                        return (MockResponse) result;
                    }
                    return json(200, result == null ? new JsonObject() : (JsonElement) result);
                }
            }
            throw error(404, "NOT-FOUND", "Risorsa non trovata: " + request.getMethod() + " /" + full);
        } catch (ApiError e) {
            return json(e.status, e.body);
        } catch (Exception e) {
            return json(500, error(500, "SERVER-ERROR", String.valueOf(e)).body);
        }
    }

    MockResponse json(int status, JsonElement body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body));
    }

    static Integer number(String text) {
        try {
            return text == null ? null : Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
