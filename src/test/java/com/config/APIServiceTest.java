/*
 * Checks, under Robolectric and against a MockWebServer, that APIService sends the call's
 * parameters together with the token, device id, device data and user id, using the method and
 * path each call names. It also checks that the listener gets the error body on a failed status
 * and null when no server answers. setUp seeds the preferences and ANDROID_ID; echo builds each
 * service from a fresh copy of parameters, so a test can change parameters between calls.
 */
package com.config;

import static com.config.ApiServiceExample.answer;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.config.helper.AndroidHelper;
import com.config.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.function.Consumer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class APIServiceTest {
    private static final String TOKEN_KEY = "ScKit-9c3b41f6a25ede23df80eb117b46f78d";
    private static final String STORED_TOKEN = "ScKit-c45affb0e8cae828de7e7b30d6071afd";

    private final MockWebServer server = new MockWebServer();
    private final HashMap<String, String> parameters = new HashMap<>();
    private final Context app = RuntimeEnvironment.getApplication();
    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        server.start();
        // StringDecoder.decode returns the system property named by its value, so this property
        // makes the decoded BASE_URL the mock server's address.
        System.setProperty(ApiServiceExample.BASE_URL, server.url("/").toString());
        preferences = app.getSharedPreferences(AndroidHelper.PREFERENCES, Context.MODE_PRIVATE);
        // These are the token and user id the service is expected to send; user id 7 arrives as
        // the text "7".
        preferences.edit().putString(AndroidHelper.TOKEN, "login-token").putInt(AndroidHelper.USER_ID, 7).apply();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        parameters.put("title", "Note");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private JsonObject echo(Consumer<APIService> call) throws Exception {
        server.setDispatcher(ApiServiceExample.ECHO);
        // Any change the service makes stays in its own copy and never reaches the parameters
        // field.
        String data = answer(new APIService(app, new HashMap<>(parameters)), call);
        return JsonParser.parseString(data).getAsJsonObject();
    }

    private void assertJob(String method, String path, String sentAs, Consumer<APIService> call) throws Exception {
        JsonObject echo = echo(call);
        // Method and path are compared as one string, such as "PUT /notes/1", so a failure shows
        // both.
        assertEquals(method + " " + path, echo.get("method").getAsString() + " " + echo.get("path").getAsString());
        // The expected data is the parameters plus the login token, the ANDROID_ID set in setUp,
        // Utils.getDeviceData() and the user id, under their protected keys.
        HashMap<String, String> expected = new HashMap<>(parameters);
        expected.put(TOKEN_KEY, "login-token");
        expected.put("ScKit-eedadaa69e761633dd48c920e77b6447", "device-1");
        expected.put("ScKit-27d093feae1d3d66313e281f2616d733", Utils.getDeviceData());
        expected.put("ScKit-01dfd91dad04d85de377b6c8d7d6cfc7", "7");
        // sentAs names the echo member that holds the data: body for POST and PUT, query for GET.
        // JsonObject equality ignores member order.
        assertEquals(new Gson().toJsonTree(expected), echo.get(sentAs));
    }

    private String sentToken() throws Exception {
        return echo(s -> s.execute("notes")).getAsJsonObject("body").get(TOKEN_KEY).getAsString();
    }

    @Test
    public void executePostsJson() throws Exception {
        assertJob("POST", "/notes", "body", s -> s.execute("notes"));
    }

    @Test
    public void executeGetSendsQuery() throws Exception {
        assertJob("GET", "/notes", "query", s -> s.executeGet("notes"));
    }

    @Test
    public void executePutPutsJson() throws Exception {
        assertJob("PUT", "/notes/1", "body", s -> s.executePut("notes/1"));
    }

    @Test
    public void tokenComesFromConstructorThenStoredObjectThenStoredToken() throws Exception {
        // The object form of the stored value carries its own token, and the test expects that
        // token to be sent.
        preferences.edit().putString(STORED_TOKEN, "{\"ScKit-1c6a0806dd28930e04b0ad13580f1192\":\"object-token\"}").apply();
        assertEquals("object-token", sentToken());
        // An array is not an object, so JsonParser.jsonObject gives null and the test expects a
        // fallback to AndroidHelper's stored token.
        preferences.edit().putString(STORED_TOKEN, "[\"object-token\"]").apply();
        assertEquals("login-token", sentToken());
        // A token in the caller's parameters is expected to win even though a stored value is
        // present.
        parameters.put(TOKEN_KEY, "caller-token");
        assertEquals("caller-token", sentToken());
    }

    @Test
    public void failedRequestsHandOnErrorBodyThenNull() throws Exception {
        APIService service = new APIService(app, parameters);
        // No dispatcher is set here, so the enqueued 422 response is the only answer the server
        // gives.
        server.enqueue(new MockResponse().setResponseCode(422).setBody("title is missing"));
        assertEquals("title is missing", answer(service, s -> s.execute("notes")));
        // With the server stopped the call cannot connect, and answer turns the null data into
        // "null".
        server.shutdown();
        assertEquals("null", answer(service, s -> s.execute("notes")));
    }
}
