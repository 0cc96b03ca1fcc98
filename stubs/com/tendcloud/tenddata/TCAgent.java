/*
 * A plain stand-in for the TalkingData analytics SDK, which no registry serves.
 * Only what TalkingDataHelper calls: each event goes to the Android log.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TCAgent {

    public static void onEvent(String eventId, String label){
        // Only logs; the real TalkingData SDK records the event.
        Log.i("TCAgent", eventId + " " + label);
    }
}
