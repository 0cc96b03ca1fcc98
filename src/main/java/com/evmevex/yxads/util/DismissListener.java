/*
 * Called when an OutsideTouchDialog is cancelled, either by an outside touch or by the back key.
 */
package com.evmevex.yxads.util;

public interface DismissListener {
    void onDismiss();
}
