/*
 * Sends requests with Retrofit and passes the reply text to one listener. A caller builds an
 * instance, sets a listener, then calls execute, executeGet or executePut. Each of these fills in
 * missing default entries, sends the map as a JSON body or as query parameters, and enqueues this
 * object as the callback. The listener gets the body or error body as a string, or null on
 * failure.
 */
package com.config;

import android.content.Context;

import com.config.helper.AndroidHelper;
import com.config.utilities.JsonParser;
import com.config.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import app.strings.protect.runtime.text.decoder.StringDecoder;

public class APIService implements Callback<Object> {
    private final Context context;
    /**
     * The methods fill in this shared map and every request sends it; with the two-argument
     * constructor it is the caller's own map, so the added defaults show up there too.
     */
    private final HashMap<String, String> parameters;
    /**
     * Holds the text last passed to the listener; each outcome overwrites it.
     */
    private String response_data = "";
    private OnResponseDataListener listener;

    public APIService(Context context) {
        this.context = context;
        parameters = new HashMap<>();
    }

    public APIService(final Context context, final HashMap<String, String> parameters) {
        this.context = context;
        this.parameters = parameters;
    }

    /**
     * Uses a field of the JSON token stored by AndroidHelper; when parsing yields null it falls
     * back to AndroidHelper.getToken().
     */
    private String getAccessToken(){
        JsonObject app_token = JsonParser.jsonObject(AndroidHelper.retrieveValue(StringDecoder.decode("ScKit-c45affb0e8cae828de7e7b30d6071afd", "ScKit-3b1f15e9c94c2b81")));
        if(app_token == null){
            return AndroidHelper.getToken();
        }else{
            return app_token.get(StringDecoder.decode("ScKit-1c6a0806dd28930e04b0ad13580f1192", "ScKit-3b1f15e9c94c2b81")).getAsString();
        }
    }

    public static ApiInterface getApiClient() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .build();

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(StringDecoder.decode("ScKit-d16da88df66cf17de005ee5c33211c54f44dcdee26c429a44b5ee93070b97ed6171221016d78ef1567c3e7e16a6adc8a", "ScKit-3b1f15e9c94c2b81"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);


    }

    /**
     * Adds the default request parameters that are not already present
     */
    private void parseParameters() {
        // Each default is added only when its key is absent, so caller values win; a
        // caller-supplied token, for example, is sent unchanged and getAccessToken is never
        // called.
        String tokenKey = StringDecoder.decode("ScKit-9c3b41f6a25ede23df80eb117b46f78d", "ScKit-3b1f15e9c94c2b81");
        if(parameters.containsKey(tokenKey) == false) {
            String value = getAccessToken();
            parameters.put(tokenKey, value);
        }

        String deviceIdKey = StringDecoder.decode("ScKit-eedadaa69e761633dd48c920e77b6447", "ScKit-3b1f15e9c94c2b81");
        if(parameters.containsKey(deviceIdKey) == false) {
            String value = Utils.getDeviceIMEI(context);
            parameters.put(deviceIdKey, value);
        }

        String deviceDataKey = StringDecoder.decode("ScKit-27d093feae1d3d66313e281f2616d733", "ScKit-3b1f15e9c94c2b81");
        if(parameters.containsKey(deviceDataKey) == false) {
            String value = Utils.getDeviceData();
            parameters.put(deviceDataKey, value);
        }

        String userIdKey = StringDecoder.decode("ScKit-01dfd91dad04d85de377b6c8d7d6cfc7", "ScKit-3b1f15e9c94c2b81");
        if(parameters.containsKey(userIdKey) == false) {
            // The int id is stored as its decimal string, since the map holds only strings.
            int value = AndroidHelper.getUserId();
            parameters.put(userIdKey, String.valueOf(value));
        }
    }

    /**
     * Both callbacks reach this, so setOnResponseDataListener must have been called before any
     * request completes.
     */
    private void notifyListener() {
        listener.onDataListener(response_data);
    }

    public void execute(String url) {
        // With a null map nothing is sent and the listener is never called.
        if (parameters != null) {
            parseParameters();
            try {
                // If building or enqueueing throws, it is handled as a failed request.
                APIService.getApiClient().post(url, parameters).enqueue(this);
            } catch (Exception e) {
                onFailure(null, e);
            }
        }
    }

    public void executeGet(String url) {
        if (parameters != null) {
            parseParameters();
            try {
                // Same flow as execute, but the map becomes URL query parameters.
                APIService.getApiClient().get(url, parameters).enqueue(this);
            } catch (Exception e) {
                onFailure(null, e);
            }
        }
    }

    public void executePut(String url) {
        if (parameters != null) {
            parseParameters();
            try {
                APIService.getApiClient().put(url, parameters).enqueue(this);
            } catch (Exception e) {
                onFailure(null, e);
            }
        }
    }

    /**
     * The execute methods also call this directly, passing a null call.
     */
    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        t.printStackTrace();
        // On failure the listener receives null, which no reply gives.
        response_data = null;
        notifyListener();
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Retrofit leaves the body null for non-2xx replies, so the else branch delivers the raw
        // error text instead.
        if (response.body() != null) {
            response_data = new Gson().toJson(response.body());
        } else {
            try {
                if (response.errorBody() != null) {
                    response_data = response.errorBody().string();
                }
            }catch (IOException ec){
                ec.printStackTrace();
            }
        }

       notifyListener();
    }

    public void setOnResponseDataListener(OnResponseDataListener listener) {
        this.listener = listener;
    }

    public interface OnResponseDataListener {
        void onDataListener(String data);
    }

    public interface ApiInterface {
        @POST
        Call<Object> post(@Url String link, @Body HashMap<String, String> object);

        @PUT
        Call<Object> put(@Url String link, @Body HashMap<String, String> object);

        @GET
        Call<Object> get(@Url String link, @QueryMap HashMap<String, String> object);
    }
}
