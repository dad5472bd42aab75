/*
 * Shows the name, state and city stored in AsqliteDB in three text boxes. The up button closes the
 * screen, and nothing typed into the boxes is saved.
 */
package in.telvatro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import in.telvatro.R;
import in.telvatro.database.AsqliteDB;

public class MyProfile extends AppCompatActivity {
    EditText txtName, txtCity, txtState;
    ImageView upButton;
    AsqliteDB db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        txtName = findViewById(R.id.txtname);
        // pickState and enterCity are the same view ids that the signup screen uses for state and
        // city.
        txtState = findViewById(R.id.pickState);
        txtCity = findViewById(R.id.enterCity);
        db = new AsqliteDB(MyProfile.this);
        String Name = db.UserName();
        String City = db.City();
        String State = db.State();

        // Concatenating with an empty string shows a null value as the text null.
        txtName.setText(""+Name);
        txtState.setText(""+State);
        txtCity.setText(""+City);
        upButton = findViewById(R.id.upButton);
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//finishing activity
            }
        });
    }
}
