/*
 * Saves the user's name in the default shared preferences under the key "user"; getName returns a
 * fixed default string until a name is saved.
 */
package com.valmeren.litegame.managers;

import android.preference.PreferenceManager;

import com.valmeren.litegame.App;

public enum UserNameManager {

    get;

    public void setName(String name) {
        PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .edit().putString("user", name).apply();
    }

    public String getName() {
         return PreferenceManager.getDefaultSharedPreferences(App.getApp())
                .getString("user", "UserNameManager Name");
    }

}
