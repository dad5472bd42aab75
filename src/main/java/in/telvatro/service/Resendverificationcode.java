package in.telvatro.service;

import android.app.IntentService;
import android.content.Intent;

import in.telvatro.common.ApiClient;
import in.telvatro.common.ApiInterface;
import in.telvatro.common.CommonMethods;
import in.telvatro.database.AsqliteDB;

/**
 * Asks the server to send the verification code by SMS ("reSend" "1" sends the pending code again)
 * and stores the code it answers, which Verification checks the typed code against.
 */
public class Resendverificationcode extends IntentService {

    public Resendverificationcode() {
        super("Resendverificationcode");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            String code = api.sendVerificationCode(CommonMethods.BASE_TOKEN_KEY, intent.getStringExtra("mobile"), intent.getStringExtra("reSend")).execute().body();
            if (code != null && !code.equals("99")) {
                new AsqliteDB(getApplicationContext()).insertotp(code);
            }
        } catch (Exception ex) {
            CommonMethods.showlog("Resendverificationcode", "error " + ex.toString());
        }
    }
}
