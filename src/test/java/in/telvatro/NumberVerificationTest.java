/*
 * Walks a number through verification. Registration passes the number and country to
 * Callverification, which starts the VerficationCall service. A ring from TestServer.CALLER then
 * verifies the number, while a refused call or a minute without a call falls back to
 * Resendverificationcode and the Verification code screen. Services do not run on their own under
 * Robolectric, so runStartedService pulls the recorded start and runs it. Server answers reach the
 * main looper from other threads, which is why idleUntil polls for them. Each test uses a fresh
 * number from TestServer.newMobile, so accounts that other tests created on the server do not
 * interfere.
 */
package in.telvatro;

import static in.telvatro.TestServer.idleUntil;
import static in.telvatro.TestServer.shownMessage;
import static in.telvatro.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import in.telvatro.activity.Callverification;
import in.telvatro.activity.Countrycode;
import in.telvatro.activity.LoginActivity;
import in.telvatro.activity.NewMainActivity;
import in.telvatro.activity.Registration;
import in.telvatro.activity.Verification;
import in.telvatro.database.AsqliteDB;
import in.telvatro.service.Resendverificationcode;
import in.telvatro.service.VerficationCall;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTelephonyManager;

/** A number is entered, then verified by a call or by a code, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NumberVerificationTest {

    /**
     * All screens and services here share this application, so its shadow records every start made
     * during a test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowTelephonyManager phone;
    /**
     * A fresh number per test instance keeps server-side accounts from earlier tests out of the
     * way.
     */
    private final String mobile = TestServer.newMobile();

    /**
     * Runs before each test. It grants the phone permissions so that no screen stops to ask for
     * them, and it sets the SIM country that makes Registration preselect India and +91.
     */
    @Before
    public void phone() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setSimCountryIso("in");
        // failedSetVerifyShowsTheFailure clears this device id before building its screen.
        phone.setDeviceId("356938035643809");
    }

    /**
     * The extra keys are the same ones that
     * registrationPreselectsTheSimCountryAndPassesTheNumberOn checks on Registration's outgoing
     * intent, spelling included.
     */
    private Intent withNumber(Class<?> screen, String countryCode) {
        return new Intent(app, screen).putExtra("Mobile", mobile).putExtra("contryCode", countryCode).putExtra("countryname", "India");
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started; otherwise the intent is consumed, so the next
        // call reports the start after it.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Runs the service that the screen started, as the phone would. */
    private Intent runStartedService(Class<?> service) {
        // Consumes the recorded start and checks that it targets the expected service before
        // running it.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        // Resendverificationcode is built as an intent service and its intent is handled directly.
        // VerficationCall is built as a plain service and sent one start command, with flags 0 and
        // start id 1.
        if (service == Resendverificationcode.class) {
            Robolectric.buildIntentService(Resendverificationcode.class, intent).create().handleIntent();
        } else {
            Robolectric.buildService(VerficationCall.class, intent).create().startCommand(0, 1);
        }
        // The intent is returned so callers can check the extras the screen put on it.
        return intent;
    }

    private void assertFellBackToCode() {
        // A reSend of "0" marks the first send, as against the "1" that the resend button uses.
        assertEquals("0", runStartedService(Resendverificationcode.class).getStringExtra("reSend"));
        // The code sent is stored locally as exactly four digits.
        assertTrue(new AsqliteDB(app).getotp().matches("\\d{4}"));
        assertEquals(Verification.class.getName(), nextStarted());
    }

    @Test
    public void registrationPreselectsTheSimCountryAndPassesTheNumberOn() {
        Registration screen = Robolectric.buildActivity(Registration.class).setup().get();
        // Both values come from the SIM country that the @Before method set.
        assertEquals("India", text(screen, R.id.txtcountry));
        assertEquals("+91", text(screen, R.id.txtcode));

        screen.findViewById(R.id.lnrcountry).performClick();
        // The country row opens the picker for a result instead of a plain start.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Countrycode.class.getName(), pick.intent.getComponent().getClassName());
        // The picker's result carries the code without a plus; the screen adds it when showing, so
        // 977 becomes +977.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("Country", "Nepal").putExtra("Code", "977"));
        assertEquals("Nepal", text(screen, R.id.txtcountry));
        assertEquals("+977", text(screen, R.id.txtcode));

        ((EditText) screen.findViewById(R.id.edtmobile)).setText(mobile);
        screen.findViewById(R.id.btnnext).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Callverification.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, next.getStringExtra("Mobile"));
        // The number screen receives the code without the plus, as it was picked.
        assertEquals("977", next.getStringExtra("contryCode"));
        assertEquals("Nepal", next.getStringExtra("countryname"));
    }

    @Test
    public void registrationWithoutNumberShowsError() {
        Registration screen = Robolectric.buildActivity(Registration.class).setup().get();
        screen.findViewById(R.id.btnnext).performClick();
        // An empty number shows a dialog and keeps the user on the screen.
        assertEquals("Please enter mobile number", shownMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void countryPickerListsSearchesAndReturnsTheTappedCountry() {
        Countrycode screen = Robolectric.buildActivity(Countrycode.class).setup().get();
        // The country list fills in after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.lstsearch);
        EditText search = screen.findViewById(R.id.edtSeach);
        int all = list.getAdapter().getItemCount();
        assertTrue(all > 200);

        android.support.v7.widget.Toolbar toolbar = screen.findViewById(R.id.gmail_toolbar);
        // The search action toggles the field: the first call shows it, and the second hides it
        // and restores the full list.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("Nep");
        // "Nep" leaves exactly one country.
        assertEquals(1, list.getAdapter().getItemCount());
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(all, list.getAdapter().getItemCount());

        // The filter is applied again, and then the list is laid out, because a RecyclerView
        // creates no row views until it is measured and laid out.
        search.setText("Nep");
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("+977", ((TextView) row.findViewById(R.id.txtcode)).getText().toString());
        // The tap is sent through the list as a down and an up 50 ms apart at the row's centre,
        // rather than by clicking the row view.
        long t = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(screen.isFinishing());
        // The picker returns the name and the code without a plus, the same shape Registration
        // consumes above.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Nepal", shadowOf(screen).getResultIntent().getStringExtra("Country"));
        assertEquals("977", shadowOf(screen).getResultIntent().getStringExtra("Code"));
    }

    @Test
    public void ringFromTheServersNumberVerifiesANewNumberAndOpensSignUp() throws Exception {
        Callverification screen = Robolectric.buildActivity(Callverification.class, withNumber(Callverification.class, "91")).setup().get();
        // With code "91" the number is shown as "+91 " followed by the number.
        assertEquals("+91 " + mobile, text(screen, R.id.txtnumber));
        runStartedService(VerficationCall.class);
        // The screen only reacts to rings once its listener is registered on the telephony
        // manager, so the test waits for that before ringing.
        idleUntil(() -> phone.getListener() != null);

        // A ring from any other number starts nothing.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "9876500000");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());

        // TestServer.CALLER is the number TestServer passes to the server it starts, so a ring
        // from it counts as the verification call.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, TestServer.CALLER);
        idleUntil(() -> screen.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, next.getStringExtra("Mobile"));
        AsqliteDB db = new AsqliteDB(app);
        // A user id of "0" with the number stored leads to LoginActivity, which carries the number
        // on.
        assertEquals("0", db.UserId());
        assertEquals(mobile, db.mobileno());
    }

    @Test
    public void refusedCallFallsBackToACode() throws Exception {
        // This test expects an empty country code to end in a refused call and the code fallback.
        Robolectric.buildActivity(Callverification.class, withNumber(Callverification.class, "")).setup();
        runStartedService(VerficationCall.class);
        // peek leaves the intent in place so that assertFellBackToCode can still consume it.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertFellBackToCode();
    }

    @Test
    public void noCallWithinAMinuteFallsBackToACode() {
        Robolectric.buildActivity(Callverification.class, withNumber(Callverification.class, "91")).setup();
        // The call service is recorded but never run, so only the screen's timer can move things
        // on.
        assertEquals(VerficationCall.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Nothing happens by 59 seconds; two more seconds, 61 in all, pass the one-minute mark and
        // trigger the fallback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFellBackToCode();
    }

    @Test
    public void leavingBeforeAResultStartsNothingLater() {
        // The screen is destroyed at once, and the service start it recorded is discarded on the
        // next line.
        Robolectric.buildActivity(Callverification.class, withNumber(Callverification.class, "91")).setup().pause().stop().destroy();
        shadowOf(app).getNextStartedService();
        // Even 61 seconds later, past the one-minute timeout, the destroyed screen starts neither
        // a service nor an activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(nextStarted());
    }

    @Test
    public void failedSetVerifyShowsTheFailure() throws Exception {
        phone.setDeviceId(null);
        Callverification screen = Robolectric.buildActivity(Callverification.class, withNumber(Callverification.class, "91")).setup().get();
        // The broadcast is sent directly, with verifysts "1", as the call service's answer; a
        // failure dialog is expected while the screen stays open.
        app.sendBroadcast(new Intent("VerificationcallNew").putExtra("verifysts", "1"));
        idleUntil(() -> "Verification failed. Try Again.".equals(shownMessage()));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void rightCodeVerifiesAKnownNumberAndOpensMain() throws Exception {
        // Creating the account first makes the number a known user, so verification leads to the
        // main screen instead of sign-up.
        String userId = TestServer.get("viaSignupUser", "CountryCode", "91", "Mobile", mobile, "Name", "Ravi", "category", "Painter", "LOGINID", mobile);
        // Sending the first code stores it locally, which is where the typed code below is read
        // from.
        Robolectric.buildIntentService(Resendverificationcode.class, new Intent().putExtra("mobile", mobile).putExtra("reSend", "0")).create().handleIntent();
        Verification screen = Robolectric.buildActivity(Verification.class, withNumber(Verification.class, "91")).setup().get();
        assertEquals("+91 " + mobile, text(screen, R.id.txtnumber));

        ((EditText) screen.findViewById(R.id.edtcode)).setText(new AsqliteDB(app).getotp());
        screen.findViewById(R.id.btnverify).performClick();
        idleUntil(() -> screen.isFinishing());
        assertEquals(NewMainActivity.class.getName(), nextStarted());
        // A successful verification stores the account's id and name on the phone.
        assertEquals(userId, new AsqliteDB(app).UserId());
        assertEquals("Ravi", new AsqliteDB(app).UserName());
    }

    @Test
    public void emptyOrWrongCodeShowsErrorAndResendSendsTheSameCodeAgain() {
        Robolectric.buildIntentService(Resendverificationcode.class, new Intent().putExtra("mobile", mobile).putExtra("reSend", "0")).create().handleIntent();
        String code = new AsqliteDB(app).getotp();
        Verification screen = Robolectric.buildActivity(Verification.class, withNumber(Verification.class, "91")).setup().get();

        // With the field empty the check stops before comparing codes.
        screen.findViewById(R.id.btnverify).performClick();
        assertEquals("Please enter verification code", shownMessage());
        ((EditText) screen.findViewById(R.id.edtcode)).setText(code.equals("1111") ? "2222" : "1111");
        screen.findViewById(R.id.btnverify).performClick();
        assertEquals("Invalid verification code", shownMessage());
        assertNull(nextStarted());

        // The stored code is cleared, so the final check proves that the resend stored it again.
        new AsqliteDB(app).insertotp("");
        screen.findViewById(R.id.btnresend).performClick();
        Intent resend = runStartedService(Resendverificationcode.class);
        assertEquals("1", resend.getStringExtra("reSend"));
        assertEquals(mobile, resend.getStringExtra("mobile"));
        // The resend delivers the same code as the first send, not a new one.
        assertEquals(code, new AsqliteDB(app).getotp());
    }
}
