package it.quanolio.shopping.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The backend stand-in keeps what requests change and answers from it (plain HTTP, no app). */
public class BackendStubTest {

    private BackendStub stub;
    private final OkHttpClient client = new OkHttpClient();
    private String token, guestId;
    private int status;

    @Before
    public void start() {
        stub = BackendStub.start();
    }

    @After
    public void stop() {
        stub.shutdown();
    }

    private JsonElement call(String method, String path, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(stub.url() + path).header("X-Api-Key", stub.mallKey(1));
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        if (guestId != null) {
            b.header("X-Guest-Id", guestId);
        }
        b.method(method, method.equals("GET") ? null
                : RequestBody.create(json == null ? "" : json, MediaType.get("application/json")));
        try (Response r = client.newCall(b.build()).execute()) {
            status = r.code();
            return JsonParser.parseString(r.body().string());
        }
    }

    @Test
    public void guestSignsUpLogsInAndEarnsAndSpendsPoints() throws Exception {
        JsonObject anonymous = call("POST", "v1/guests", null).getAsJsonObject();
        assertTrue(anonymous.get("shadow_profile").getAsBoolean());
        guestId = anonymous.get("id").getAsString();
        assertEquals(anonymous.get("id"), call("GET", "v1/guests/me", null).getAsJsonObject().get("id"));
        call("POST", "consumer/v10/follow-shop", "{\"shop_id\":[1,2]}");

        call("POST", "v1/guests", "{\"email\":\"anna@example.org\",\"password\":\"12345678\"}");
        assertEquals(200, status);
        call("POST", "v1/guests", "{\"email\":\"anna@example.org\",\"password\":\"12345678\"}");
        assertEquals(422, status);
        call("POST", "v1/sessions", "{\"email\":\"anna@example.org\",\"password\":\"wrong\",\"sms_code\":\"\"}");
        assertEquals(401, status);
        token = call("POST", "v1/sessions", "{\"email\":\"anna@example.org\",\"password\":\"12345678\"}")
                .getAsJsonObject().get("token").getAsString();
        call("POST", "consumer/v10/convert/" + guestId, null);
        guestId = null;

        JsonObject me = call("GET", "v1/guests/me", null).getAsJsonObject();
        assertFalse(me.get("shadow_profile").getAsBoolean());
        assertEquals("anna@example.org", me.get("email").getAsString());
        int id = me.get("id").getAsInt();
        assertEquals(2, stub.follows(id).size());

        call("POST", "consumer/v10/sign-up", null);
        call("POST", "consumer/v10/scan", "{\"code\":\"" + stub.qrCodes().get(0) + "\"}");
        assertEquals(60, stub.guest(id).get("balance").getAsInt());
        call("POST", "consumer/v10/scan", "{\"code\":\"" + stub.qrCodes().get(0) + "\"}");
        assertEquals(422, status);

        JsonObject redeemed = call("POST", "consumer/v10/redemptions", "{\"prize_id\":1}").getAsJsonObject();
        assertNotNull(redeemed.get("redeemed_info"));
        assertEquals(10, redeemed.getAsJsonObject("guest").get("balance").getAsInt());
        assertEquals(1, call("GET", "consumer/v10/redemptions/active", null).getAsJsonArray().size());
        call("POST", "consumer/v10/redemptions", "{\"prize_id\":1}");
        assertEquals(422, status);

        call("POST", "v1/sessions/logout", null);
        call("GET", "v1/guests/me", null);
        assertEquals(401, status);
    }

    @Test
    public void rowsComeWithoutItemsThenWithThem() throws Exception {
        JsonElement rows = call("GET", "consumer/v10/rows/home/", null);
        JsonObject first = rows.getAsJsonArray().get(0).getAsJsonObject();
        assertFalse(first.has("items"));
        JsonObject content = call("GET", "consumer/v10/rows/content/" + first.get("id").getAsInt(), null)
                .getAsJsonArray().get(0).getAsJsonObject();
        assertTrue(content.getAsJsonArray("items").size() > 0);
        call("GET", "consumer/v10/demographics", null);
        assertEquals(401, status);
        assertEquals("UNAUTHENTICATED", call("GET", "consumer/v10/demographics", null).getAsJsonObject()
                .getAsJsonObject("error").get("code").getAsString());
    }
}
