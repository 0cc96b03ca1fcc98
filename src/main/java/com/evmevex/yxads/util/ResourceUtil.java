/*
 * Looks up layout and view ids by resource name in the app's own package. Both methods return 0
 * when no resource has that name.
 */
package com.evmevex.yxads.util;

import android.content.Context;

public class ResourceUtil {

    public static int getLayoutId(Context context, String name){
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getButtonId(Context context, String name){
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
