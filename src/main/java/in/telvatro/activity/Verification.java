/*
 * Reads the number and country from the starting intent, shows them, and checks the typed code
 * against the one returned by obj.getotp(). A match hands over to
 * BaseVerification.updateVerificationStatus, which posts the verification and moves on; resend
 * starts Resendverificationcode for this number, which stores the new code for the next check.
 */
package in.telvatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import in.telvatro.R;
import in.telvatro.common.CommonMethods;
import in.telvatro.database.AsqliteDB;
import in.telvatro.service.Resendverificationcode;

/**
 * Verifies the number by the code that Resendverificationcode had sent by SMS and stored. The right
 * code finishes the verification as a verification call does.
 */
public class Verification extends BaseVerification {

    EditText edtcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        // Assigned before any tap, since the check below and BaseVerification's result handling
        // both use obj.
        obj = new AsqliteDB(getApplicationContext());

        // These fields belong to BaseVerification, which sends them to setVerify.
        Mobile = getIntent().getStringExtra("Mobile");
        contryCode = getIntent().getStringExtra("contryCode");
        countryname = getIntent().getStringExtra("countryname");

        TextView txtnumber = findViewById(R.id.txtnumber);
        txtnumber.setText("+" + contryCode + " " + Mobile);
        edtcode = findViewById(R.id.edtcode);

        findViewById(R.id.btnverify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = edtcode.getText().toString().trim();
                if (code.equals("")) {
                    CommonMethods.ShowError("Please enter verification code", 1, Verification.this);
                } else if (!code.equals(obj.getotp())) {
                    CommonMethods.ShowError("Invalid verification code", 2, Verification.this);
                } else {
                    updateVerificationStatus();
                }
            }
        });

        findViewById(R.id.btnresend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service works off the main thread and reports nothing back to this screen.
                Intent i = new Intent(Intent.ACTION_SYNC, null, Verification.this, Resendverificationcode.class);
                i.putExtra("mobile", Mobile);
                i.putExtra("reSend", "1");
                startService(i);
            }
        });
    }
}
