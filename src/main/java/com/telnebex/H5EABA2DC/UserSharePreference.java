/*
 * Keeps a static reference to the Application and uses it to read and write strings in the private
 * preferences file named by share_name. init must run before any save or load, because both obtain
 * their context through getApp().
 */
package com.telnebex.H5EABA2DC;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserSharePreference {

    public static Application mApp;

    public static void init(Application app){
        mApp = app;
    }

    public static Application getApp(){
        return mApp;
    }

    public static String share_name = "xyh_userinfo";

    public static void saveSharedData(String key, String values) {
        SharedPreferences p = getApp().getSharedPreferences(share_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(key, values);
        editor.commit();
    }


    public static String loadSharedData(String key) {
        SharedPreferences p = getApp().getSharedPreferences(share_name, Context.MODE_PRIVATE);
        return p.getString(key, "");
    }


    public static void saveFlag(String values) {
        saveSharedData("firstApp", values);
    }


    /**
     * Returns true while firstApp is unset or was saved empty; after saveFlag("1") it returns
     * false.
     */
    public static boolean getFlag() {
        String result = loadSharedData("firstApp");
        return TextUtils.isEmpty(result);
    }
}
