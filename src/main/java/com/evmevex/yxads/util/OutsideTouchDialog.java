/*
 * An AlertDialog that closes when the user touches outside its window and passes that cancel on to
 * a DismissListener.
 */
package com.evmevex.yxads.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 点击窗口外部时通知 DismissListener
 */
public class OutsideTouchDialog extends AlertDialog {

    public OutsideTouchDialog(Context context){
        super(context);
        setCanceledOnTouchOutside(true);
    }

    /**
     * This replaces any earlier cancel listener. A plain dismiss() call does not reach the
     * listener; only a cancel does.
     */
    public void setListener(final DismissListener listener){
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }
}
