/*
 * Tests the floating menu and gift dialog against Robolectric's shadow window manager. It checks
 * where the menu is placed, that a second show adds nothing, and that the buttons hide and show.
 * It also checks that clicks reach the listener and report analytics events, the dialog's width
 * and its closing on an outside touch, and the charge view's logging.
 */
package com.evmevex.yxads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evmevex.yxads.charge.mosads_chargeView;
import com.evmevex.yxads.gift.GiftCodeView;
import com.evmevex.yxads.gift.MainViewManager;
import com.evmevex.yxads.gift.mosads_mainview_listener;
import com.evmevex.yxads.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class MainViewTest extends AppTestBase {
    /**
     * Resource names of the menu's two buttons; ResourceUtil resolves them to ids.
     */
    private static final String GIFT = "mosads_mainviewgift_click_btn", GUESS = "mosads_mainviewguesslike_click_btn";
    /**
     * Records listener callbacks in click order. JUnit makes a new instance for each test, so the
     * list starts empty every time.
     */
    private final List<String> heard = new ArrayList<>();

    private List<View> windowViews() {
        // Returns the views added to the activity's window manager, which is where the menu is
        // expected to be added.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    private View button(String name) {
        return MainViewManager.mainView.findViewById(ResourceUtil.getButtonId(activity, name));
    }

    private void click(String name) {
        // The static listener is replaced just before the click, so only this recorder hears it,
        // not the one set in onCreate.
        MainViewManager.listener = new mosads_mainview_listener() {
            @Override
            public void onGiftGet() {
                heard.add("gift");
            }

            @Override
            public void onGuessLike() {
                heard.add("guess");
            }
        };
        button(name).performClick();
    }

    @Test
    public void startShowsMenuAtRightEdgeWithBothButtons() {
        assertTrue(windowViews().contains(MainViewManager.mainView));
        // The menu is expected to be centred vertically at the right edge of the screen.
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT,
                ((WindowManager.LayoutParams) MainViewManager.mainView.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, button(GIFT).getVisibility());
        assertEquals(View.VISIBLE, button(GUESS).getVisibility());
    }

    @Test
    public void secondShowAddsNothingAndButtonsHideAndShow() {
        // onCreate has already shown the menu, so this second show must add no view and only log.
        int count = windowViews().size();
        MainViewManager.show(new mosads_mainview_listener());
        assertEquals(count, windowViews().size());
        assertTrue(logged("yyxx", "mosads_mainview err show mMainView != null"));

        MainViewManager.setGiftButtonVisible(false);
        MainViewManager.setGuessLikeButtonVisible(false);
        // Hidden buttons are expected to be INVISIBLE, which keeps their layout space, rather than
        // GONE.
        assertEquals(View.INVISIBLE, button(GIFT).getVisibility());
        assertEquals(View.INVISIBLE, button(GUESS).getVisibility());
        MainViewManager.setGiftButtonVisible(true);
        assertEquals(View.VISIBLE, button(GIFT).getVisibility());
    }

    @Test
    public void visibilityBeforeShowOnlyLogs() {
        // The test expects that calling init again leaves no menu shown, so the setters below only
        // log.
        MainViewManager.init(activity);
        MainViewManager.setGiftButtonVisible(true);
        MainViewManager.setGuessLikeButtonVisible(true);
        assertTrue(logged("yyxx", "mosads_mainview err show mMainView == null"));
    }

    @Test
    public void giftButtonOpensDialogAndTellsListener() {
        click(GIFT);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("gift"), heard);
        // The TCAgent stub logs under the tag TCAgent, so the analytics event can be checked in
        // the log.
        assertTrue(logged("TCAgent", "giftviewshow"));
    }

    @Test
    public void guessLikeButtonTellsListener() {
        click(GUESS);
        assertEquals(List.of("guess"), heard);
        assertTrue(logged("TCAgent", "gusslikeshow"));
    }

    @Test
    public void dialogIs350dpWideReplacedOnShowAndClosedByOutsideTouch() {
        GiftCodeView.showGiftView();
        Dialog first = ShadowDialog.getLatestDialog();
        // The second show is expected to dismiss the first dialog and open a new one.
        GiftCodeView.showGiftView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        // 350 dp in pixels: at density 1.5 this gives 525. For positive values, Math.round agrees
        // with the +0.5 truncation in DimenUtil.
        assertEquals(Math.round(350 * activity.getResources().getDisplayMetrics().density),
                dialog.getWindow().getAttributes().width);

        // An outside touch is expected to cancel the dialog. Idling runs the queued cancel
        // handling, whose close message is then in the log.
        dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(logged("yyxx", "mosads_giftgetview close"));
    }

    @Test
    public void chargeViewLogsItsArgument() {
        // Both calls are only expected to write their argument to the yyxx log.
        mosads_chargeView.show("no money");
        mosads_chargeView.giftSuccess("60");
        assertTrue(logged("yyxx", "no money") && logged("yyxx", "log:60"));
    }
}
