/*
 * Saves a time string in the default shared preferences under the key "time"; getTime returns
 * "0:00:00" until a value has been saved.
 */
package com.valmeren.litegame.managers;

import android.preference.PreferenceManager;

import com.valmeren.litegame.App;

public enum AlarmEveryDayNotifi {
    get;

    public void setTime(String time) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString("time", time).apply();
    }

    public String getTime() {
        return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString("time", "0:00:00");
    }

}
