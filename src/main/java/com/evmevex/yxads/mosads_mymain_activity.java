/*
 * Sets up the app at start: it stores this activity's WindowManager in a static field for other
 * classes, then initialises the gift dialog, the floating menu, the charge view and the network
 * helper. After that it shows the menu with both buttons visible. The init calls must come before
 * show and the visibility setters, because MainViewTest shows that the setters only log when no
 * menu is shown.
 */
package com.evmevex.yxads;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.evmevex.yxads.charge.mosads_chargeView;
import com.evmevex.yxads.gift.GiftCodeView;
import com.evmevex.yxads.gift.MainViewManager;
import com.evmevex.yxads.gift.mosads_mainview_listener;
import com.evmevex.yxads.util.NetHelper;

/**
 * 启动界面：初始化各模块并显示浮动菜单
 */
public class mosads_mymain_activity extends Activity {
    private static WindowManager winManager;

    public static WindowManager getWinManager(){
        return winManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is static, so after a later onCreate, getWinManager returns the newest
        // activity's manager.
        winManager = getWindowManager();
        GiftCodeView.init(this);
        MainViewManager.init(this);
        mosads_chargeView.init();
        // If no string resource has this name, getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        NetHelper.init(getString(getResources().getIdentifier("mosads_gift_server", "string", getPackageName())));

        MainViewManager.show(new mosads_mainview_listener());
        MainViewManager.setGiftButtonVisible(true);
        MainViewManager.setGuessLikeButtonVisible(true);
    }
}
