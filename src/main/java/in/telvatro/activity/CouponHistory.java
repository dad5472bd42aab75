/*
 * Shows the signed-in user's coupon redemption history fetched from the server. onCreate reads the
 * user id from AsqliteDB, attaches an empty adapter over mData and calls viaCouponHistory, which
 * shows a progress dialog and sends one asynchronous Retrofit request. The callback hides the
 * dialog, parses the JSON "historyList" array into CouponHistoryPL rows appended to mData, and
 * sets a new adapter over that list. A "99" body, a parse error or a network failure all end in
 * the same error message.
 */
package in.telvatro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import in.telvatro.R;
import in.telvatro.adapter.CouponHistoryAdapter;
import in.telvatro.common.ApiClient;
import in.telvatro.common.ApiInterface;
import in.telvatro.common.CommonMethods;
import in.telvatro.database.AsqliteDB;
import in.telvatro.model.CouponHistoryPL;
import in.telvatro.utils.DividerItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CouponHistory extends AppCompatActivity {

    AsqliteDB db;
    CouponHistoryAdapter adapter;
    RecyclerView recyclerView;
    ArrayList<CouponHistoryPL> mData;

    /**
     * Request parameters sent as strings: userid is filled in onCreate, searchtext stays empty,
     * and index and pagesize are fixed, so onCreate sends one request with these values.
     */
    String userid = "";
    String searchtext = "";
    String index = "1";
    String pagesize = "100";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_history);
        setSupportActionBar(findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        db = new AsqliteDB(getApplicationContext());

        // Read before the request is built, since viaCouponHistory passes it straight to the API
        // call.
        userid = db.getuserId();

        mData = new ArrayList<>();

        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // An adapter over the empty list is attached up front, so the RecyclerView has one before
        // the response arrives.
        adapter = new CouponHistoryAdapter(this, mData);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, null));

        viaCouponHistory();
    }

    public void viaCouponHistory() {
        CommonMethods.showdialog(CouponHistory.this);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<String> call = apiService.viaGetAPIRedeemCouponHistory(CommonMethods.BASE_TOKEN_KEY, userid, searchtext, index, pagesize);

        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Hidden before any parsing, so every response path, including those that
                    // throw, dismisses the dialog.
                    CommonMethods.hidedialog();
                    String result = response.body();
                    // A null body makes equals throw; the outer catch logs it and shows the same
                    // error as a "99" reply.
                    if (!result.equals("99")) {
                        try {
                            JSONObject jObj = new JSONObject(result);
                            // A missing historyList, or any missing one of the 20 keys read below,
                            // throws JSONException and sends control to the inner catch.
                            JSONArray jarr = jObj.getJSONArray("historyList");

                            for (int i = 0; i < jarr.length(); i++) {
                                JSONObject AltObj = jarr.getJSONObject(i);

                                // Values are passed to the constructor in this fixed order, so it
                                // must match CouponHistoryPL's parameter order.
                                CouponHistoryPL history = new CouponHistoryPL(AltObj.getString("sr"),
                                        AltObj.getString("mainSr"),
                                        AltObj.getString("couponCodeSr"),
                                        AltObj.getString("code"),
                                        AltObj.getString("rawCouponCode"),
                                        AltObj.getString("altMobile"),
                                        AltObj.getString("customerSr"),
                                        AltObj.getString("cDt"),
                                        AltObj.getString("Mobile"),
                                        AltObj.getString("name"),
                                        AltObj.getString("couponPoints"),
                                        AltObj.getString("mainCouponPoints"),
                                        AltObj.getString("remarks"),
                                        AltObj.getString("mainProduct"),
                                        AltObj.getString("couponProduct"),
                                        AltObj.getString("mainBrand"),
                                        AltObj.getString("couponBrand"),
                                        AltObj.getString("cByName"),
                                        AltObj.getString("cByMobile"),
                                        AltObj.getString("cByLoginID"));

                                mData.add(history);
                            }

                            // mData is added to, not cleared, and a new adapter over it replaces
                            // the one set in onCreate, showing all parsed rows at once.
                            adapter = new CouponHistoryAdapter(CouponHistory.this, mData);
                            recyclerView.setAdapter(adapter);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CommonMethods.ShowError("Transaction failed. Please try again.", 1, CouponHistory.this);
                        }
                    } else {
                        CommonMethods.ShowError("Transaction failed. Please try again.", 1, CouponHistory.this);
                    }
                } catch (Exception ex) {
                    CommonMethods.showlog("Cchekurl", "Cchekurl: error " + ex.toString());
                    CommonMethods.ShowError("Transaction failed. Please try again.", 1, CouponHistory.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failures land here; the dialog is hidden before the error
                // is shown.
                CommonMethods.hidedialog();
                CommonMethods.ShowError("Transaction failed. Please try again.", 1, CouponHistory.this);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up finishes the screen but still falls through to the superclass handler.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
