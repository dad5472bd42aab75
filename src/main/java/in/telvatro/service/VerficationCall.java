/*
 * Started with Mobile and contryCode, it asks the server through verificationCall to ring the
 * number and waits for the asynchronous answer. A usable answer is kept as callerNumber and a
 * call-state listener is registered. The first ringing call from that number, or a failure before
 * it, goes through sendResult, which unregisters the listener, broadcasts and stops the service.
 * callerNumber is shared between the network callback and the listener.
 */
package in.telvatro.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import in.telvatro.common.ApiClient;
import in.telvatro.common.ApiInterface;
import in.telvatro.common.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Verifies the number by a call: asks the server to ring it, then watches the phone's call state.
 * A ring from the number that the server answered broadcasts "VerificationcallNew" with "verifysts"
 * "1"; a refusal from the server, or no answer, broadcasts "0".
 */
public class VerficationCall extends Service {

    TelephonyManager telephonyManager;
    /**
     * Empty until the server answers; the listener is registered only after it is set.
     */
    String callerNumber = "";

    PhoneStateListener callListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // PhoneNumberUtils.compare matches numbers loosely, so formatting differences such as
            // a country prefix still match; rings from other numbers are ignored and listening
            // goes on.
            if (state == TelephonyManager.CALL_STATE_RINGING && PhoneNumberUtils.compare(callerNumber, incomingNumber)) {
                sendResult("1");
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<String> call = api.verificationCall(CommonMethods.BASE_TOKEN_KEY, intent.getStringExtra("Mobile"), intent.getStringExtra("contryCode"));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String result = response.body();
                // A missing body, "" or "99" gives a "0" broadcast; any other text is taken as the
                // number that will ring.
                if (result == null || result.equals("") || result.equals("99")) {
                    sendResult("0");
                } else {
                    callerNumber = result;
                    telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                sendResult("0");
            }
        });
        // Not restarted if the system kills it, and then no result is broadcast.
        return START_NOT_STICKY;
    }

    void sendResult(String verifysts) {
        // Also runs on the refusal paths where the listener was never registered; telephonyManager
        // is already set by onStartCommand then.
        telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
        Intent result = new Intent("VerificationcallNew");
        result.putExtra("verifysts", verifysts);
        sendBroadcast(result);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
