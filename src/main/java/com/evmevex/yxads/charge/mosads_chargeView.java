/*
 * Recharge entry points that show no interface: init does nothing, and show and giftSuccess only
 * pass their argument to mosads_myLog.
 */
package com.evmevex.yxads.charge;

import com.evmevex.yxads.mosads_myLog;

/**
 * 弹出充值界面
 */
public class mosads_chargeView {

    public static void init(){

    }

    public static void show(String error){
        mosads_myLog.log("mosads_chargeView show log:" + error);
    }
    public static void giftSuccess(String yuanbao){
        mosads_myLog.log("mosads_chargeView show log:" + yuanbao);
    }
}
