/*
 * Inflates the reward screen and makes its download row open the reward catalogue PDF URL in
 * whichever installed app can view it.
 */
package in.telvatro.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import in.telvatro.R;

public class RewardFragment extends Fragment {

  View rootView;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.reward_fragment, container, false);

    RelativeLayout downloadPdf = rootView.findViewById(R.id.downloadPdf);

    downloadPdf.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          Uri uri = Uri.parse("http://catalogue.example/RewardCatalogue/RewardCatalogue.pdf");
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          // resolveActivity returns null when no app can handle the view intent; the click then
          // does nothing, which avoids an ActivityNotFoundException.
          if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
          }

        } catch (Exception e) {

        }
      }
    });

    // Any other exception in the click, such as a detached fragment, is swallowed by the empty
    // catch above, so the tap silently does nothing.
    return rootView;
  }

}
