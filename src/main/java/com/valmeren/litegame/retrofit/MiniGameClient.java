package com.valmeren.litegame.retrofit;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MiniGameClient {

    /**
     * A Gson Retrofit for baseUrl. Where the system property litegame.api is set (such as
     * http://127.0.0.1:8080), its scheme, host and port replace baseUrl's, and baseUrl's path stays.
     */
    public static Retrofit getClient(String baseUrl) {
        String api = System.getProperty("litegame.api");
        HttpUrl url = HttpUrl.get(baseUrl);
        if (api != null && !api.isEmpty()) {
            HttpUrl server = HttpUrl.get(api);
            url = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        }
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
