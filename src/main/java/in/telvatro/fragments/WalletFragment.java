/*
 * Shows the logged-in user's coupon wallet balance and redemption history. onCreateView reads the
 * user id from the local database, starts the balance request and attaches an adapter over the
 * still-empty mData list. The balance callback calls viaCouponHistory only after the balance
 * parses, so history never loads if the balance fails. Both requests treat a "99" body, an
 * unparsable body or a network failure the same way, hiding the progress dialog and showing one
 * error message. History rows are appended to the shared mData list, and a new adapter is then set
 * over it.
 */
package in.telvatro.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import retrofit2.Callback;
import retrofit2.Response;

public class WalletFragment extends Fragment {

  View rootView;
  TextView txtbalancevalue;
  AsqliteDB db;

  CouponHistoryAdapter adapter;
  ArrayList<CouponHistoryPL> mData;
  RecyclerView recyclerView;

  /**
   * These four values are sent unchanged on every history request; nothing in this class changes
   * them, so only index "1" with page size "100" is ever asked for.
   */
  String userid = "";
  String searchtext = "";
  String index = "1";
  String pagesize = "100";


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.wallet_fragment, container, false);

    txtbalancevalue = rootView.findViewById(R.id.txtbalancevalue);

    db = new AsqliteDB(getActivity());
    // userid is cached for the history request, while the balance request calls db.getuserId()
    // again.
    userid = db.getuserId();
    mData = new ArrayList<>();
    CommonMethods.showlog("userid", db.getuserId());

    recyclerView = rootView.findViewById(R.id.recyclerView);

    // enqueue is asynchronous, and on Android the callback runs on the main thread after
    // onCreateView returns, so the adapter below is in place before any response is handled.
    viaGetWalletBalance();

    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(mLayoutManager);
    // Item changes are declared not to resize the RecyclerView, which lets it skip relayout of its
    // own bounds.
    recyclerView.setHasFixedSize(true);

    adapter = new CouponHistoryAdapter(getActivity(), mData);
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), null));

    return rootView;
  }

  public void viaGetWalletBalance() {
    // Each request shows the shared progress dialog, and every onResponse or onFailure path hides
    // it.
    CommonMethods.showdialog(getActivity());
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    Call<String> call = apiService.viaGetWalletBalance(CommonMethods.BASE_TOKEN_KEY, db.getuserId());
    call.enqueue(new Callback<String>() {
      @Override
      public void onResponse(Call<String> call, Response<String> response) {
        try {
          CommonMethods.hidedialog();
          // For a non-2xx response body() is null, so the equals call below throws and the outer
          // catch shows the error.
          String savedResponse = response.body();
          // A body of exactly "99" is treated as a server-side failure; any other text is parsed
          // as a JSON object.
          if (!savedResponse.equals("99")) {

            try {
              JSONObject jsonObject = new JSONObject(savedResponse);

              // A missing couponWalletBalance key throws JSONException, which the inner catch
              // turns into the error message and which also skips the history request.
              txtbalancevalue.setText("" + jsonObject.getString("couponWalletBalance"));

              // The history request starts only after the balance has been shown, which makes the
              // two calls strictly sequential.
              viaCouponHistory();

            } catch (Exception e) {
              e.printStackTrace();
              CommonMethods.ShowError("Transaction failed. Please try again.", 1, getActivity());
            }
          } else {
            CommonMethods.ShowError("Transaction failed. Please try again.", 1, getActivity());
          }
        } catch (Exception e) {
          CommonMethods.showlog("Cchekurl", "Cchekurl: error " + e.toString());
          CommonMethods.ShowError("Transaction failed. Please try again.", 1, getActivity());
        }
      }

      @Override
      public void onFailure(Call<String> call, Throwable t) {
        CommonMethods.hidedialog();
        CommonMethods.ShowError("Transaction failed. Please try again.", 1, getActivity());
      }
    });
  }

  public void viaCouponHistory() {
    CommonMethods.showdialog(getActivity());
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    Call<String> call = apiService.viaGetAPIRedeemCouponHistory(CommonMethods.BASE_TOKEN_KEY, userid, searchtext, index, pagesize);
    call.enqueue(new Callback<String>() {
      @Override
      public void onResponse(Call<String> call, Response<String> response) {
        try {
          CommonMethods.hidedialog();
          String savedResponse = response.body();
          if (!savedResponse.equals("99")) {

            try {
              JSONObject jsonObject = new JSONObject(savedResponse);

              JSONArray jsonArray = jsonObject.getJSONArray("historyList");

              // Every entry must contain all twenty keys; a missing one throws and leaves the
              // loop, so entries added before it stay in mData while the adapter reset below is
              // skipped.
              for (int k = 0; k < jsonArray.length(); k++) {

                JSONObject jsonObject1 = jsonArray.getJSONObject(k);

                CouponHistoryPL couponHistoryPL = new CouponHistoryPL(jsonObject1.getString("sr"), jsonObject1.getString("mainSr"), jsonObject1.getString("couponCodeSr"),
                    jsonObject1.getString("code"), jsonObject1.getString("rawCouponCode"), jsonObject1.getString("altMobile"), jsonObject1.getString("customerSr"),
                    jsonObject1.getString("cDt"), jsonObject1.getString("Mobile"), jsonObject1.getString("name"), jsonObject1.getString("couponPoints"),
                    jsonObject1.getString("mainCouponPoints"), jsonObject1.getString("remarks"), jsonObject1.getString("mainProduct"),
                    jsonObject1.getString("couponProduct"), jsonObject1.getString("mainBrand"), jsonObject1.getString("couponBrand"),
                    jsonObject1.getString("cByName"), jsonObject1.getString("cByMobile"), jsonObject1.getString("cByLoginID"));

                // mData is never cleared here, so a second call appends to the rows already held.
                mData.add(couponHistoryPL);
              }

              // The adapter is replaced instead of notified; the new adapter wraps the same mData
              // list the first one used.
              adapter = new CouponHistoryAdapter(getActivity(), mData);
              recyclerView.setAdapter(adapter);

            } catch (Exception e) {
              e.printStackTrace();
              CommonMethods.ShowError("Transaction failed. Please try again.", 1, getActivity());
            }
          } else {
            CommonMethods.ShowError("Transaction failed. Please try again.", 1, getActivity());
          }
        } catch (Exception e) {
          CommonMethods.showlog("Cchekurl", "Cchekurl: error " + e.toString());
          CommonMethods.ShowError("Transaction failed. Please try again.", 1, getActivity());
        }
      }

      @Override
      public void onFailure(Call<String> call, Throwable t) {
        CommonMethods.hidedialog();
        CommonMethods.ShowError("Transaction failed. Please try again.", 1, getActivity());
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      // The home button finishes the host activity. With no break, control then continues into
      // default and returns the superclass result.
      case android.R.id.home:
        getActivity().finish();
      default:
        return super.onOptionsItemSelected(item);
    }
  }

}
