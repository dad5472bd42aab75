package in.telvatro.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.Log;

/**
 * Server address and key, logging, the wait dialog and the error message shared by the screens.
 */
public class CommonMethods {

    /**
     * The server's address, a setting: the system property telvatro.baseUrl, else the server stand-in
     * on this machine. It ends with "/" as Retrofit needs.
     */
    public static final String BASE_URL = System.getProperty("telvatro.baseUrl", "http://127.0.0.1:8080/");
    public static final String BASE_TOKEN_KEY = "TLV-7F3A9C21";

    static ProgressDialog progressDialog;

    public static void showlog(String tag, String message) {
        Log.d(tag, "" + message);
    }

    /**
     * Shows the message in a dialog with an OK button. The number tells the callers' checks apart
     * and does not change what is shown. A fragment that has left its screen passes no context: the
     * message is then only logged.
     */
    public static void ShowError(String message, int errorNumber, Context context) {
        showlog("ShowError", errorNumber + ": " + message);
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }

    public static void showdialog(Context context) {
        hidedialog();
        progressDialog = ProgressDialog.show(context, "", "Please Wait...");
    }

    public static void hidedialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
        }
        progressDialog = null;
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getAndroidVersion() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
