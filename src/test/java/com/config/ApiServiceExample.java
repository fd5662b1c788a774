/*
 * Prints what APIService sends for POST, GET and PUT by pointing it at a local MockWebServer whose
 * ECHO dispatcher returns each request's method, path, query and JSON body as one JSON object. The
 * answer helper is shared with APIServiceTest: it registers the response listener, makes the call,
 * then blocks until data arrives or ten seconds pass.
 */
package com.config;

import android.content.Context;
import android.provider.Settings;

import com.config.helper.AndroidHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Runs the module as the app does, against a server on this machine that echoes each request */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceExample {
    // The protected base URL, which the stand-in decoder reads from this system property
    static final String BASE_URL = "ScKit-d16da88df66cf17de005ee5c33211c54f44dcdee26c429a44b5ee93070b97ed6171221016d78ef1567c3e7e16a6adc8a";

    /** The app's server: answers each request with what it received */
    static final Dispatcher ECHO = new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            JsonObject echo = new JsonObject();
            HttpUrl url = request.getRequestUrl();
            echo.addProperty("method", request.getMethod());
            // encodedPath keeps any percent escapes, so for example "/notes/1" comes back as sent.
            echo.addProperty("path", url.encodedPath());
            JsonObject query = new JsonObject();
            // queryParameter gives only the first value, so a name that is sent twice shows its
            // first value alone.
            for (String name : url.queryParameterNames()) {
                query.addProperty(name, url.queryParameter(name));
            }
            echo.add("query", query);
            String body = request.getBody().readUtf8();
            // A GET carries no body, so an empty body becomes an empty object instead of being
            // passed to parseString.
            echo.add("body", body.isEmpty() ? new JsonObject() : JsonParser.parseString(body));
            return new MockResponse().setBody(echo.toString());
        }
    };

    static String answer(APIService service, Consumer<APIService> call) throws InterruptedException {
        // A queue hands the data from the listener to the test thread, in case the listener runs
        // on another thread.
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        // String.valueOf turns null data into "null", because LinkedBlockingQueue.add throws on a
        // null element.
        service.setOnResponseDataListener(data -> answers.add(String.valueOf(data)));
        call.accept(service);
        // This returns null if no answer comes within ten seconds.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void run() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(ECHO);
        server.start();
        // The port is only known once the server has started, so the property is set after start.
        System.setProperty(BASE_URL, server.url("/").toString());

        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(AndroidHelper.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(AndroidHelper.TOKEN, "token-from-login").apply();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");

        Map<String, String> parameters = Map.of("title", "First note", "folder", "inbox");
        // Each service gets its own HashMap copy of the immutable Map.of, so nothing one service
        // does to its map reaches the next one.
        System.out.println("POST: " + answer(new APIService(context, new HashMap<>(parameters)), s -> s.execute("notes")));
        System.out.println("GET: " + answer(new APIService(context, new HashMap<>(parameters)), s -> s.executeGet("notes")));
        System.out.println("PUT: " + answer(new APIService(context, new HashMap<>(parameters)), s -> s.executePut("notes/1")));
        server.shutdown();
    }
}
