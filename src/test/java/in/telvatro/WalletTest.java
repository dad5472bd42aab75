/*
 * Redeems coupons through RedeemCoupon and reads them back on the wallet tab and in CouponHistory,
 * with every screen loading from the server asynchronously behind idleUntil waits. The helpers
 * type and submit a code, lay a list out so its rows exist, and check a row's text and its drawn
 * badge. Accounts come from TestServer.signUp on fresh numbers. The network test swaps the app's
 * Retrofit client through TestServer and restores it in finally, so later tests reach the server
 * again.
 */
package in.telvatro;

import static in.telvatro.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

import in.telvatro.activity.CouponHistory;
import in.telvatro.activity.NewMainActivity;
import in.telvatro.activity.RedeemCoupon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The wallet, the coupon history and redeeming a coupon, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static RedeemCoupon redeem(String code) {
        // The helper does not wait for the answer; callers wait for the toast or the failure
        // message.
        RedeemCoupon screen = Robolectric.buildActivity(RedeemCoupon.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtcouponcode)).setText(code);
        screen.findViewById(R.id.btnredeem).performClick();
        return screen;
    }

    /** The rows that the list shows, laid out as on a phone's screen. */
    private static RecyclerView rows(RecyclerView list) {
        // An exact 1080 by 1920 layout makes the list create its row views, which exist only after
        // measuring and layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The main screen with its Wallet tab tapped. */
    private static NewMainActivity walletTab() {
        // The wallet fragment arrives only once the looper idles, which is why callers look for
        // its views inside idleUntil.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ((android.support.design.widget.BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_wallet);
        return main;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertCouponRow(View row, String code, String points) {
        assertEquals("Code: " + code, text(row, R.id.txtcouponcode));
        assertEquals("Added Points: " + points, text(row, R.id.txtpoints));
        // The time must follow the pattern two digits, dash, two digits, dash, four digits, then
        // hh:mm:ss.
        assertTrue(text(row, R.id.txttime).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(((ImageView) row.findViewById(R.id.imgprofile)).getDrawable() instanceof TextDrawable);
    }

    /** Draws the row as the screen would and checks that its badge shows: a dark circle with the white letter on it. */
    private static void assertBadgeShows(View row) {
        // Real pixels need the native graphics mode that the calling test declares; without it the
        // drawn bitmap would not carry the badge.
        Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));
        View badge = row.findViewById(R.id.imgprofile);
        // The centre of the badge must be the dark circle's colour.
        assertEquals(Color.parseColor("#212121"), bitmap.getPixel(badge.getLeft() + badge.getWidth() / 2, badge.getTop() + badge.getHeight() / 2));
        int white = 0;
        // At least one pure white pixel inside the badge means the letter was drawn.
        for (int x = badge.getLeft(); x < badge.getRight(); x++) {
            for (int y = badge.getTop(); y < badge.getBottom(); y++) {
                if (bitmap.getPixel(x, y) == Color.WHITE) white++;
            }
        }
        assertTrue(white > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void redeemedCouponReachesTheWalletAndTheHistory() throws Exception {
        TestServer.signUp(app, "Ravi", TestServer.newMobile());
        RedeemCoupon screen = redeem("TLV-B250");
        // The toast shows only after the server answers; a successful redeem also empties the code
        // field.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Coupon redeemed: 250 points added to your wallet.", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) screen.findViewById(R.id.edtcouponcode)).getText().toString());
        // The lowercase code is accepted too and appears in the list as typed.
        redeem("tlv-c050");
        idleUntil(() -> ShadowToast.shownToastCount() == 2);

        NewMainActivity main = walletTab();
        // The recycler view is checked for null first because the wallet fragment may not be
        // attached yet.
        idleUntil(() -> main.findViewById(R.id.recyclerView) != null && ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        // The balance is the sum of both coupons: 250 + 50 = 300.
        assertEquals("300", ((TextView) main.findViewById(R.id.txtbalancevalue)).getText().toString());
        RecyclerView wallet = rows(main.findViewById(R.id.recyclerView));
        // The newest coupon is listed first, so tlv-c050 comes before TLV-B250.
        assertCouponRow(wallet.getChildAt(0), "tlv-c050", "50");
        assertCouponRow(wallet.getChildAt(1), "TLV-B250", "250");
        assertBadgeShows(wallet.getChildAt(0));

        CouponHistory history = Robolectric.buildActivity(CouponHistory.class).setup().get();
        idleUntil(() -> ((RecyclerView) history.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        assertCouponRow(rows(history.findViewById(R.id.recyclerView)).getChildAt(0), "tlv-c050", "50");
        // The toolbar's home item finishes the history screen.
        shadowOf(history).clickMenuItem(android.R.id.home);
        assertTrue(history.isFinishing());
    }

    @Test
    public void redeemingACodeAgainFails() throws Exception {
        TestServer.signUp(app, "Ravi", TestServer.newMobile());
        redeem("TLV-E075");
        idleUntil(() -> ShadowToast.shownToastCount() == 1);
        // A second redeem of the same code fails, and the toast count stays at one.
        redeem("TLV-E075");
        TestServer.assertFailureShown();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void walletOfAnUnknownUserShowsTheFailure() throws Exception {
        // No account is stored on the phone, so loading the wallet fails and the balance stays
        // empty.
        NewMainActivity main = walletTab();
        TestServer.assertFailureShown();
        assertEquals("", ((TextView) main.findViewById(R.id.txtbalancevalue)).getText().toString());
    }

    @Test
    public void networkFailuresHideTheWaitAndShowTheFailure() throws Exception {
        TestServer.signUp(app, "Ravi", TestServer.newMobile());
        try {
            // Only the history endpoint fails here, so the balance still shows "0" while the
            // failure message appears.
            TestServer.failNetwork("viaGetAPIRedeemCouponHistory");
            NewMainActivity main = walletTab();
            TestServer.assertFailureShown();
            assertEquals("0", ((TextView) main.findViewById(R.id.txtbalancevalue)).getText().toString());
            Robolectric.buildActivity(CouponHistory.class).setup();
            TestServer.assertFailureShown();

            // An empty endpoint makes every request fail, redeeming included.
            TestServer.failNetwork("");
            walletTab();
            TestServer.assertFailureShown();
            redeem("TLV-A100");
            TestServer.assertFailureShown();
        } finally {
            // Restoring in finally keeps a failed assertion from leaving the broken client in
            // place for later tests.
            TestServer.restoreNetwork();
        }
    }
}
