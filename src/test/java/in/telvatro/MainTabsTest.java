/*
 * Drives the main screen under Robolectric, where each test gets a freshly built NewMainActivity.
 * The helpers either select a bottom-bar item and read the fragment held in R.id.container, or
 * click a view and read the class of the next activity that the shadow recorded. Fragment swaps
 * are committed asynchronously, so every read of the container first idles the main looper. The
 * profile test first creates an account through TestServer.signUp, and the catalogue test
 * registers a fake PDF viewer to reach both branches of the download button.
 */
package in.telvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import in.telvatro.activity.CouponHistory;
import in.telvatro.activity.EditProfile;
import in.telvatro.activity.MyProfile;
import in.telvatro.activity.NewMainActivity;
import in.telvatro.activity.RedeemCoupon;
import in.telvatro.activity.Settings;
import in.telvatro.fragments.HomeFragment;
import in.telvatro.fragments.MenuFragment;
import in.telvatro.fragments.RewardFragment;
import in.telvatro.fragments.WalletFragment;
import in.telvatro.utils.BottomNavigationViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen's tabs and the screens they open, none of which needs the server. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * JUnit builds a new instance for each test method, so every test starts from an activity that
     * setup() has taken through create, start, resume and visible.
     */
    private final NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
    private final BottomNavigationViewEx bar = main.findViewById(R.id.navigationView);

    /**
     * Idling first runs the pending fragment transaction, so that the fragment found is the one
     * just selected and not the previous one.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Selecting the item fires the bar's listener, but its replacement fragment only appears once
     * shown() idles the looper.
     */
    private Fragment tab(int id) {
        bar.setSelectedItemId(id);
        return shown();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls in a row report two
     * successive starts; a click that starts nothing makes this throw on the null intent.
     */
    private String opened(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsSwapTheirFragmentAndBackReturnsHome() {
        // Home is the fragment shown before any tab is touched.
        assertTrue(shown() instanceof HomeFragment);
        assertTrue(tab(R.id.navigation_menu) instanceof MenuFragment);
        assertTrue(tab(R.id.navigation_reward) instanceof RewardFragment);
        assertTrue(tab(R.id.navigation_wallet) instanceof WalletFragment);
        // Back from a non-home tab returns to HomeFragment instead of finishing the activity.
        main.onBackPressed();
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void recreationKeepsTheShownTab() {
        // Needs its own controller because recreate() is only reachable through it; the field
        // activity is left unused here.
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        ((BottomNavigationViewEx) controller.get().findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_reward);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() tears the activity down and builds a new instance from the saved state, so
        // the old references no longer apply.
        NewMainActivity again = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the bar's selection and the container's fragment must survive, and back must still
        // lead home afterwards.
        assertEquals(R.id.navigation_reward, ((BottomNavigationViewEx) again.findViewById(R.id.navigationView)).getSelectedItemId());
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RewardFragment);
        again.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void bottomBarShowsEveryLabelWithoutShiftOrScale() {
        // The bar's first child holds one item view per menu entry; four matches the four tabs
        // used above.
        BottomNavigationMenuView items = (BottomNavigationMenuView) bar.getChildAt(0);
        assertEquals(4, items.getChildCount());
        for (int i = 0; i < items.getChildCount(); i++) {
            BottomNavigationItemView item = (BottomNavigationItemView) items.getChildAt(i);
            TextView small = item.findViewById(android.support.design.R.id.smallLabel);
            TextView large = item.findViewById(android.support.design.R.id.largeLabel);
            // Whichever of the two labels the item currently uses must be visible, so every item
            // shows its text, selected or not.
            TextView shownLabel = small.getVisibility() == View.VISIBLE ? small : large;
            assertEquals(View.VISIBLE, shownLabel.getVisibility());
            // Equal sizes mean the selected item's label is not scaled up.
            assertEquals(small.getTextSize(), large.getTextSize(), 0f);
        }
        // With horizontal translation off, the items do not shift when the selection changes.
        assertTrue(!bar.isItemHorizontalTranslationEnabled());
    }

    @Test
    public void dashboardOpensRedeemCouponAndCouponHistory() {
        // The coupon buttons sit on the home fragment, so no tab is selected first.
        assertEquals(RedeemCoupon.class.getName(), opened(R.id.redeemCoupon));
        assertEquals(CouponHistory.class.getName(), opened(R.id.couponHistory));
    }

    @Test
    public void menuOpensSettingsAndMyProfile() {
        // The menu fragment has to be in the container before its views can be found and clicked.
        tab(R.id.navigation_menu);
        assertEquals(Settings.class.getName(), opened(R.id.appSettings));
        assertEquals(MyProfile.class.getName(), opened(R.id.ourProducts));
    }

    @Test
    public void settingsOpensEditProfile() {
        Activity settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.editProfile).performClick();
        assertEquals(EditProfile.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myProfileShowsTheStoredAccountAndUpCloses() throws Exception {
        // signUp stores the account locally with state Kerala and city Kochi, which are the values
        // the profile is expected to show.
        TestServer.signUp(RuntimeEnvironment.getApplication(), "Ravi", TestServer.newMobile());
        Activity profile = Robolectric.buildActivity(MyProfile.class).setup().get();
        assertEquals("Ravi", TestServer.text(profile, R.id.txtname));
        assertEquals("Kerala", TestServer.text(profile, R.id.pickState));
        assertEquals("Kochi", TestServer.text(profile, R.id.enterCity));
        // The up button finishes the activity rather than starting another screen.
        profile.findViewById(R.id.upButton).performClick();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void rewardCatalogueOpensInAViewerOnlyWhenOneIsInstalled() {
        tab(R.id.navigation_reward);
        main.findViewById(R.id.downloadPdf).performClick();
        // With nothing able to handle the view intent, the click starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "pdf.viewer";
        viewer.activityInfo.name = "pdf.viewer.View";
        // The viewer is registered for exactly this VIEW intent, so the intent the fragment builds
        // must carry the same action and address to be resolved.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://catalogue.example/RewardCatalogue/RewardCatalogue.pdf")), viewer);
        main.findViewById(R.id.downloadPdf).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the file name is checked, so the host of the address can change without breaking
        // the test.
        assertTrue(view.getData().toString().endsWith("RewardCatalogue.pdf"));
    }
}
