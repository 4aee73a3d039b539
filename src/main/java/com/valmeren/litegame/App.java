/*
 * Keeps the Application instance in a static field for getApp and, at process start, calls the
 * manager singletons once in a fixed order.
 */
package com.valmeren.litegame;

import android.app.Application;

import com.valmeren.litegame.managers.AlarmEveryDayNotifi;
import com.valmeren.litegame.managers.MiniGameManager;
import com.valmeren.litegame.managers.RankingManager;
import com.valmeren.litegame.managers.UserNameManager;

public class App extends Application {
    private static App app;

    public void onCreate() {
        super.onCreate();
        // Assigned before the manager calls below, so getApp already returns this instance while
        // they run.
        app = this;
        MiniGameManager.get.syn();
        RankingManager.get.getTop();
        MiniGameManager.get.getGame(this);
        UserNameManager.get.getName();
        AlarmEveryDayNotifi.get.getTime();
    }

    public static App getApp() {
        return app;
    }
}
