/*
 * Process-wide wrapper that reads and writes typed values by key in the private preferences file
 * "app_info". The first call to getInstance creates the single instance from the given context.
 * Later calls return that instance and ignore their context argument.
 */
package com.garneto.fylm.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CommSharedPreferencesUtil {

    private  static  CommSharedPreferencesUtil helper;
    private SharedPreferences sharedPreferences=null;

    private CommSharedPreferencesUtil(Context context){
        sharedPreferences = context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
    }

    public static CommSharedPreferencesUtil getInstance(Context context){
        if (helper == null){
            helper = new CommSharedPreferencesUtil(context);
        }
        return helper;
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a get
     * that follows sees the new value.
     */
    public void putInt(String name, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(name, value);
        editor.apply();
    }
    public void putLong(String name,long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(name, value);
        editor.apply();
    }

    /**
     * A missing key reads as 0 here and in getInt(String), while getString(String) returns null.
     */
    public long getLong(String name) {
        return sharedPreferences.getLong(name, 0);
    }

    public int getInt(String name) {
        return sharedPreferences.getInt(name, 0);
    }

    public void putString(String name, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(name, value);
        editor.apply();
    }

    public String getString(String name) {
        return sharedPreferences.getString(name, null);
    }

    public String getString(String name, String defValue) {
        return sharedPreferences.getString(name, defValue);
    }

    public void putBoolean(String name, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(name, value);
        editor.apply();
    }

    public boolean getBoolean(String name , boolean defaultValue ) {
        return sharedPreferences.getBoolean(name, defaultValue);
    }

    public int getInt(String name , int defaultValue) {
        return sharedPreferences.getInt(name, defaultValue);
    }
    public void remove(String name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(name);
        editor.apply();
    }

}
