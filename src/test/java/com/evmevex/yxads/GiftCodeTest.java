/*
 * Tests gift-code redemption end to end. A local GiftServer on the port named in the
 * mosads_gift_server URL answers real HTTP requests. Each test types a code into GiftCodeView's
 * dialog and clicks the get button. It then checks the resulting toast and the CheckMny value
 * stored in the UserData preferences.
 */
package com.evmevex.yxads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.evmevex.yxads.gift.GiftCodeView;
import com.evmevex.yxads.util.ResourceUtil;
import com.sun.net.httpserver.HttpServer;

import giftserver.GiftServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GiftCodeTest extends AppTestBase {
    private HttpServer server;
    /**
     * Holds the dialog from the latest redeem call, so a test can check whether it is still
     * showing.
     */
    private Dialog dialog;

    @After
    public void stopServer() {
        // This is null in tests that never start a server.
        if (server != null) {
            server.stop(0);
        }
    }

    private void startServer() throws Exception {
        String url = activity.getString(activity.getResources().getIdentifier("mosads_gift_server", "string", activity.getPackageName()));
        // Only the two listed codes are valid, and each can be redeemed once. The URL must name an
        // explicit port, because getPort returns -1 when it has none.
        server = GiftServer.start(Uri.parse(url).getPort(), "GIFT000001", "GIFT000002");
    }

    private String redeem(String code) throws InterruptedException {
        // The toast count is taken before the click, so the loop below waits for a new toast
        // rather than an older one.
        int toasts = ShadowToast.shownToastCount();
        GiftCodeView.showGiftView();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceUtil.getButtonId(activity, "mosads_gitfview_editcode"))).setText(code);
        dialog.findViewById(ResourceUtil.getButtonId(activity, "mosads_gitfview_btnget")).performClick();
        // Polls up to 500 × 10 ms, about 5 s. Each pass runs the queued main-looper tasks, so the
        // result that NetHelper posts from its thread gets delivered. If no toast appears in that
        // time, the previous toast's text is returned.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private SharedPreferences userData() {
        return activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }

    @Test
    public void validCodesAdd300Each() throws Exception {
        startServer();
        assertEquals("领取成功！", redeem("GIFT000001"));
        assertEquals("300", userData().getString("CheckMny", null));
        assertEquals("领取成功！", redeem("GIFT000002"));
        assertEquals("600", userData().getString("CheckMny", null));
    }

    @Test
    public void usedOrUnknownCodesAreRefusedAndGarbageCountsAsZero() throws Exception {
        startServer();
        // A stored balance that is not a number counts as 0: one valid code then gives "300", and
        // refused codes add nothing.
        userData().edit().putString("CheckMny", "oops").commit();
        assertEquals("领取成功！", redeem("GIFT000001"));
        assertEquals("已兑换过！", redeem("GIFT000001"));
        assertEquals("无效兑换码！", redeem("UNKNOWN0001"));
        assertEquals("300", userData().getString("CheckMny", null));
    }

    @Test
    public void emptyAndShortCodesSendNoRequest() throws Exception {
        // An empty code only shows a toast, and the dialog stays open.
        assertEquals("请输入验证码！", redeem(""));
        assertTrue(dialog.isShowing());
        // A four-character code is refused locally, and the dialog closes.
        assertEquals("无效兑换码！", redeem("GIFT"));
        assertFalse(dialog.isShowing());
        // No server is running here, so any request would produce a late failure toast. Waiting
        // and idling again proves that only the two local toasts appeared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void serverDownToastsNetworkFailure() throws Exception {
        // With no server started the connection fails, so the failure toast shows and the balance
        // is never written.
        assertEquals("兑换失败，请检查网络！", redeem("GIFT000001"));
        assertNull(userData().getString("CheckMny", null));
    }
}
