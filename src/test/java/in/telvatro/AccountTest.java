/*
 * Robolectric tests that drive LoginActivity and EditProfile against TestServer, then read the
 * results from AsqliteDB and from the shown dialogs. Screens are built with Robolectric and filled
 * through type; tap clicks and idles the main looper, and idleUntil waits for work that ends after
 * the network answer. Each test takes its own mobile number, so users registered on TestServer by
 * earlier tests do not clash. The network-failure test restores the network in finally, so later
 * tests get a working server.
 */
package in.telvatro;

import static in.telvatro.TestServer.idleUntil;
import static in.telvatro.TestServer.shownMessage;
import static in.telvatro.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import in.telvatro.activity.EditProfile;
import in.telvatro.activity.LoginActivity;
import in.telvatro.activity.NewMainActivity;
import in.telvatro.database.AsqliteDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-up and editing the profile, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh number.
     */
    private final String mobile = TestServer.newMobile();

    /**
     * Sets the text directly; no key events or focus changes happen.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view; ButterKnife takes the next tap only once the main looper has idled. */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts sign-up as BaseVerification does for an unknown number, with Mobile and contryCode
     * extras but no tokenKey, and fills name, state and city, leaving the tap to the caller.
     */
    private LoginActivity signUpScreen(String name, String mobile) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("Mobile", mobile).putExtra("contryCode", "91")).setup().get();
        type(screen, R.id.txtname, name);
        type(screen, R.id.pickState, "Kerala");
        type(screen, R.id.enterCity, "Kochi");
        return screen;
    }

    /**
     * Taps the sign-up button, waits until the given message is the one shown, and checks that the
     * refusal started no other screen.
     */
    private static void answered(Activity screen, String message) throws Exception {
        tap(screen, R.id.lnrdetailsvisible);
        idleUntil(() -> message.equals(shownMessage()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void signUpStoresTheNewUserAndOpensMain() throws Exception {
        // The name is padded with spaces; the stored name without them shows sign-up trims it.
        LoginActivity screen = signUpScreen(" Ravi ", mobile);
        tap(screen, R.id.lnrdetailsvisible);
        idleUntil(() -> screen.isFinishing());
        assertEquals(NewMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AsqliteDB db = new AsqliteDB(app);
        // Only checks that the server assigned an id longer than three characters, not a
        // particular value.
        assertTrue(db.UserId().length() > 3);
        assertEquals("Ravi", db.UserName());
        assertEquals(mobile, db.mobileno());
        assertEquals("Kerala", db.State());
        assertEquals("Kochi", db.City());
    }

    @Test
    public void signUpBlankFieldsShowTheirMessageInFieldOrderAndCheckButtonCloses() {
        // Built without extras, since the blank-field checks come before any server request.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // City is filled first to show that the name is still reported before it: the messages
        // follow field order, one per tap.
        type(screen, R.id.enterCity, "Kochi");
        tap(screen, R.id.lnrdetailsvisible);
        assertEquals("Please enter your name", shownMessage());
        type(screen, R.id.txtname, "Ravi");
        tap(screen, R.id.lnrdetailsvisible);
        assertEquals("Please enter state", shownMessage());
        type(screen, R.id.pickState, "Kerala");
        // Two spaces count as blank.
        type(screen, R.id.enterCity, "  ");
        tap(screen, R.id.lnrdetailsvisible);
        assertEquals("Please enter city", shownMessage());
        screen.findViewById(R.id.checkButton).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signUpShowsTheServersRefusals() throws Exception {
        // Registers the number on TestServer first, so signing up with it again is refused.
        TestServer.get("viaSignupUser", "CountryCode", "91", "Mobile", mobile, "Name", "Ravi", "category", "Painter", "LOGINID", mobile);
        answered(signUpScreen("Ravi", mobile), "mobile number already exist");

        // A different number but a login id equal to the number the next sign-up passes, so that
        // sign-up hits an existing login id.
        TestServer.get("viaSignupUser", "Mobile", TestServer.newMobile(), "Name", "Anu", "LOGINID", "anu-login");
        answered(signUpScreen("Anu", "anu-login"), "email id already exist");
        // A missing number gets the generic failure message.
        answered(signUpScreen("Ravi", null), "Transaction failed. Please try again.");
    }

    @Test
    public void editProfileSavesOnTheServerStoresAndReturnsOk() throws Exception {
        // TestServer.signUp leaves a registered user in the local store, which EditProfile loads
        // on start; the email field holds the mobile number, which sign-up uses as login id.
        TestServer.signUp(app, "Ravi", mobile);
        EditProfile screen = Robolectric.buildActivity(EditProfile.class).setup().get();
        assertEquals("Ravi", text(screen, R.id.txtName));
        assertEquals(mobile, text(screen, R.id.txtmobile));
        assertEquals(mobile, text(screen, R.id.txtemail));

        String newMobile = TestServer.newMobile();
        // The trailing space in the name is trimmed before saving.
        type(screen, R.id.txtName, "Ravi Kumar ");
        type(screen, R.id.txtmobile, newMobile);
        type(screen, R.id.txtemail, "ravi@example.in");
        tap(screen, R.id.imgupdate);
        idleUntil(() -> screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AsqliteDB db = new AsqliteDB(app);
        assertEquals("Ravi Kumar", db.UserName());
        assertEquals(newMobile, db.mobileno());
        assertEquals("ravi@example.in", db.loginid());
        // Checks the server side of the edit through TestServer's answer to another sign-up with
        // newMobile.
        assertEquals("3", TestServer.get("viaSignupUser", "Mobile", newMobile, "Name", "X", "LOGINID", "x"));
    }

    @Test
    public void editProfileBlankFieldsInFieldOrderAndUnknownUserFails() throws Exception {
        // Stores a user with id "1" directly, without TestServer, so the server does not know it
        // and the final save fails.
        new AsqliteDB(app).RegisterMobile("", "1", mobile, "Ravi", 1, "", "", "", 1, "", "", "", "91", "", "", mobile, "", "", "", "Painter", "", "");
        EditProfile screen = Robolectric.buildActivity(EditProfile.class).setup().get();
        type(screen, R.id.txtName, "");
        type(screen, R.id.txtmobile, "");
        tap(screen, R.id.imgupdate);
        assertEquals("Please enter name", shownMessage());
        type(screen, R.id.txtName, "Ravi");
        tap(screen, R.id.imgupdate);
        assertEquals("Please enter mobile", shownMessage());
        type(screen, R.id.txtmobile, mobile);
        // A single space counts as a blank email.
        type(screen, R.id.txtemail, " ");
        tap(screen, R.id.imgupdate);
        assertEquals("Please enter email id", shownMessage());

        type(screen, R.id.txtemail, "ravi@example.in");
        tap(screen, R.id.imgupdate);
        TestServer.assertFailureShown();
        // On failure the screen stays open and the stored name is unchanged.
        assertTrue(!screen.isFinishing());
        assertEquals("Ravi", new AsqliteDB(app).UserName());
    }

    @Test
    public void networkFailureHidesTheWaitAndShowsTheFailure() throws Exception {
        TestServer.signUp(app, "Ravi", mobile);
        try {
            // Network requests fail until restoreNetwork, which finally always calls, so later
            // tests are not affected.
            TestServer.failNetwork("");
            LoginActivity signUp = signUpScreen("Anu", TestServer.newMobile());
            tap(signUp, R.id.lnrdetailsvisible);
            TestServer.assertFailureShown();
            EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
            tap(edit, R.id.imgupdate);
            TestServer.assertFailureShown();
            assertTrue(!edit.isFinishing());
        } finally {
            TestServer.restoreNetwork();
        }
    }

    @Test
    public void storeReadsTheRegisteredPhoneAndKeepsCategoriesAndLocations() throws Exception {
        TestServer.signUp(app, "Ravi", mobile);
        AsqliteDB db = new AsqliteDB(app);
        assertEquals(mobile, db.getphoneregistration());

        db.insertAllCategory("1", "Interior", "", "0");
        Cursor categories = db.FetchAllCategory();
        // FetchAllCategory's cursor is read without moveToFirst, so it comes back already on its
        // first row.
        assertEquals("Interior", categories.getString(categories.getColumnIndex("category_name")));
        categories.close();

        db.Insertlocation("Kochi");
        // Reads LocationTB directly to check the row Insertlocation wrote.
        Cursor locations = db.getReadableDatabase().rawQuery("select LocationName from LocationTB", null);
        assertTrue(locations.moveToFirst());
        assertEquals("Kochi", locations.getString(0));
        locations.close();
    }
}
