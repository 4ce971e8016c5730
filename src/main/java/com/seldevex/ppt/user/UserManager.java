/*
 * Keeps the current user in memory and also stores it as Gson JSON under one key in a private
 * preferences file, so login state survives restarts. getInstance loads the stored copy on first
 * use. saveUser and logout change memory at once and write the file in the background with apply.
 */
package com.seldevex.ppt.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.seldevex.ppt.App;
import com.seldevex.ppt.loginAndVip.model.User;

/**
 * The logged-in user, kept as JSON in shared preferences so it survives a restart.
 */
public final class UserManager {
    private static final String KEY_USER = "user";
    private static UserManager instance;
    private final Gson gson = new Gson();
    /**
     * null means no one is logged in.
     */
    private User user;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
            instance.refresh();
        }
        return instance;
    }

    /** Reads the stored user again. */
    public void refresh() {
        String json = prefs().getString(KEY_USER, null);
        // A missing entry leaves the user null, so isLogin returns false.
        user = json == null ? null : gson.fromJson(json, User.class);
    }

    public boolean isLogin() {
        return user != null;
    }

    public boolean isVip() {
        // 1 is the member value; any other number counts as not VIP.
        return user != null && user.getIsVip() == 1;
    }

    public User getUserInfo() {
        return user;
    }

    public void saveUser(User user) {
        this.user = user;
        prefs().edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    public void logout() {
        user = null;
        prefs().edit().remove(KEY_USER).apply();
    }

    private SharedPreferences prefs() {
        // The preferences file has the same name as the entry key.
        return App.getContext().getSharedPreferences(KEY_USER, Context.MODE_PRIVATE);
    }
}
