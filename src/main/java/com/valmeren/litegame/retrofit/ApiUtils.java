package com.valmeren.litegame.retrofit;

public class ApiUtils {

    public static final String BASE_URL = "https://203.0.113.10/Games/service/api/";

    public static GameSVService getGameService() {
        return MiniGameClient.getClient(BASE_URL).create(GameSVService.class);
    }

    public static final String BASE_URL1 = "https://203.0.113.20/minigame/service/api/";

    public static MiniGameService getGameService1() {
        return MiniGameClient.getClient1(BASE_URL1).create(MiniGameService.class);
    }

}
