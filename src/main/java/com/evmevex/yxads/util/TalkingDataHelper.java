/*
 * Passes an event name and label to the TalkingData analytics agent.
 */
package com.evmevex.yxads.util;

import com.tendcloud.tenddata.TCAgent;

public class TalkingDataHelper {

    public static void reportEvent(String event, String label){
        TCAgent.onEvent(event, label);
    }
}
