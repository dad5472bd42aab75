/*
 * Shows the settings layout, where tapping the editProfile view opens EditProfile with no extras,
 * so that screen loads the user's details itself.
 */
package in.telvatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import in.telvatro.R;

/**
 * The app's settings: the way to edit the profile.
 */
public class Settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        findViewById(R.id.editProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.this, EditProfile.class));
            }
        });
    }
}
