/*
 * Lets a signed-in user change the name, mobile number and email kept both on the device and on
 * the server. onCreate fills the three boxes from the local AsqliteDB. A tap on the update image
 * runs validation and, if it passes, sends the trimmed values with the stored user id and token
 * through Retrofit. Only a JSON reply whose message is Success! writes the values back into the
 * local database and closes the screen with RESULT_OK. Failed calls and unreadable replies show a
 * failure notice instead.
 */
package in.telvatro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.telvatro.R;
import in.telvatro.common.ApiClient;
import in.telvatro.common.ApiInterface;
import in.telvatro.common.CommonMethods;
import in.telvatro.database.AsqliteDB;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfile extends AppCompatActivity {

    /**
     * The three boxes are filled by ButterKnife.bind in onCreate, so they stay null until that
     * call has run.
     */
    @BindView(R.id.txtName)
    EditText txtName;

    @BindView(R.id.txtmobile)
    EditText txtmobile;

    @BindView(R.id.txtemail)
    EditText txtemail;

    /**
     * Opened in onCreate and used again when the reply arrives, both to read the user id and to
     * store the new values.
     */
    AsqliteDB db;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the toolbar was set as the action bar
        // just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Binding must follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);

        db = new AsqliteDB(EditProfile.this);

        String Name = db.UserName();
        String mobileno = db.mobileno();
        String loginid= db.loginid();

        // Concatenating with an empty string turns a null value from the database into the text
        // null in the box.
        txtName.setText(""+Name);
        txtmobile.setText(""+mobileno);
        txtemail.setText(""+loginid);
    }


    @OnClick(R.id.imgupdate)
    void next(){
        if(validation()){
            viaUpApiMyProfile();
        }

    }

    //Validation
    private boolean validation(){
        // Checks run name, mobile, email in that order and stop at the first gap, so only one
        // message appears; a value of spaces only counts as empty after trim.
        if((txtName==null) || (txtName.getText() == null) || (TextUtils.isEmpty(txtName.getText().toString().trim()))){
            CommonMethods.ShowError("Please enter name",1,EditProfile.this);
            return false;
        }
        else if((txtmobile==null) || (txtmobile.getText() == null) || (TextUtils.isEmpty(txtmobile.getText().toString().trim()))){
            CommonMethods.ShowError("Please enter mobile",1,EditProfile.this);
            return false;
        }
        else if((txtemail==null) || (txtemail.getText() == null) || (TextUtils.isEmpty(txtemail.getText().toString().trim()))){
            CommonMethods.ShowError("Please enter email id",1,EditProfile.this);
            return false;
        }

        return true;
    }

    //update profile api
    public void viaUpApiMyProfile(){
        // Both callbacks close this progress dialog before doing anything else.
        CommonMethods.showdialog(EditProfile.this);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<String> call = api.viaUpApiMyProfile(CommonMethods.BASE_TOKEN_KEY,db.getuserId(),txtName.getText().toString().trim(),txtmobile.getText().toString().trim(),txtemail.getText().toString().trim());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try
                {
                    CommonMethods.hidedialog();
                    // A null body makes equals throw, which lands in the outer catch and shows the
                    // failure notice.
                    String myResponse = response.body();
                    if(!myResponse.equals("99"))
                    {
                        try
                        {
                            // For example, a body {"message":"Success!"} takes the success path,
                            // while a body without a message key throws from getString and reaches
                            // the inner catch.
                            JSONObject jObj=new JSONObject(myResponse);
                            String Msg=jObj.getString("message");
                            // Any other message leaves the screen open and shows no notice.
                            if(Msg.equals("Success!")){
                                // The boxes are read again here, so the local copy holds whatever
                                // they contain when the reply arrives.
                                db.updateUser(txtName.getText().toString().trim(),txtmobile.getText().toString().trim(),txtemail.getText().toString().trim());
                                // RESULT_OK tells the screen that started this one that the stored
                                // profile changed.
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                            CommonMethods.ShowError("Transaction failed. Please try again.",1,EditProfile.this);
                        }
                    }
                    else
                    {
                        CommonMethods.ShowError("Transaction failed. Please try again.",1,EditProfile.this);
                    }
                }
                catch (Exception e)
                {
                    CommonMethods.showlog("Cchekurl", "Cchekurl: error "+e.toString());
                    CommonMethods.ShowError("Transaction failed. Please try again.",1,EditProfile.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CommonMethods.hidedialog();
                CommonMethods.ShowError("Transaction failed. Please try again.",1,EditProfile.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
