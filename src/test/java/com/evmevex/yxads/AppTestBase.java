/*
 * Base class for Robolectric tests. Before each test it builds mosads_mymain_activity, which sets
 * up every static module; after each test it closes the latest dialog. The logged helper searches
 * the captured log output.
 */
package com.evmevex.yxads;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as its host does; closes the dialog that GiftCodeView keeps across tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected mosads_mymain_activity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so onCreate has already
        // shown the menu before each test body runs.
        activity = Robolectric.buildActivity(mosads_mymain_activity.class).setup().get();
    }

    @After
    public void closeDialog() {
        // Only the most recent dialog is dismissed; any earlier dialogs are left as they are.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /**
     * This checks for a substring, so the text "log:60" matches any longer message under the same
     * tag that contains it.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
