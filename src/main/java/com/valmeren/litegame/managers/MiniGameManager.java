/*
 * Holds the mini-game catalogue loaded from the server and the user's favourite games in one
 * shared enum instance. syn appends pages of games to gameMiniList and then calls the single
 * registered listener. getFullGames and getGameChecked build display lists from that cache, each
 * with an ad row first. Favourites live in mapFavorite, keyed by game name. getGame loads them
 * from preferences, addGame and removeGame change them in memory, and saveGame must be called to
 * keep those changes.
 */
package com.valmeren.litegame.managers;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.valmeren.litegame.App;
import com.valmeren.litegame.models.ItemGame;
import com.valmeren.litegame.retrofit.ApiUtils;
import com.valmeren.litegame.retrofit.Data;
import com.valmeren.litegame.retrofit.Game;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public enum MiniGameManager {
    get;

    private ArrayList<ItemGame> gameMiniList;
    public int offset = 0;
    public int limit = 0;
    private onListen onListen;
    private Map<String, String> mapFavorite = new HashMap<>();

    MiniGameManager() {
        gameMiniList = new ArrayList<>();
    }

    public ArrayList<ItemGame> getGameMiniList() {
        return gameMiniList;
    }

    /**
     * The returned list is new, but its items are the cached ItemGame objects. Setting the check
     * flag here therefore changes them for every other holder too.
     */
    public ArrayList<ItemGame> getFullGames() {

        ArrayList<ItemGame> list = new ArrayList<>();
        for (ItemGame i : gameMiniList) {
            i.setCheck(checkGame(i.getNAME()));
            list.add(i);
        }

        // Ad placeholder at the top of the list
        list.add(0, new ItemGame("ads1", "ads1", "ads1", false, "21421"));

        return list;
    }

    public ArrayList<ItemGame> getGameChecked() {
        ArrayList<ItemGame> list = new ArrayList<>();
        for (ItemGame i : gameMiniList) {
            if (checkGame(i.getNAME())) list.add(i);
        }

        // Only favourites are kept, then the same ad row is put at index 0. With no favourites,
        // the list holds just that row.
        list.add(0, new ItemGame("ads1", "ads1", "ads1", false, "21421"));

        return list;
    }

    public Boolean checkGame(String name) {
        // A game counts as a favourite only when its name is a key of mapFavorite.
        return !mapFavorite.isEmpty() && mapFavorite.containsKey(name);
    }

    public void removeGame(String name) {
        mapFavorite.remove(name);
    }

    public void addGame(String name) {
        // The name is both key and value, so adding the same game twice leaves one entry.
        mapFavorite.put(name, name);
    }

    public void saveGame() {
        String data = new Gson().toJson(mapFavorite);
        // The map is stored as JSON under the enum's simple class name, which is the same key that
        // getGame reads.
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString(getClass().getSimpleName(), data).apply();
    }

    public void getGame(Context context) {
        String data = PreferenceManager.getDefaultSharedPreferences(context).getString(getClass().getSimpleName(), "");
        // An empty or missing entry leaves the current map as it is. Otherwise the map is replaced
        // by the parsed one.
        if (!TextUtils.isEmpty(data)) {
            mapFavorite.clear();
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            mapFavorite = new Gson().fromJson(data, type);
        }
    }

    public void setOnListen(MiniGameManager.onListen onListen) {
        this.onListen = onListen;
    }

    public void syn() {

        limit = 1000;
        // offset is the number of games already held, so each call asks for up to 1000 games after
        // those and appends them. With no games held, the first page starts at offset 0.
        offset = gameMiniList.size();
        ApiUtils.getGameService().GetData(limit, offset).enqueue(new Callback<Game>() {
            @Override
            public void onResponse(@NonNull Call<Game> call, @NonNull Response<Game> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (Data game : response.body().getData()) {
                        Log.d("MiniGameManager", "Get: " + response.toString());
                        ItemGame itemGame = new ItemGame();
                        itemGame.setICON("https://games.example/Games/contents/" + game.getGPackage() + "/" + game.getGIcon());
                        Log.d("ATG", "https://games.example/Games/contents/" + game.getGPackage() + "/" + game.getGIcon());
                        itemGame.setURL("https://games.example/Games/contents/"+ game.getGPackage() +"/index.html");
                        itemGame.setID(game.getGId());
                        itemGame.setNAME(game.getGName());

                        gameMiniList.add(itemGame);
                        Log.d("MiniGameManager", "onResponse: " + itemGame.getID());

                    }
                    // The listener runs only after a successful response with a body; on failure
                    // it is not called.
                    if (onListen != null) {
                        onListen.OnLoaded();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Game> call, @NonNull Throwable t) {
                Log.d("MiniGameManager", "MiniGameManager onFailure: " + t);
            }
        });
    }

    public interface onListen {
        void OnLoaded();
    }
}
