/*
 * Collects the number to verify and its country, then starts Callverification with both. The
 * country starts as the one matching AsqliteDB.getUserCountry and can be replaced by picking one
 * in Countrycode, whose result returns through onActivityResult and refreshes both labels through
 * showCountry.
 */
package in.telvatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import in.telvatro.R;
import in.telvatro.common.CommonMethods;
import in.telvatro.database.AsqliteDB;

/**
 * Takes the mobile number to verify, with its country: preselected from the phone's SIM or network
 * region, or picked from Countrycode.
 */
public class Registration extends AppCompatActivity {

    /**
     * Request code that ties Countrycode's result to this screen in onActivityResult.
     */
    static final int PICK_COUNTRY = 1;

    AsqliteDB db;
    TextView txtcountry, txtcode;
    EditText edtmobile;
    String countryname = "", contryCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        db = new AsqliteDB(Registration.this);

        txtcountry = findViewById(R.id.txtcountry);
        txtcode = findViewById(R.id.txtcode);
        edtmobile = findViewById(R.id.edtmobile);

        // ISO code to country name to dialling code, both looked up in the local store.
        countryname = db.getcountrynameusingisocode(AsqliteDB.getUserCountry(Registration.this));
        contryCode = db.getcountrycode(countryname);
        showCountry();

        findViewById(R.id.lnrcountry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Registration.this, Countrycode.class), PICK_COUNTRY);
            }
        });

        findViewById(R.id.btnnext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are dropped, so a field of only spaces counts as empty.
                String mobile = edtmobile.getText().toString().trim();
                if (mobile.equals("")) {
                    CommonMethods.ShowError("Please enter mobile number", 1, Registration.this);
                } else {
                    Intent i = new Intent(Registration.this, Callverification.class);
                    // These keys are the ones Verification reads, so the number and country travel
                    // unchanged through the verification screens.
                    i.putExtra("Mobile", mobile);
                    i.putExtra("contryCode", contryCode);
                    i.putExtra("countryname", countryname);
                    startActivity(i);
                }
            }
        });
    }

    void showCountry() {
        txtcountry.setText(countryname);
        // A code of "91" shows as "+91".
        txtcode.setText("+" + contryCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, keeps the current country.
        if (requestCode == PICK_COUNTRY && resultCode == RESULT_OK && data != null) {
            countryname = data.getStringExtra("Country");
            contryCode = data.getStringExtra("Code");
            showCountry();
        }
    }
}
