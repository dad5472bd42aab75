/*
 * Drives phone verification by call. onCreate reads the number from the launching intent, starts
 * the VerficationCall service and listens for its "VerificationcallNew" broadcast, while counttime
 * arms a Handler timer. A broadcast with verifysts "1" hands off to updateVerificationStatus. Any
 * other status, or no broadcast within two 30-second ticks, asks Resendverificationcode to send a
 * code and switches to the Verification screen. checkvr is the flag shared between the receiver
 * and the timer, so the timer stands down once a result has arrived, and onDestroy clears both the
 * timer and the receiver.
 */
package in.telvatro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import in.telvatro.R;
import in.telvatro.common.CommonMethods;
import in.telvatro.database.AsqliteDB;
import in.telvatro.service.Resendverificationcode;
import in.telvatro.service.VerficationCall;

public class Callverification extends BaseVerification {


    TextView txtnumber, txtStatus;

    /**
     * Set by the receiver on any result; the second timer tick reads it to decide whether to fall
     * back.
     */
    boolean checkvr = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_verification);
        ImageView img = findViewById(R.id.edit_status);

        Glide.with(this).load(R.drawable.callverification).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(img);
        txtnumber = findViewById(R.id.txtnumber);
        txtStatus = findViewById(R.id.txtStatus);

        obj = new AsqliteDB(getApplicationContext());

        Bundle bd = getIntent().getExtras();
        // Without extras nothing is started: no service, no receiver and no timer, so the screen
        // just shows the animation.
        if (bd != null) {
            try {
                Mobile = bd.getString("Mobile");
                contryCode = bd.getString("contryCode");
                countryname = bd.getString("countryname");

                txtnumber.setText("+" + contryCode + " " + Mobile);

                Intent i = new Intent(Intent.ACTION_SYNC, null, Callverification.this, VerficationCall.class);
                i.putExtra("Mobile", Mobile);
                i.putExtra("contryCode", contryCode);
                startService(i);

                IntentFilter filter = new IntentFilter();
                filter.addAction("VerificationcallNew");
                // Registered after the service starts; the receiver unregisters itself on its
                // first broadcast, so only one result is handled.
                this.registerReceiver(this.UpdateverificationReceiver, filter);

                counttime();

            } catch (Exception ex) {

            }
        }
    }

    BroadcastReceiver UpdateverificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                CommonMethods.showlog("checkcallverification", "checkcallverification in");

                // Unregistering first means later broadcasts are ignored; the second unregister in
                // onDestroy then throws and is swallowed there.
                Callverification.this.unregisterReceiver(this);

                Bundle bd = intent.getExtras();
                if (bd != null) {
                    String verifysts = bd.getString("verifysts");

                    CommonMethods.showlog("checkcallverification", "checkcallverification innew  " + verifysts);
                    // A missing verifysts throws here and the empty catch swallows it; checkvr
                    // stays false, so the timer still falls back.
                    if (verifysts.equals("1")) {
                        checkvr = true;
                        updateVerificationStatus();
                    } else {
                        checkvr = true;
                        Intent i = new Intent(Intent.ACTION_SYNC, null, Callverification.this, Resendverificationcode.class);
                        // The resend service takes the lowercase "mobile" key, unlike the "Mobile"
                        // key used for the activity extras.
                        i.putExtra("mobile", Mobile);
                        i.putExtra("reSend", "0");
                        startService(i);

                        Intent i1 = new Intent(Callverification.this, Verification.class);
                        i1.putExtra("Mobile", Mobile);
                        i1.putExtra("contryCode", contryCode);
                        i1.putExtra("countryname", countryname);
                        startActivity(i1);
                        finish();
                    }
                }
            } catch (Exception ex) {
            }
        }

    };

    int timeChecks = 0;
    private final Handler handler = new Handler();

    // Falls back to code verification if no call result arrives within about 60 seconds
    public void counttime() {
        Runnable runnable = new Runnable() {
            public void run() {

                try {
                    // Trace: the first run at 30 s sees timeChecks 0, skips this branch, schedules
                    // a second run and bumps the count to 1; the second run at 60 s enters here
                    // unless checkvr was set.
                    if (timeChecks > 0 && !checkvr) {
                        Intent i = new Intent(Intent.ACTION_SYNC, null, Callverification.this, Resendverificationcode.class);
                        i.putExtra("mobile", Mobile);
                        i.putExtra("reSend", "0");
                        startService(i);

                        Intent i1 = new Intent(Callverification.this, Verification.class);
                        i1.putExtra("contryCode", contryCode);
                        i1.putExtra("countryname", countryname);
                        i1.putExtra("Mobile", Mobile);
                        startActivity(i1);
                        finish();
                    }
                    // Only the first run reschedules, so each call from onCreate posts at most two
                    // runs.
                    if (timeChecks == 0)
                        counttime();

                    timeChecks++;
                } catch (Exception ex) {
                }
            }
        };
        handler.postDelayed(runnable, 30000);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending timer run so it cannot start Verification after this activity is gone.
        handler.removeCallbacksAndMessages(null);
        try {
            unregisterReceiver(this.UpdateverificationReceiver);
        } catch (Exception ex) {
        }
        super.onDestroy();
    }
}
