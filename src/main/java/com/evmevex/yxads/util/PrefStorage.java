/*
 * Writes and reads string values in a named SharedPreferences file that is private to the app.
 */
package com.evmevex.yxads.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PrefStorage {

    public static void putValues(Context context, String name, Map<String,String> values){
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for(Map.Entry<String,String> entry : values.entrySet()){
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply updates memory at once and writes to disk in the background, so a getValue call
        // right after it already sees the new values.
        editor.apply();
    }

    public static String getValue(Context context, String name, String key){
        // Returns null when the key is absent. If the key holds a value that is not a String, this
        // throws ClassCastException.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }
}
