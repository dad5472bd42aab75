package in.telvatro.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import in.telvatro.R;
import in.telvatro.common.CommonMethods;
import in.telvatro.database.AsqliteDB;
import in.telvatro.service.Resendverificationcode;
import in.telvatro.service.VerficationCall;
import in.telvatro.utils.CustomTextView;

import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.json.JSONObject;

public class Callverification extends Activity {


    String Mobile = "";
    TextView txtnumber, txtStatus;
    AsqliteDB obj;
    String contryCode = "";
    String countryname = "";
    ProgressDialog pg;

    boolean checkvr = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_verification);
        ImageView img = findViewById(R.id.edit_status);

        Glide.with(this).load(R.drawable.callverification).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(img);
        txtnumber = (CustomTextView) findViewById(R.id.txtnumber);
        txtStatus = (CustomTextView) findViewById(R.id.txtStatus);

        obj = new AsqliteDB(getApplicationContext());

        Bundle bd = getIntent().getExtras();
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

                Callverification.this.unregisterReceiver(this);

                Bundle bd = intent.getExtras();
                if (bd != null) {
                    String ab = bd.getString("verifysts");

                    CommonMethods.showlog("checkcallverification", "checkcallverification innew  " + ab);
                    if (ab.equals("1")) {
                        checkvr = true;
                        pg = ProgressDialog.show(Callverification.this, "", "Please Wait...");

                        new Updateverficationsts().execute("");
                    } else {
                        checkvr = true;
                        Intent i = new Intent(Intent.ACTION_SYNC, null, Callverification.this, Resendverificationcode.class);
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

    int userc = 0;
    private final Handler handler = new Handler();

    // Falls back to code verification if no call result arrives within about 60 seconds
    public void counttime() {
        Runnable runnable = new Runnable() {
            public void run() {

                try {
                    if (userc > 0 && !checkvr) {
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
                    if (userc == 0)
                        counttime();

                    userc++;
                } catch (Exception ex) {
                }
            }
        };
        handler.postDelayed(runnable, 30000);
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(this.UpdateverificationReceiver);
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    public String GetSimNumber() {
        String simno = "";
        try {
            TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            simno = tMgr.getSimSerialNumber();
            if (simno == null)
                simno = "";
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return simno;
    }

    private class Updateverficationsts extends AsyncTask<String, Void, String> {

        StringBuilder stringBuilder = new StringBuilder();

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection connection = null;

            try {

                TelephonyManager telephonyManager = (TelephonyManager) Callverification.this.getSystemService(Context.TELEPHONY_SERVICE);

                String imeiNumber = telephonyManager.getDeviceId();

                CommonMethods common = new CommonMethods();
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String version = String.valueOf(pInfo.versionCode);

                String DeviceName = common.getDeviceName();
                String androidOS = common.getAndroidVersion();

                URL object = new URL(CommonMethods.BASE_URL + "setVerify");

                String urlParameters = "Mobile=" + URLEncoder.encode(Mobile, "UTF-8");

                urlParameters += "&BaseTokenkey=" + URLEncoder.encode(CommonMethods.BASE_TOKEN_KEY, "UTF-8");
                urlParameters += "&status=" + URLEncoder.encode("1", "UTF-8");
                urlParameters += "&imei=" + URLEncoder.encode(imeiNumber, "UTF-8");
                urlParameters += "&simNum=" + URLEncoder.encode(GetSimNumber(), "UTF-8");
                urlParameters += "&countryName=" + URLEncoder.encode(countryname, "UTF-8");
                urlParameters += "&countryCode=" + URLEncoder.encode(contryCode, "UTF-8");
                urlParameters += "&deviceCountry=" + URLEncoder.encode(countryname, "UTF-8");
                urlParameters += "&installedAppVersion=" + URLEncoder.encode(version, "UTF-8");
                urlParameters += "&DeviceName=" + URLEncoder.encode(DeviceName, "UTF-8");
                urlParameters += "&DeviceOS=" + URLEncoder.encode(androidOS, "UTF-8");

                connection = (HttpURLConnection) object.openConnection();
                connection.setDoOutput(true);

                connection.setRequestMethod("POST");
                connection.setFixedLengthStreamingMode(urlParameters.getBytes().length);

                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                PrintWriter out = new PrintWriter(connection.getOutputStream());
                out.print(urlParameters);
                out.close();
                Scanner inStream = new Scanner(connection.getInputStream());

                while (inStream.hasNextLine())
                    stringBuilder.append(inStream.nextLine());

            } catch (SecurityException ex) {
            } catch (Exception ex) {
                pg.dismiss();
            }


            return stringBuilder.toString();
        }

        protected void onPostExecute(String result) {

            if (result.length() > 10) {

                try {

                    JSONObject jsonObj = new JSONObject(result.toString());
                    String UserID = jsonObj.getString("UserID");
                    String mobile = Mobile;
                    String Name = jsonObj.getString("firstName");

                    jsonObj.getString("lastName");
                    jsonObj.getString("status");
                    String tokenKey = jsonObj.getString("tokenKey");
                    String category = jsonObj.getString("category");
                    String ImgUrl = jsonObj.getString("ImgUrl");
                    String EmailId = jsonObj.getString("EmailId");
                    String cDt = new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date());

                    obj.RegisterMobile(cDt, UserID, mobile, Name, Integer.parseInt("1"), "", GetSimNumber(), "", Integer.parseInt("1"), "", "", "", "", "", tokenKey, EmailId, "", "", ImgUrl, category, "", "");

                    if (UserID.equals("0") || UserID.equals("")) {
                        Intent i = new Intent(Callverification.this, LoginActivity.class);
                        i.putExtra("contryCode", contryCode);
                        i.putExtra("tokenKey", tokenKey);
                        i.putExtra("Mobile", Mobile);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } else {
                        Intent i = new Intent(Callverification.this, NewMainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }

                } catch (Exception ex) {
                }

            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(Callverification.this);
                builder.setMessage("Verification failed. Try Again.");

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.create();
                builder.show();

            }

            pg.dismiss();
        }
    }
}
