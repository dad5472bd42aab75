/*
 * Finishes a number verification for its subclasses. A subclass fills Mobile, contryCode,
 * countryname and obj, then calls updateVerificationStatus, which shows a wait dialog and runs
 * Updateverficationsts. The task posts the number and device details as a form to the server's
 * setVerify address on a background thread, then hands the raw answer to onPostExecute on the main
 * thread. An answer longer than ten characters is read as JSON, stored through obj.RegisterMobile,
 * and chooses between LoginActivity and NewMainActivity; anything shorter shows a failure dialog.
 */
package in.telvatro.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;

import in.telvatro.common.CommonMethods;
import in.telvatro.database.AsqliteDB;

import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * What the two ways of verifying a number share: once the number is verified, by a call
 * (Callverification) or by a code (Verification), setVerify stores the account and opens sign-up for
 * a new number or the main screen for a known one.
 */
public abstract class BaseVerification extends Activity {

    /**
     * The number being verified, which the subclass sets before updateVerificationStatus; it is
     * sent to setVerify, stored, and passed on to LoginActivity.
     */
    String Mobile = "";
    /**
     * Local store the answer is saved in; a subclass must assign it before the task's
     * onPostExecute runs.
     */
    AsqliteDB obj;
    String contryCode = "";
    String countryname = "";
    /**
     * Wait dialog shown by updateVerificationStatus and dismissed by the task; it is null until
     * that call.
     */
    ProgressDialog pg;

    void updateVerificationStatus() {
        // The dialog goes up before the task starts, so pg is set by the time onPostExecute
        // dismisses it. The "" argument is not read by doInBackground.
        pg = ProgressDialog.show(BaseVerification.this, "", "Please Wait...");

        new Updateverficationsts().execute("");
    }

    /**
     * Returns the SIM serial, or "" when the phone reports none or reading it throws, for instance
     * for a missing permission, so the form encoding and the stored row get a string.
     */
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

        /**
         * Collects the answer's lines joined with no separators; whatever was read before an
         * exception stays here and is still returned.
         */
        StringBuilder stringBuilder = new StringBuilder();

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection connection = null;

            try {

                TelephonyManager telephonyManager = (TelephonyManager) BaseVerification.this.getSystemService(Context.TELEPHONY_SERVICE);

                String imeiNumber = telephonyManager.getDeviceId();

                CommonMethods common = new CommonMethods();
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String version = String.valueOf(pInfo.versionCode);

                String DeviceName = common.getDeviceName();
                String androidOS = common.getAndroidVersion();

                URL object = new URL(CommonMethods.BASE_URL + "setVerify");

                // Each value is URL-encoded, so the body is plain ASCII and its character count
                // equals the byte length declared below.
                String urlParameters = "Mobile=" + URLEncoder.encode(Mobile, "UTF-8");

                urlParameters += "&BaseTokenkey=" + URLEncoder.encode(CommonMethods.BASE_TOKEN_KEY, "UTF-8");
                // status is always sent as "1", and countryname goes out twice, as countryName and
                // as deviceCountry.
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
                // The declared length is the body's byte count, which the PrintWriter below then
                // writes in full.
                connection.setFixedLengthStreamingMode(urlParameters.getBytes().length);

                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                PrintWriter out = new PrintWriter(connection.getOutputStream());
                out.print(urlParameters);
                out.close();
                // Reading the input stream completes the request and waits for the server's
                // answer.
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

            // Ten characters splits the cases: an empty string from a failed request, or any short
            // non-JSON answer, goes to the failure dialog, while a JSON object carrying the keys
            // read below is always longer.
            if (result.length() > 10) {

                try {

                    JSONObject jsonObj = new JSONObject(result);
                    String UserID = jsonObj.getString("UserID");
                    String Name = jsonObj.getString("firstName");

                    // The values are not used, but getString throws when a key is missing, so
                    // lastName and status must be present; a missing key, like malformed JSON,
                    // skips storing and navigation and leaves the user here with the dialog
                    // dismissed.
                    jsonObj.getString("lastName");
                    jsonObj.getString("status");
                    String tokenKey = jsonObj.getString("tokenKey");
                    String category = jsonObj.getString("category");
                    String ImgUrl = jsonObj.getString("ImgUrl");
                    String EmailId = jsonObj.getString("EmailId");
                    // Registration time as month/day/year followed by 24-hour hours:minutes, in
                    // the device's time zone.
                    String cDt = new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date());

                    // The row is stored before the branch, so both a known user and a number still
                    // to sign up leave a local account holding the server's token key.
                    obj.RegisterMobile(cDt, UserID, Mobile, Name, 1, "", GetSimNumber(), "", 1, "", "", "", "", "", tokenKey, EmailId, "", "", ImgUrl, category, "", "");

                    // UserID "0" or empty marks a number with no account yet: sign-up receives the
                    // country code, token key and number it needs.
                    if (UserID.equals("0") || UserID.equals("")) {
                        Intent i = new Intent(BaseVerification.this, LoginActivity.class);
                        i.putExtra("contryCode", contryCode);
                        i.putExtra("tokenKey", tokenKey);
                        i.putExtra("Mobile", Mobile);
                        // Clearing the task removes the verification screens, so Back cannot
                        // return to them.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } else {
                        Intent i = new Intent(BaseVerification.this, NewMainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }

                } catch (Exception ex) {
                }

            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(BaseVerification.this);
                builder.setMessage("Verification failed. Try Again.");

                // The OK button only closes the dialog; the user stays on this screen to try
                // again.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.create();
                builder.show();

            }

            // Closes the wait dialog after either branch, including after a caught parse failure.
            pg.dismiss();
        }
    }
}
