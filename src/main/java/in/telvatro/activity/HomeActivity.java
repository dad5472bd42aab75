/*
 * Routes app start by the user id stored in AsqliteDB. With no id, an empty id or 0 it opens
 * Registration, otherwise NewMainActivity, and it finishes itself in both cases so Back never
 * returns to it.
 */
package in.telvatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.telvatro.database.AsqliteDB;

public class HomeActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        objdb=new AsqliteDB(HomeActivity.this);
        String UserID= objdb.UserId();
        if(UserID==null || UserID.equals("") || UserID.equals("0"))
        {
            Intent in_Login = new Intent(HomeActivity.this, Registration.class);
            startActivity(in_Login);
            finish();
        }
        else
        {
            Intent in_Login = new Intent(HomeActivity.this, NewMainActivity.class);
            startActivity(in_Login);
            finish();
        }
    }

    AsqliteDB objdb;

}
