/*
 * Builds Retrofit service proxies for two backends, handing each base URL to
 * MiniGameClient.getClient and creating the matching interface; endpoint paths resolve relative to
 * that base URL.
 */
package com.valmeren.litegame.retrofit;

public class ApiUtils {

    public static final String BASE_URL = "https://203.0.113.10/Games/service/api/";

    public static GameSVService getGameService() {
        return MiniGameClient.getClient(BASE_URL).create(GameSVService.class);
    }

    public static final String MINI_GAME_BASE_URL = "https://203.0.113.20/minigame/service/api/";

    public static MiniGameService getMiniGameService() {
        return MiniGameClient.getClient(MINI_GAME_BASE_URL).create(MiniGameService.class);
    }

}
