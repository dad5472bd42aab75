/*
 * Collects a name, state and city to finish signing up the mobile number and country code that the
 * starting Intent supplies. submit checks the three fields in turn and then calls viaSignupUser,
 * which posts the token, country code, mobile, name and the fixed category Painter. Replies 2 and
 * 3 show an already-exists message. Any reply longer than three characters is stored as the user's
 * record through RegisterMobile, together with the SIM serial from GetSimNumber, and the app
 * restarts on NewMainActivity in a fresh task.
 */
package in.telvatro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.telvatro.R;
import in.telvatro.common.ApiClient;
import in.telvatro.common.ApiInterface;
import in.telvatro.common.CommonMethods;
import in.telvatro.database.AsqliteDB;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    AsqliteDB db;
    /**
     * onCreate replaces contryCode and Mobile with the Intent extras, and they become null if
     * those extras are missing; category is sent and stored unchanged.
     */
    String contryCode="",Mobile="",category="Painter";

    @BindView(R.id.txtname)
    EditText name;
    /**
     * ButterKnife does not bind these two; onCreate looks them up by hand.
     */
    EditText city,pickState;
    @BindView(R.id.checkButton)
    ImageView checkButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        pickState=findViewById(R.id.pickState);
        city=findViewById(R.id.enterCity);
        db=new AsqliteDB(LoginActivity.this);
        contryCode = getIntent().getStringExtra("contryCode");
        Mobile = getIntent().getStringExtra("Mobile");

        // The check button only closes this screen; the signup request goes out from taps on the
        // lnrdetailsvisible view.
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//finishing activity
            }
        });
    }


    @OnClick(R.id.lnrdetailsvisible)
    void submit(){
        // Each failed check shows its own message with a different second argument and stops, and
        // the request goes out only when all three fields hold text.
        if((name==null) || (name.getText() == null) || (name.getText().toString().trim().equals(""))){
            CommonMethods.ShowError("Please enter your name",1,LoginActivity.this);
        }
        else if((pickState==null) || (pickState.getText() == null) || (pickState.getText().toString().trim().equals(""))){
            CommonMethods.ShowError("Please enter state",2,LoginActivity.this);
        }
        else if((city==null) || (city.getText() == null) || (city.getText().toString().trim().equals(""))){
            CommonMethods.ShowError("Please enter city",3,LoginActivity.this);
        }
        else
        viaSignupUser();

    }

    //signup api
    public void viaSignupUser(){
        CommonMethods.showdialog(LoginActivity.this);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Mobile is passed twice, as the mobile number and again as the last argument.
        Call<String> call = api.viaSignupUser(CommonMethods.BASE_TOKEN_KEY,contryCode,Mobile,name.getText().toString().trim(),category,Mobile);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try
                {
                    CommonMethods.hidedialog();
                    String myResponse = response.body();
                    // A null body throws on equals and ends in the outer catch with the failure
                    // notice; a body of exactly 99 gets the same notice.
                    if(!myResponse.equals("99"))
                    {
                        try
                        {   CommonMethods.showlog("Response",myResponse);
                            if(myResponse.equals("2"))
                            {
                                CommonMethods.ShowError("email id already exist",2,LoginActivity.this);
                            }
                            else if(myResponse.equals("3")){
                                CommonMethods.ShowError("mobile number already exist",2,LoginActivity.this);
                            }
                            else if(myResponse.length() > 3)
                            {
                                // Stamps the registration with the device clock, formatted as
                                // month/day/year hours:minutes.
                                SimpleDateFormat spl = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                                String date = spl.format(new Date());
                                // The reply goes in as the second argument, alongside the trimmed
                                // name, state and city, the country code and the token; the
                                // remaining arguments are fixed numbers or empty strings.
                                db.RegisterMobile(date, myResponse, Mobile, name.getText().toString().trim(),
                                        1, "", GetSimNumber(), "",
                                        1, "","","",contryCode,"",CommonMethods.BASE_TOKEN_KEY,"","","","",category,pickState.getText().toString().trim(),city.getText().toString().trim());

                                Intent mainIntent = new Intent(LoginActivity.this, NewMainActivity.class);
                                // Clearing the task removes this screen and the earlier signup
                                // screens, so Back from the main screen leaves the app instead of
                                // returning here.
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mainIntent);
                                finish();
                            }
                        }
                        catch (Exception e){
                            // A failure while storing or starting the next screen is only printed
                            // and shows nothing to the user.
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        CommonMethods.ShowError("Transaction failed. Please try again.",1,LoginActivity.this);
                    }
                }
                catch (Exception e)
                {
                    CommonMethods.showlog("Cchekurl", "Cchekurl: error "+e.toString());
                    CommonMethods.ShowError("Transaction failed. Please try again.",1,LoginActivity.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CommonMethods.hidedialog();
                CommonMethods.ShowError("Transaction failed. Please try again.",1,LoginActivity.this);
            }
        });
    }

    /**
     * Returns the SIM serial or an empty string. A missing permission, a null result or a missing
     * telephony service all end with an empty string, because SimSrNo starts empty and only a
     * non-null read changes it.
     */
    public String GetSimNumber() {
        String SimSrNo = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            SimSrNo = telephonyManager.getSimSerialNumber();
            if (SimSrNo == null) {
                SimSrNo = "";
            }
        } catch (SecurityException se) {
            se.printStackTrace();
            SimSrNo = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SimSrNo;
    }
}
