/*
 * Builds the home view: inflates the home layout and makes its redeemCoupon and couponHistory
 * views open RedeemCoupon and CouponHistory, each started from the hosting activity with no
 * extras.
 */
package in.telvatro.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.telvatro.R;
import in.telvatro.activity.CouponHistory;
import in.telvatro.activity.RedeemCoupon;

public class HomeFragment extends Fragment {

  /**
   * Kept after onCreateView returns; a new one is inflated each time the view is created.
   */
  View rootView;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

    // attachToRoot is false because the fragment's host adds the returned view to container
    // itself.
    rootView = inflater.inflate(R.layout.home_fragment, container, false);

    rootView.findViewById(R.id.redeemCoupon).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(getActivity(), RedeemCoupon.class));
      }
    });

    rootView.findViewById(R.id.couponHistory).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(getActivity(), CouponHistory.class));
      }
    });

    return rootView;
  }

}
