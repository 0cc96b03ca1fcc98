/*
 * Manages a floating panel that is added straight to the window manager. It sits at the right
 * edge, centred vertically, and holds a gift button and a guess-like button. init stores the
 * activity and the window manager and clears mainView. show inflates and adds the panel once, and
 * ignores later calls while mainView is set. Both buttons start invisible, and the two visibility
 * setters reveal them, but only after show. The gift button opens the GiftCodeView dialog and then
 * notifies the listener, while the guess-like button only notifies the listener.
 */
package com.evmevex.yxads.gift;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.androidquery.AQuery;
import com.evmevex.yxads.util.ResourceUtil;
import com.evmevex.yxads.util.TalkingDataHelper;
import com.evmevex.yxads.mosads_myLog;
import com.evmevex.yxads.mosads_mymain_activity;

public class MainViewManager {
    public static Activity activity;
    /**
     * Taken from mosads_mymain_activity in init; show adds the panel through it.
     */
    public static WindowManager windowManager;
    /**
     * Non-null once show has added the panel; it is the guard used by show and by both visibility
     * setters.
     */
    public static View mainView;
    /**
     * Replaced on each show that gets past the guard and may be null, so both click handlers check
     * it.
     */
    public static mosads_mainview_listener listener;
    public static boolean giftEnabled;
    public static boolean guessLikeEnabled;

    public static void init(Activity activity1){
        activity = activity1;
        // Clearing mainView here lets the next show inflate and add a fresh panel.
        mainView = null;
        windowManager = mosads_mymain_activity.getWinManager();
        mosads_myLog.log("mosads_mainview init");
        giftEnabled = false;
        guessLikeEnabled = false;
    }

    /**
     * Attaches the click handlers and hides both buttons. It looks buttons up through the mainView
     * field, so that field must already hold this view.
     */
    private static void initMainView(View view){
        AQuery query = new AQuery(view);

        int giftButtonId = ResourceUtil.getButtonId(activity, "mosads_mainviewgift_click_btn");
        mosads_myLog.log("mosads_mainview initMainView onclick mosads_native_click_bnid");
        query.id(giftButtonId).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mosads_myLog.log("gift acitive onclick mosads_mainviewgift_click_btnid");
                TalkingDataHelper.reportEvent("giftviewshow", "mainviewgift_onclick");
                // The dialog opens before the listener is told; GiftCodeView.init must have set
                // its activity for this to work.
                GiftCodeView.showGiftView();
                if(listener != null){
                    listener.onGiftGet();
                }
            }
        });

        int guessLikeButtonId = ResourceUtil.getButtonId(activity, "mosads_mainviewguesslike_click_btn");
        query.id(guessLikeButtonId).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mosads_myLog.log("gift acitive onclick mosads_mainviewguesslike_click_btnid");
                TalkingDataHelper.reportEvent("gusslikeshow", "mainviewgeusslike_click");
                if(listener != null){
                    listener.onGuessLike();
                }
            }
        });

        View giftButton = mainView.findViewById(giftButtonId);
        // INVISIBLE keeps the button's space in the layout, so the panel size stays the same when
        // it is shown later.
        giftButton.setVisibility(View.INVISIBLE);


        View guessLikeButton = mainView.findViewById(guessLikeButtonId);
        guessLikeButton.setVisibility(View.INVISIBLE);
    }
    /**
     * @param listener2
     * 显示弹窗菜单
     */
    public static void show(mosads_mainview_listener listener2) {
        // A repeated show while the panel exists is logged and ignored, and the earlier listener
        // stays in place.
        if(mainView != null){
            mosads_myLog.log("mosads_mainview err show mMainView != null");
            return;
        }
        listener = listener2;
        mosads_myLog.log("mosads_mainview show");
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // The panel window never takes key input focus, so typing keeps going to the window
        // underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.RGBA_8888;

        int layoutId = ResourceUtil.getLayoutId(activity, "mosads_mainactivityview_activity");
        mainView = View.inflate(activity,layoutId,null);
        // mainView is assigned on the line above because initMainView finds the buttons through
        // that field.
        initMainView(mainView);


        windowManager.addView(mainView, params);


    }

    /**
     * Only toggles between VISIBLE and INVISIBLE. It logs and does nothing before show has created
     * the panel.
     */
    public static void setGiftButtonVisible(boolean isVisible) {
        if(mainView == null){
            mosads_myLog.log("mosads_mainview err show mMainView == null");
            return;
        }

        int giftButtonId = ResourceUtil.getButtonId(activity, "mosads_mainviewgift_click_btn");
        if(isVisible){
            View giftButton = mainView.findViewById(giftButtonId);
            giftButton.setVisibility(View.VISIBLE);
        }else{
            View giftButton = mainView.findViewById(giftButtonId);
            giftButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same rules as setGiftButtonVisible, applied to the guess-like button.
     */
    public static void setGuessLikeButtonVisible(boolean isVisible) {
        if(mainView == null){
            mosads_myLog.log("mosads_mainview err show mMainView == null");
            return;
        }

        int guessLikeButtonId = ResourceUtil.getButtonId(activity, "mosads_mainviewguesslike_click_btn");
        if(isVisible){
            View guessLikeButton = mainView.findViewById(guessLikeButtonId);
            guessLikeButton.setVisibility(View.VISIBLE);
        }else{
            View guessLikeButton = mainView.findViewById(guessLikeButtonId);
            guessLikeButton.setVisibility(View.INVISIBLE);
        }
    }
}
