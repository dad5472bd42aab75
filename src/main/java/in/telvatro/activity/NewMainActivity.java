/*
 * Hosts four tabs in one container that a bottom navigation bar drives. On a fresh start
 * HomeFragment is placed in the container. Each tab tap then clears the back stack and replaces
 * the container with a new fragment for that tab. Home is committed without a back-stack entry and
 * the other three tabs with one, so Back from Menu, Reward or Wallet shows Home again, and Back
 * from Home leaves the activity.
 */
package in.telvatro.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import in.telvatro.R;
import in.telvatro.fragments.HomeFragment;
import in.telvatro.fragments.MenuFragment;
import in.telvatro.fragments.RewardFragment;
import in.telvatro.fragments.WalletFragment;
import in.telvatro.utils.BottomNavigationViewEx;

public class NewMainActivity extends AppCompatActivity {
    /**
     * Shared by onCreate and the tab listener; fragmentTransaction is replaced on every tap, so
     * each commit uses its own transaction.
     */
    BottomNavigationViewEx bottomNavigationView;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);

        bottomNavigationView = findViewById(R.id.navigationView);
        bottomNavigationView.enableAnimation(false);
        bottomNavigationView.enableShiftingMode(false);
        bottomNavigationView.enableItemShiftingMode(false);

        try {
            fragmentManager = getSupportFragmentManager();
            // Home is committed without a back-stack entry, so it is the base that Back returns
            // to. On recreation the fragment manager restores the shown tab instead.
            if (savedInstanceState == null) {
                fragmentTransaction = fragmentManager.beginTransaction();
                HomeFragment fragment = new HomeFragment();
                // The tag Dashboard is the same one used when Home is picked again from the bar.
                fragmentTransaction.replace(R.id.container, fragment, "Dashboard");
                fragmentTransaction.commit();
            }

            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    try {

                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                HomeFragment homeFragment = new HomeFragment();
                                fragmentTransaction.replace(R.id.container, homeFragment, "Dashboard");
                                // popBackStack is queued and runs before the commit below, so the
                                // replace acts on the base Home state rather than on whichever tab
                                // was showing.
                                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                fragmentTransaction.commit();
                                break;

                            case R.id.navigation_menu:
                                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                MenuFragment menuFragment = new MenuFragment();
                                fragmentTransaction.replace(R.id.container, menuFragment, "Menu");
                                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                // This entry lets Back undo the replace and show Home; the pop
                                // above keeps the stack at one entry at most.
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                break;

                            case R.id.navigation_reward:
                                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                RewardFragment rewardFragment = new RewardFragment();
                                fragmentTransaction.replace(R.id.container, rewardFragment,"Reward");
                                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                break;

                            case R.id.navigation_wallet:
                                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                WalletFragment walletFragment = new WalletFragment();
                                fragmentTransaction.replace(R.id.container, walletFragment,"wallet");
                                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                break;
                        }
                    } catch (Exception e) {

                    }
                    // Returning true marks the tapped item as selected, even when no case matched
                    // or a transaction threw.
                    return true;
                }
            });
        } catch (Exception e) {
        }

    }

}
