/*
 * Sends the coupon code typed on this screen, with the token and the stored user id, to the redeem
 * endpoint through Retrofit when btnredeem is tapped. A JSON reply that carries couponPoints
 * clears the field and shows the points in a toast. A reply of 99, an unreadable reply or a failed
 * call shows a failure notice instead.
 */
package in.telvatro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import in.telvatro.R;
import in.telvatro.common.ApiClient;
import in.telvatro.common.ApiInterface;
import in.telvatro.common.CommonMethods;
import in.telvatro.database.AsqliteDB;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Redeems the coupon code that the user types for wallet points. Logs the stored user id on start.
 */
public class RedeemCoupon extends AppCompatActivity {

    AsqliteDB db;
    EditText edtcouponcode;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_coupon);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar must be set as the action bar first, or getSupportActionBar would return
        // null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        db=new AsqliteDB(RedeemCoupon.this);

        CommonMethods.showlog("userid",db.getuserId());

        edtcouponcode = findViewById(R.id.edtcouponcode);
        findViewById(R.id.btnredeem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No check runs on the code before the call, so an empty field is sent as an empty
                // string after trim.
                viaInsAppRedeemCoupon();
            }
        });

    }

    //redeem coupon api
    public void viaInsAppRedeemCoupon(){
        CommonMethods.showdialog(RedeemCoupon.this);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<String> call = api.viaInsAppRedeemCoupon(CommonMethods.BASE_TOKEN_KEY,db.getuserId(),edtcouponcode.getText().toString().trim());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try
                {
                    // Closing the dialog first means every branch below, including the catch, runs
                    // with it already gone.
                    CommonMethods.hidedialog();
                    // A null body throws on equals and is caught below with the failure notice.
                    String myResponse = response.body();
                    if(myResponse.equals("99"))
                    {
                        CommonMethods.ShowError("Transaction failed. Please try again.",1,RedeemCoupon.this);
                    }
                    else
                    {
                        // For example, a body {"couponPoints":"50"} shows Coupon redeemed: 50
                        // points added to your wallet., while a body without that key throws and
                        // ends in the catch.
                        String points = new JSONObject(myResponse).getString("couponPoints");
                        // Clearing the field only after a good reply keeps the code on screen for
                        // a retry when anything fails.
                        edtcouponcode.setText("");
                        Toast.makeText(RedeemCoupon.this, "Coupon redeemed: " + points + " points added to your wallet.", Toast.LENGTH_LONG).show();
                    }

                }
                catch (Exception e)
                {
                    CommonMethods.showlog("Cchekurl", "Cchekurl: error "+e.toString());
                    CommonMethods.ShowError("Transaction failed. Please try again.",1,RedeemCoupon.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CommonMethods.hidedialog();
                CommonMethods.ShowError("Transaction failed. Please try again.",1,RedeemCoupon.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen, and every item still goes on to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
