/*
 * Inflates the menu layout and wires two rows to start activities, with appSettings opening
 * Settings and ourProducts opening MyProfile.
 */
package in.telvatro.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import in.telvatro.R;
import in.telvatro.activity.MyProfile;
import in.telvatro.activity.Settings;

public class MenuFragment extends Fragment {

  View view;
  LinearLayout appSettings;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

    view = inflater.inflate(R.layout.menu_fragment, container, false);

    appSettings = view.findViewById(R.id.appSettings);

    appSettings.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // getActivity supplies the Intent context, so this only works while the fragment is
        // attached.
        Intent intent = new Intent(getActivity(), Settings.class);
        startActivity(intent);

      }
    });

    // Despite its id, this row opens MyProfile; the view is looked up locally because it is not
    // kept as a field.
    LinearLayout ourProducts = view.findViewById(R.id.ourProducts);
    ourProducts.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), MyProfile.class);
        startActivity(intent);
      }
    });

    return view;
  }

}
