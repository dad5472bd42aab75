/*
 * HomeActivity reads the user id stored in AsqliteDB, starts Registration or NewMainActivity, and
 * finishes. Each test seeds the database before routedTo builds the launcher, and routedTo reports
 * where it went.
 */
package in.telvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import in.telvatro.activity.HomeActivity;
import in.telvatro.activity.NewMainActivity;
import in.telvatro.activity.Registration;
import in.telvatro.database.AsqliteDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher routes by the stored user id and finishes. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private static String routedTo() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Finishing is checked first; the started intent is then consumed, and a launcher that
        // started nothing would throw here.
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void launcherWithoutStoredUserOpensRegistration() {
        // The manifest's launch intent must point at HomeActivity for this routing to be what
        // users see.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("in.telvatro");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(Registration.class.getName(), routedTo());
    }

    @Test
    public void userIdZeroOpensRegistration() {
        // A stored id of "0" routes the same way as no stored id at all.
        new AsqliteDB(RuntimeEnvironment.getApplication()).UpdateUserID("0");
        assertEquals(Registration.class.getName(), routedTo());
    }

    @Test
    public void storedUserOpensMain() {
        new AsqliteDB(RuntimeEnvironment.getApplication()).UpdateUserID("100001");
        assertEquals(NewMainActivity.class.getName(), routedTo());
    }
}
