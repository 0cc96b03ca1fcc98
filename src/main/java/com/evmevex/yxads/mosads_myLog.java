/*
 * Writes debug messages to the Android log under the tag yyxx, where the tests search for them.
 */
package com.evmevex.yxads;

import android.util.Log;

public class mosads_myLog {

    public static void log(String msg){
        Log.d("yyxx", msg);
    }
}
