/*
 * Base class with empty click callbacks; override only what is needed.
 */
package com.evmevex.yxads.gift;

public class mosads_mainview_listener {

    public void onGiftGet(){

    }
    public void onGuessLike(){
    }
}
