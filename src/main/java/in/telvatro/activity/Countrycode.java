/*
 * Lets the user pick a country from the local database and returns it to the caller. filldata
 * queries AsqliteDB with the current search text, rebuilds two parallel lists of names and codes,
 * and installs a fresh adapter; a text watcher on the search field reruns it on every edit.
 * Tapping a row sends the name and code back as "Country" and "Code" with RESULT_OK and closes the
 * screen. The search menu item toggles the search field and keyboard through handleMenuSearch, and
 * the back key closes an open search before leaving.
 */
package in.telvatro.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import in.telvatro.R;
import in.telvatro.adapter.CountrycodeAdapter;
import in.telvatro.database.AsqliteDB;
import in.telvatro.utils.DividerItemDecoration;
import in.telvatro.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Random;

public class Countrycode extends AppCompatActivity {
    private boolean isSearchOpened = false;
    private MenuItem mSearchAction;

    CountrycodeAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Names and codes are kept in step by index, since a click reads both lists at the same
     * position; they are final and cleared in place, so the listeners always see the same list
     * objects.
     */
    final ArrayList<String> Countryname = new ArrayList<String>();
    final ArrayList<String> Countrycodes = new ArrayList<String>();
    Random random = new Random();
    /**
     * Used only by getRandomString, which builds strings of this length from _CHAR.
     */
    private static final int RANDOM_STR_LENGTH = 10;
    private static final String _CHAR = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    private EditText edtSeach;

    AsqliteDB obj;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addparticipaint);

        recyclerView = findViewById(R.id.lstsearch);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, null));

        obj = new AsqliteDB(getApplicationContext());

        setSupportActionBar(findViewById(R.id.gmail_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        edtSeach = findViewById(R.id.edtSeach);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Select Country");
        }
        filldata("");

        edtSeach.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                String code = s.toString();
                filldata(code);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // position indexes the lists as last filled by filldata, matching the rows of the current
        // adapter.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent();
                i.putExtra("Country", Countryname.get(position));
                i.putExtra("Code", Countrycodes.get(position));
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public void onItemLongPress(View view, int position) {

            }
        }));
    }

    public void filldata(String Searchtext) {
        try {
            // Both lists are cleared before the query, so a new search replaces the previous
            // result rather than adding to it.
            Countryname.clear();
            Countrycodes.clear();
            Cursor cr = obj.selectCountry(Searchtext);
            if (cr.moveToFirst()) {
                do {
                    // Column 0 is taken as the name and column 1 as the code, so the query's
                    // column order must match.
                    Countryname.add(cr.getString(0));
                    Countrycodes.add(cr.getString(1));
                } while (cr.moveToNext());
            }
            cr.close();

            // A new adapter is built on every call rather than notifying the old one, so each
            // keystroke resets the list's scroll position.
            adapter = new CountrycodeAdapter(this, Countryname, Countrycodes);
            recyclerView.setAdapter(adapter);
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // mSearchAction is only set here, and handleMenuSearch relies on it for the icon swap, so
        // the swap needs the menu to have been prepared.
        mSearchAction = menu.findItem(R.id.action_search);
        return super.onPrepareOptionsMenu(menu);
    }

    private int getRandomNumber() {
        // nextInt(36) gives 0..35 and the +1 makes 1..36, so the else branch returns 0..35, always
        // a valid index into _CHAR; e.g. randomInt 36 returns 35, the character '0'.
        int randomInt = random.nextInt(_CHAR.length()) + 1;
        if (randomInt - 1 == -1) {
            return randomInt;
        } else {
            return randomInt - 1;
        }
    }

    public String getRandomString() {
        StringBuffer randStr = new StringBuffer();
        for (int i = 0; i < RANDOM_STR_LENGTH; i++) {
            int number = getRandomNumber();
            char ch = _CHAR.charAt(number);
            randStr.append(ch);
        }
        return randStr.toString();
    }

    protected void handleMenuSearch() {
        try {
        // Clearing the text fires afterTextChanged, which calls filldata with an empty string, so
        // each open or close of the search reloads the list.
        edtSeach.setText("");


            ActionBar action = getSupportActionBar(); //get the actionbar

            // isSearchOpened is the only record of which state the bar is in; onBackPressed reads
            // it too.
            if (isSearchOpened) { //test if the search is open

                action.setDisplayShowCustomEnabled(false); //disable a custom view inside the actionbar
                action.setDisplayShowTitleEnabled(true); //show the title in the action bar

                //hides the keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtSeach.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                //add the search icon in the action bar
                mSearchAction.setIcon(getResources().getDrawable(R.drawable.ic_search_black_24dp));

                isSearchOpened = false;
                edtSeach.setVisibility(View.GONE);
            } else { //open the search entry

                edtSeach.setVisibility(View.VISIBLE);
                action.setDisplayShowCustomEnabled(true); //enable it to display a
                // custom view in the action bar.
                action.setDisplayShowTitleEnabled(false); //hide the title


                edtSeach.requestFocus();

                //open the keyboard focused in the edtSearch
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);


                //add the close icon
                mSearchAction.setIcon(getResources().getDrawable(R.drawable.ic_close_black_24dp));

                isSearchOpened = true;
            }
        }catch (Exception ex)
        {}
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.addparticipaint, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_search:
                handleMenuSearch();
                return true;

            // Up finishes without setResult, so the caller receives RESULT_CANCELED and no extras.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // With search open, back closes the search instead of leaving; a second press finishes the
        // activity.
        if (isSearchOpened) {
            handleMenuSearch();
            return;
        }
        super.onBackPressed();
    }
}
