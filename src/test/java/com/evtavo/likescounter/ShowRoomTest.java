/*
 * Robolectric tests of the purchase screen. It logs its start and shows the price, and a purchase
 * unlocks the full app only when the billing helper lets the payment through. Leaving by the home
 * button or by back returns home, and destroying the screen releases its billing object.
 */
package com.evtavo.likescounter;

import static com.evtavo.likescounter.HomeActivityTest.open;
import static com.evtavo.likescounter.HomeActivityTest.started;
import static com.evtavo.likescounter.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;

import com.evtavo.likescounter.billing.BillingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowRoomTest {

    @Test
    public void opensWithThePriceOfTheFullApp() {
        Stored.put("resize", true);
        ShowRoom room = Robolectric.buildActivity(ShowRoom.class).setup().get();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("showroom_start"));
        // The price text is the unique string followed by "0,99 €!!!".
        assertEquals(room.getString(R.string.unique) + "0,99 \u20ac!!!", text(room, R.id.t_mod));
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, room.getResources().getDisplayMetrics());
        // With resize set, the image is 180 dp tall, converted to pixels and truncated to an int.
        assertEquals((int) px, room.findViewById(R.id.img_pro).getLayoutParams().height);
    }

    @Test
    public void buyingUnlocksTheFullAppOnlyWhenPaid() {
        Stored.put("", "buyer");
        ShowRoom room = Robolectric.buildActivity(ShowRoom.class).setup().get();
        room.findViewById(R.id.b_buy).performClick();
        // While payments do not go through, a purchase shows no toast and leaves the full app
        // locked.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(open().hasFullApp);
        // The static flag is set only around this click and reset at once, so later purchases in
        // the run fail again by default.
        BillingHelper.paymentGoesThrough = true;
        room.findViewById(R.id.b_buy).performClick();
        BillingHelper.paymentGoesThrough = false;
        assertEquals(room.getString(R.string.thx), ShadowToast.getTextOfLatestToast());
        assertTrue(open().hasFullApp);
    }

    @Test
    public void homeAndBackGoHomeAndClosingDisposesBilling() {
        // Pass 0 leaves through the home button and pass 1 through back.
        for (int i = 0; i < 2; i++) {
            ActivityController<ShowRoom> controller = Robolectric.buildActivity(ShowRoom.class).setup();
            ShowRoom room = controller.get();
            if (i == 0) {
                room.findViewById(R.id.b_home).performClick();
            } else {
                room.onBackPressed();
            }
            assertEquals(".HomeActivity", started(room));
            assertTrue(room.isFinishing());
            controller.destroy();
            // Destroying the screen sets its billing field to null.
            assertNull(room.billing);
        }
    }
}
