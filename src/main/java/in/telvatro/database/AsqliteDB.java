/*
 * Keeps the app's local SQLite store: one user profile row in RegisterTB, one OTP row, a
 * country-name and dialing-code table seeded when the database is first created, a replaceable
 * product category list and a list of locations that Insertlocation appends to. Writers to
 * RegisterTB and OTPTable first check whether any row exists, then either update every row or
 * insert one, so callers going through these methods one after another keep at most one row in
 * each table. Readers take a column from the first row and return a fallback such as "0" or ""
 * when the table is empty. The country helpers chain together: getUserCountry gives a lowercase
 * ISO code, getcountrynameusingisocode turns it into a name, and getcountrycode and getcountryname
 * translate between names and dialing codes through CountrycodeTB.
 */
package in.telvatro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;

/**
 * Every method that reads or writes stored data, and isn't handed a database, opens it itself
 * through getWritableDatabase or getReadableDatabase. No open handle is kept in a field between
 * calls. Some methods close the handle afterwards and some leave it open.
 */
public class AsqliteDB extends SQLiteOpenHelper {
    /**
     * Context given to the constructor, the same one passed to the superclass.
     */
    Context Mcontext;
    /**
     * File name inside the app's database directory. The file, and with it every table, is created
     * on the first open, not in the constructor.
     */
    private static final String DATABASE_NAME = "maestria.db";
    /**
     * SQLiteOpenHelper stores this in the file's user_version and compares the two on open,
     * calling onUpgrade when this value is higher.
     */
    private static final int DATABASE_VERSION = 1;

    public AsqliteDB(Context context) {

        // No CursorFactory is passed, so queries return the default SQLite cursors. The database
        // file is not opened here.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Mcontext = context;

    }

    /**
     * Returns a lowercase two-letter ISO code taken from the SIM, or, for phones that are not
     * CDMA, from the registered network. It returns "0" when neither source gives exactly two
     * characters or when a telephony call fails. Example: a SIM reporting "IN" gives "in", while a
     * CDMA phone with no usable SIM code gives "0" even when a network code exists. It is static,
     * so it can be used without opening the database.
     */
    public static String getUserCountry(Context context) {
        try {
            // Any failure here, including a null manager, drops into the catch below and ends in
            // the "0" result.
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                // Locale.US keeps the lowercasing locale-independent, so a device set to a locale
                // with special casing rules, such as Turkish, still yields plain ASCII letters.
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                // Reached only when the SIM code is missing or is not two characters long. CDMA
                // phones skip this lookup entirely and fall through to "0".
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        // Callers must read "0" as "unknown", since it is not a valid ISO code.
        return "0";
    }

    /**
     * Runs once, on the first getWritableDatabase or getReadableDatabase call that finds no
     * database file. SQLiteOpenHelper runs it inside a transaction, so an exception that escapes
     * leaves no half-built schema behind.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // sr is the only key, so nothing in the schema stops a second profile row; the one-row
        // rule depends on the writers checking for a row before they insert. gcmsts, Reg and
        // CountryCode have integer affinity, and every other column except sr has text affinity.
        String CREATE_REGISTERTB = "create table RegisterTB(" + "userid text, tokens_id text, verify_code text, user_name text, mobile text, login_id text, verfiy_status text, profile_picture text,gcmsts int,tokenkey text,Reg int,CountryCode int,Gender text,LastName text,SenderNumber text,cDt text,sr INTEGER PRIMARY KEY AUTOINCREMENT,category text,State text,City text)";
        db.execSQL(CREATE_REGISTERTB);

        // OTPTable is meant to hold a single otp value, which insertotp overwrites instead of
        // adding rows.
        String CREATE_OTP_TB="create table OTPTable(sr INTEGER PRIMARY KEY AUTOINCREMENT,otp text)";
        db.execSQL(CREATE_OTP_TB);

        // Rows are keyed by sr only. Names and codes are not unique, and many countries share the
        // code "1".
        String CREATE_COUNTRYCODE_TB="create table CountrycodeTB("+"sr INTEGER PRIMARY KEY AUTOINCREMENT,CountryName text,Code text)";
        db.execSQL(CREATE_COUNTRYCODE_TB);
        // Seeding has to come after the CREATE TABLE above and has to use the db passed in.
        // Calling getWritableDatabase from inside onCreate would throw, because the helper is
        // still in the middle of opening the database.
        insertcountrydata(db);

        // ProductCategoryList has no key, so sr values may repeat. The list is replaced by calling
        // DeleteAllCategory and then insertAllCategory for each entry.
        String CREATE_CATEGORY_TB="create table ProductCategoryList(sr text,category_name text,ImgUrl text,SubcategoryOn text)";
        db.execSQL(CREATE_CATEGORY_TB);

        // Gets one row per Insertlocation call, with duplicates included.
        String CREATE_LOCATION_TB="create table LocationTB(sr INTEGER PRIMARY KEY AUTOINCREMENT,LocationName text)";
        db.execSQL(CREATE_LOCATION_TB);
    }

    /**
     * Stores one OTP in place of any earlier one. If OTPTable already has a row it is updated,
     * otherwise a row is inserted. Any exception, such as a failed open, is swallowed, so the
     * caller cannot tell whether the OTP was saved.
     */
    public void insertotp(String otp) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("otp", otp);
            // Only whether a row exists matters here; the selected value is never read.
            Cursor c = db.rawQuery("SELECT otp from OTPTable", null);
            if (c.moveToFirst()) {

                // With a null WHERE clause and no arguments the update touches every row, so if
                // several rows existed they would all receive the same OTP.
                db.update("OTPTable", values, null, null);
            } else {
                db.insert("OTPTable", null, values);
            }
            c.close();
            // Closes the helper's handle, so the next method call opens the database again.
            db.close();
        } catch (Exception e) {

        }
    }

    /**
     * Returns the stored OTP, or "" when none has been saved. A stored NULL comes back as null,
     * because getString returns null for SQL NULL. There is no try here, so a failure to open the
     * database reaches the caller.
     */
    public String getotp() {
        String otp = "";
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery("select otp from OTPTable", null);
        if (c.moveToFirst()) {
            otp = c.getString(0);
        }
        c.close();
        db.close();
        return otp;
    }

    /**
     * Writes the sign-up fields into the single RegisterTB row. It updates that row when any row
     * exists and inserts one otherwise. On update, columns missing from values keep their old
     * content; on insert, they stay NULL. Exceptions are swallowed.
     */
    public void InsertSignup(String userid, String name, String phone, String loginid, String countrycode, String reg) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("userid", userid);
            values.put("user_name", name);
            values.put("mobile", phone);
            values.put("login_id", loginid);
            // CountryCode and Reg have integer affinity, so a numeric string such as "91" is
            // stored as the integer 91, while non-numeric text is kept as text.
            values.put("CountryCode", countrycode);
            values.put("Reg", reg);
            // moveToFirst is true whenever any row exists, even if that row's mobile is NULL, so
            // this checks for a row, not for a stored number.
            Cursor c = db.rawQuery("SELECT mobile from RegisterTB", null);
            if (c.moveToFirst()) {
                db.update("RegisterTB", values, null, null);
            } else {
                db.insert("RegisterTB", null, values);
            }
            c.close();
            db.close();
        } catch (Exception e) {

        }
    }

    /**
     * Reads verify_code from the first row. It returns "" when there is no row or the read fails,
     * and null when the column is NULL. getverifycode reads the same column but falls back to "0".
     */
    public String getregistrationcode() {
        String code = "";
        try {
            SQLiteDatabase db = getWritableDatabase();
            Cursor c = db.rawQuery("SELECT verify_code FROM RegisterTB", null);
            if (c.moveToFirst()) {
                code = c.getString(0);
            }
            c.close();
        } catch (Exception e) {
        }
        return code;
    }

    /**
     * Sets userid on the profile row, and creates a row holding only userid when RegisterTB is
     * empty. Failures are swallowed.
     */
    public void UpdateUserID(String userID) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("userid", userID);
            // Again only the presence of a row is tested.
            Cursor c = db.rawQuery("SELECT Mobile FROM RegisterTB", null);
            if (c.moveToFirst()) {
                db.update("RegisterTB", cv, null, null);
            } else {
                // The second argument is used only when cv is empty. cv always carries the userid
                // key, even for a null value, so that argument has no effect on this insert.
                db.insert("RegisterTB", "UserId", cv);
            }
            c.close();
        } catch (Exception e) {

        }

    }

    /**
     * Writes the full profile into the single RegisterTB row, either overwriting it or inserting
     * it. Column names are case-insensitive, so "Mobile" in the query
     * finds the mobile column.
     */
    public void RegisterMobile(String cDt, String userid, String Mobile, String User_name, int type, String verifyCode, String imageLoc, String profilePicture,
                               int verifyStatus, String Lastname, String Gender, String CC, String countryCode, String cc, String token, String loginid, String reg,
                               String senderNumber, String extra, String cat, String State, String City) {
        // Each put adds its key even when its argument is null, so an update here also overwrites
        // stored columns with NULL wherever the caller passes null.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("cDt", cDt);
            cv.put("userid", userid);
            cv.put("mobile", Mobile);
            cv.put("user_name", User_name);
            cv.put("verify_code", verifyCode);
            cv.put("profile_picture", profilePicture);
            // verifyStatus is boxed to an Integer. Because verfiy_status has text affinity, the
            // value is stored as text, so getstatusupdate later returns, for example, "1".
            cv.put("verfiy_status", verifyStatus);
            cv.put("LastName", Lastname);
            cv.put("Gender", Gender);
            // The CountryCode column has integer affinity, so a countryCode of "91" is stored as
            // the integer 91.
            cv.put("CountryCode", countryCode);
            cv.put("tokenkey", token);
            cv.put("login_id", loginid);
            cv.put("SenderNumber", senderNumber);
            cv.put("category",cat);
            cv.put("State",State);
            cv.put("City",City);

            Cursor c = db.rawQuery("SELECT Mobile FROM RegisterTB", null);
            if (c.moveToFirst()) {
                // The update has no WHERE clause, so every row receives all sixteen columns in cv.
                db.update("RegisterTB", cv, null, null);
            } else {
                // cv is never empty, so insert does not use the column list passed as its second
                // argument.
                db.insert("RegisterTB", "cDt,userid,Mobile,user_name,verfiy_status,verify_code,profile_picture,LastName,Gender,Countrycode,tokenkey,login_id,SenderNumber,category,State,City", cv);
            }
            c.close();
        } catch (Exception e) {
            // The failure is printed to the log, but the caller is still not told about it.
            e.printStackTrace();
        }
    }

    /**
     * Sets verfiy_status on profile rows whose userid is not "10". Both the open and the update
     * are wrapped in catches that drop errors silently.
     */
    public void updateuserStatus(int status) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            try {
                ContentValues cv = new ContentValues();
                cv.put("verfiy_status", status);
                // In SQL, NULL <> '10' evaluates to NULL, so a row whose userid is NULL is skipped
                // as well. For example, a row created only by updateUser keeps its old status.
                db.update("RegisterTB", cv, "userid<>?", new String[]{"10"});
            } catch (Exception e) {

            }
        } catch (Exception e) {

        }
    }

    //insert country data
    public void insertcountrydata(SQLiteDatabase db) {
        // Seeds 240 rows in alphabetical order, so on a fresh database where every insert
        // succeeds, sr runs from 1 for Afghanistan to 240 for Zimbabwe. Each insertcountry call
        // catches its own failure, so a bad row is logged and skipped while the rest are still
        // inserted.
        try {

            insertcountry("Afghanistan", "93", db);
            insertcountry("Albania", "355", db);
            insertcountry("Algeria", "213", db);
            // Several entries share a code: "1" covers the United States, Canada and many other
            // territories, and "44" covers the United Kingdom, Guernsey, Isle of Man and Jersey. A
            // lookup by code can therefore match many rows.
            insertcountry("American Samoa", "1", db);
            insertcountry("Andorra", "376", db);
            insertcountry("Angola", "244", db);
            insertcountry("Anguilla", "1", db);
            insertcountry("Antarctica", "672", db);
            insertcountry("Antigua and Barbuda", "1", db);
            insertcountry("Argentina", "54", db);
            insertcountry("Armenia", "374", db);
            insertcountry("Aruba", "297", db);
            insertcountry("Australia", "61", db);
            insertcountry("Austria", "43", db);
            insertcountry("Azerbaijan", "994", db);
            insertcountry("Bahamas", "1", db);
            insertcountry("Bahrain", "973", db);
            insertcountry("Bangladesh", "880", db);
            insertcountry("Barbados", "1", db);
            insertcountry("Belarus", "375", db);
            insertcountry("Belgium", "32", db);
            insertcountry("Belize", "501", db);
            insertcountry("Benin", "229", db);
            insertcountry("Bermuda", "1", db);
            insertcountry("Bhutan", "975", db);
            insertcountry("Bolivia", "591", db);
            insertcountry("Bosnia and Herzegovina", "387", db);
            insertcountry("Botswana", "267", db);
            insertcountry("Brazil", "55", db);
            insertcountry("British Indian Ocean Territory", "246", db);
            insertcountry("British Virgin Islands", "1", db);
            insertcountry("Brunei", "673", db);
            insertcountry("Bulgaria", "359", db);
            insertcountry("Burkina Faso", "226", db);
            insertcountry("Burundi", "257", db);
            insertcountry("Cambodia", "855", db);
            insertcountry("Cameroon", "237", db);
            insertcountry("Canada", "1", db);
            insertcountry("Cape Verde", "238", db);
            insertcountry("Cayman Islands", "1", db);
            insertcountry("Central African Republic", "236", db);
            insertcountry("Chad", "235", db);
            insertcountry("Chile", "56", db);
            insertcountry("China", "86", db);
            insertcountry("Christmas Island", "61", db);
            insertcountry("Cocos Islands", "61", db);
            insertcountry("Colombia", "57", db);
            insertcountry("Comoros", "269", db);
            insertcountry("Cook Islands", "682", db);
            insertcountry("Costa Rica", "506", db);
            insertcountry("Croatia", "385", db);
            insertcountry("Cuba", "53", db);
            insertcountry("Curacao", "599", db);
            insertcountry("Cyprus", "357", db);
            insertcountry("Czech Republic", "420", db);
            insertcountry("Democratic Republic of the Congo", "243", db);
            insertcountry("Denmark", "45", db);
            insertcountry("Djibouti", "253", db);
            insertcountry("Dominica", "1", db);
            insertcountry("Dominican Republic", "1", db);
            insertcountry("East Timor", "670", db);
            insertcountry("Ecuador", "593", db);
            insertcountry("Egypt", "20", db);
            insertcountry("El Salvador", "503", db);
            insertcountry("Equatorial Guinea", "240", db);
            insertcountry("Eritrea", "291", db);
            insertcountry("Estonia", "372", db);
            insertcountry("Ethiopia", "251", db);
            insertcountry("Falkland Islands", "500", db);
            insertcountry("Faroe Islands", "298", db);
            insertcountry("Fiji", "679", db);
            insertcountry("Finland", "358", db);
            insertcountry("France", "33", db);
            insertcountry("French Polynesia", "689", db);
            insertcountry("Gabon", "241", db);
            insertcountry("Gambia", "220", db);
            insertcountry("Georgia", "995", db);
            insertcountry("Germany", "49", db);
            insertcountry("Ghana", "233", db);
            insertcountry("Gibraltar", "350", db);
            insertcountry("Greece", "30", db);
            insertcountry("Greenland", "299", db);
            insertcountry("Grenada", "1", db);
            insertcountry("Guam", "1", db);
            insertcountry("Guatemala", "502", db);
            insertcountry("Guernsey", "44", db);
            insertcountry("Guinea", "224", db);
            insertcountry("Guinea-Bissau", "245", db);
            insertcountry("Guyana", "592", db);
            insertcountry("Haiti", "509", db);
            insertcountry("Honduras", "504", db);
            insertcountry("Hong Kong", "852", db);
            insertcountry("Hungary", "36", db);
            insertcountry("Iceland", "354", db);
            insertcountry("India", "91", db);
            insertcountry("Indonesia", "62", db);
            insertcountry("Iran", "98", db);
            insertcountry("Iraq", "964", db);
            insertcountry("Ireland", "353", db);
            insertcountry("Isle of Man", "44", db);
            insertcountry("Israel", "972", db);
            insertcountry("Italy", "39", db);
            insertcountry("Ivory Coast", "225", db);
            insertcountry("Jamaica", "1", db);
            insertcountry("Japan", "81", db);
            insertcountry("Jersey", "44", db);
            insertcountry("Jordan", "962", db);
            // Kazakhstan and Russia both have "7", so getcountryname("7") returns whichever of the
            // two matching rows the query yields first.
            insertcountry("Kazakhstan", "7", db);
            insertcountry("Kenya", "254", db);
            insertcountry("Kiribati", "686", db);
            insertcountry("Kosovo", "383", db);
            insertcountry("Kuwait", "965", db);
            insertcountry("Kyrgyzstan", "996", db);
            insertcountry("Laos", "856", db);
            insertcountry("Latvia", "371", db);
            insertcountry("Lebanon", "961", db);
            insertcountry("Lesotho", "266", db);
            insertcountry("Liberia", "231", db);
            insertcountry("Libya", "218", db);
            insertcountry("Liechtenstein", "423", db);
            insertcountry("Lithuania", "370", db);
            insertcountry("Luxembourg", "352", db);
            insertcountry("Macao", "853", db);
            insertcountry("Macedonia", "389", db);
            insertcountry("Madagascar", "261", db);
            insertcountry("Malawi", "265", db);
            insertcountry("Malaysia", "60", db);
            insertcountry("Maldives", "960", db);
            insertcountry("Mali", "223", db);
            insertcountry("Malta", "356", db);
            insertcountry("Marshall Islands", "692", db);
            insertcountry("Mauritania", "222", db);
            insertcountry("Mauritius", "230", db);
            insertcountry("Mayotte", "262", db);
            insertcountry("Mexico", "52", db);
            insertcountry("Micronesia", "691", db);
            insertcountry("Moldova", "373", db);
            insertcountry("Monaco", "377", db);
            insertcountry("Mongolia", "976", db);
            insertcountry("Montenegro", "382", db);
            insertcountry("Montserrat", "1", db);
            insertcountry("Morocco", "212", db);
            insertcountry("Mozambique", "258", db);
            insertcountry("Myanmar", "95", db);
            insertcountry("Namibia", "264", db);
            insertcountry("Nauru", "674", db);
            insertcountry("Nepal", "977", db);
            insertcountry("Netherlands", "31", db);
            insertcountry("Netherlands Antilles", "599", db);
            insertcountry("New Caledonia", "687", db);
            insertcountry("New Zealand", "64", db);
            insertcountry("Nicaragua", "505", db);
            insertcountry("Niger", "227", db);
            insertcountry("Nigeria", "234", db);
            insertcountry("Niue", "683", db);
            insertcountry("North Korea", "850", db);
            insertcountry("Northern Mariana Islands", "1", db);
            insertcountry("Norway", "47", db);
            insertcountry("Oman", "968", db);
            insertcountry("Pakistan", "92", db);
            insertcountry("Palau", "680", db);
            insertcountry("Palestine", "970", db);
            insertcountry("Panama", "507", db);
            insertcountry("Papua New Guinea", "675", db);
            insertcountry("Paraguay", "595", db);
            insertcountry("Peru", "51", db);
            insertcountry("Philippines", "63", db);
            insertcountry("Pitcairn", "64", db);
            insertcountry("Poland", "48", db);
            insertcountry("Portugal", "351", db);
            insertcountry("Puerto Rico", "1", db);
            insertcountry("Qatar", "974", db);
            insertcountry("Republic of the Congo", "242", db);
            insertcountry("Reunion", "262", db);
            insertcountry("Romania", "40", db);
            insertcountry("Russia", "7", db);
            insertcountry("Rwanda", "250", db);
            insertcountry("Saint Barthelemy", "590", db);
            insertcountry("Saint Helena", "290", db);
            insertcountry("Saint Kitts and Nevis", "1", db);
            insertcountry("Saint Lucia", "1", db);
            insertcountry("Saint Martin", "590", db);
            insertcountry("Saint Pierre and Miquelon", "508", db);
            insertcountry("Saint Vincent and the Grenadines", "1", db);
            insertcountry("Samoa", "685", db);
            insertcountry("San Marino", "378", db);
            insertcountry("Sao Tome and Principe", "239", db);
            insertcountry("Saudi Arabia", "966", db);
            insertcountry("Senegal", "221", db);
            insertcountry("Serbia", "381", db);
            insertcountry("Seychelles", "248", db);
            insertcountry("Sierra Leone", "232", db);
            insertcountry("Singapore", "65", db);
            insertcountry("Sint Maarten", "1", db);
            insertcountry("Slovakia", "421", db);
            insertcountry("Slovenia", "386", db);
            insertcountry("Solomon Islands", "677", db);
            insertcountry("Somalia", "252", db);
            insertcountry("South Africa", "27", db);
            insertcountry("South Korea", "82", db);
            insertcountry("South Sudan", "211", db);
            insertcountry("Spain", "34", db);
            insertcountry("Sri Lanka", "94", db);
            insertcountry("Sudan", "249", db);
            insertcountry("Suriname", "597", db);
            insertcountry("Svalbard and Jan Mayen", "47", db);
            insertcountry("Swaziland", "268", db);
            insertcountry("Sweden", "46", db);
            insertcountry("Switzerland", "41", db);
            insertcountry("Syria", "963", db);
            insertcountry("Taiwan", "886", db);
            insertcountry("Tajikistan", "992", db);
            insertcountry("Tanzania", "255", db);
            insertcountry("Thailand", "66", db);
            insertcountry("Togo", "228", db);
            insertcountry("Tokelau", "690", db);
            insertcountry("Tonga", "676", db);
            insertcountry("Trinidad and Tobago", "1", db);
            insertcountry("Tunisia", "216", db);
            insertcountry("Turkey", "90", db);
            insertcountry("Turkmenistan", "993", db);
            insertcountry("Turks and Caicos Islands", "1", db);
            insertcountry("Tuvalu", "688", db);
            insertcountry("U.S. Virgin Islands", "1", db);
            insertcountry("Uganda", "256", db);
            insertcountry("Ukraine", "380", db);
            insertcountry("United Arab Emirates", "971", db);
            insertcountry("United Kingdom", "44", db);
            insertcountry("United States", "1", db);
            insertcountry("Uruguay", "598", db);
            insertcountry("Uzbekistan", "998", db);
            insertcountry("Vanuatu", "678", db);
            insertcountry("Vatican", "379", db);
            insertcountry("Venezuela", "58", db);
            insertcountry("Vietnam", "84", db);
            insertcountry("Wallis and Futuna", "681", db);
            insertcountry("Western Sahara", "212", db);
            insertcountry("Yemen", "967", db);
            insertcountry("Zambia", "260", db);
            insertcountry("Zimbabwe", "263", db);
        } catch (Exception e) {
            // Reached only if something outside insertcountry throws, since insertcountry handles
            // its own errors.
            Log.d("CheckCount", "CheckCount: " + e.toString());
        }

    }

    /**
     * Inserts one country row by building the SQL text directly, with both values placed inside
     * single quotes. It writes through the db it is given so that it can run inside onCreate.
     */
    public void insertcountry(String CountryName, String Code, SQLiteDatabase db) {
        try {
            db.execSQL("insert into CountrycodeTB(CountryName,Code)values('" + CountryName + "','" + Code + "')");
        } catch (Exception e) {
            // Logs the error and returns, so insertcountrydata moves on to the next country.
            Log.d("CheckCount", "CheckCount:error " + e.toString());
        }

    }

    /**
     * Returns a cursor over name and code for every country whose name contains the argument.
     * SQLite's LIKE ignores ASCII case, so "ind" matches India, Indonesia and British Indian Ocean
     * Territory. An empty string matches every row, and % or _ in the argument act as wildcards. A
     * null argument becomes the pattern "%null%". The caller owns the cursor and must close it.
     * The method returns null only when the query throws.
     */
    public Cursor selectCountry(String country) {
        Cursor cr = null;
        String sql = "select CountryName,Code from CountrycodeTB where CountryName like ?";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The database stays open here because the returned cursor still reads from it.
            cr = db.rawQuery(sql, new String[]{"%" + country + "%"});
        } catch (Exception e) {
        }
        return cr;
    }

    /**
     * Returns the first country name whose Code equals the argument exactly, or "0" when there is
     * no match or the query fails. Codes repeat, and without ORDER BY SQL does not fix which
     * duplicate comes first, so "1" or "44" may return any of their countries. String.valueOf
     * turns a null argument into the text "null", which matches no code and so also gives "0".
     */
    public String getcountryname(String countrycode) {
        String contactlist = "0";
        try {
            String qry = "SELECT CountryName  from CountrycodeTB where Code=?";
            SQLiteDatabase db = getWritableDatabase();
            Cursor c = db.rawQuery(qry, new String[]{String.valueOf(countrycode)});
            if (c.moveToFirst()) {
                contactlist = c.getString(0);
            }
            c.close();
        } catch (Exception e) {
        }
        return contactlist;
    }

    /**
     * Maps a two-letter ISO region code, in either case, to a country name. An unknown code gives
     * "NA", and a null argument throws inside the try and also gives "NA". Paired with
     * getUserCountry, its lowercase "in" becomes "India" and its "0" fallback becomes "NA".
     */
    public String getcountrynameusingisocode(String isocountrycode) {
        // The returned names are spelled as in CountrycodeTB, so
        // getcountrycode(getcountrynameusingisocode("IN")) gives "91".
        String contactlist = "NA";
        try {
            switch (isocountrycode.toUpperCase(Locale.US)) {
                case "AF":
                    contactlist = "Afghanistan";
                    break;
                case "AL":
                    contactlist = "Albania";
                    break;
                case "DZ":
                    contactlist = "Algeria";
                    break;
                case "AD":
                    contactlist = "Andorra";
                    break;
                case "AO":
                    contactlist = "Angola";
                    break;
                case "AG":
                    contactlist = "Antigua and Barbuda";
                    break;
                case "AR":
                    contactlist = "Argentina";
                    break;
                case "AM":
                    contactlist = "Armenia";
                    break;
                case "AU":
                    contactlist = "Australia";
                    break;
                case "AT":
                    contactlist = "Austria";
                    break;
                case "AZ":
                    contactlist = "Azerbaijan";
                    break;
                case "BS":
                    contactlist = "Bahamas";
                    break;
                case "BH":
                    contactlist = "Bahrain";
                    break;
                case "BD":
                    contactlist = "Bangladesh";
                    break;
                case "BB":
                    contactlist = "Barbados";
                    break;
                case "BY":
                    contactlist = "Belarus";
                    break;
                case "BE":
                    contactlist = "Belgium";
                    break;
                case "BZ":
                    contactlist = "Belize";
                    break;
                case "BJ":
                    contactlist = "Benin";
                    break;
                case "BT":
                    contactlist = "Bhutan";
                    break;
                case "BO":
                    contactlist = "Bolivia";
                    break;
                case "BA":
                    contactlist = "Bosnia and Herzegovina";
                    break;
                case "BW":
                    contactlist = "Botswana";
                    break;
                case "BR":
                    contactlist = "Brazil";
                    break;
                case "BN":
                    contactlist = "Brunei";
                    break;
                case "BG":
                    contactlist = "Bulgaria";
                    break;
                case "BF":
                    contactlist = "Burkina Faso";
                    break;
                case "BI":
                    contactlist = "Burundi";
                    break;
                case "KH":
                    contactlist = "Cambodia";
                    break;
                case "CM":
                    contactlist = "Cameroon";
                    break;
                case "CA":
                    contactlist = "Canada";
                    break;
                case "CV":
                    contactlist = "Cape Verde";
                    break;
                case "CF":
                    contactlist = "Central African Republic";
                    break;
                case "TD":
                    contactlist = "Chad";
                    break;
                case "CL":
                    contactlist = "Chile";
                    break;
                case "CN":
                    contactlist = "China";
                    break;
                case "CO":
                    contactlist = "Colombia";
                    break;
                case "KM":
                    contactlist = "Comoros";
                    break;
                case "CR":
                    contactlist = "Costa Rica";
                    break;
                case "HR":
                    contactlist = "Croatia";
                    break;
                case "CU":
                    contactlist = "Cuba";
                    break;
                case "CY":
                    contactlist = "Cyprus";
                    break;
                case "CZ":
                    contactlist = "Czech Republic";
                    break;
                case "DK":
                    contactlist = "Denmark";
                    break;
                case "DJ":
                    contactlist = "Djibouti";
                    break;
                case "DM":
                    contactlist = "Dominica";
                    break;
                case "DO":
                    contactlist = "Dominican Republic";
                    break;
                case "EC":
                    contactlist = "Ecuador";
                    break;
                case "EG":
                    contactlist = "Egypt";
                    break;
                case "SV":
                    contactlist = "El Salvador";
                    break;
                case "GQ":
                    contactlist = "Equatorial Guinea";
                    break;
                case "ER":
                    contactlist = "Eritrea";
                    break;
                case "EE":
                    contactlist = "Estonia";
                    break;
                case "ET":
                    contactlist = "Ethiopia";
                    break;
                case "FJ":
                    contactlist = "Fiji";
                    break;
                case "FI":
                    contactlist = "Finland";
                    break;
                case "FR":
                    contactlist = "France";
                    break;
                case "GA":
                    contactlist = "Gabon";
                    break;
                case "GM":
                    contactlist = "Gambia";
                    break;
                case "GE":
                    contactlist = "Georgia";
                    break;
                case "DE":
                    contactlist = "Germany";
                    break;
                case "GH":
                    contactlist = "Ghana";
                    break;
                case "GR":
                    contactlist = "Greece";
                    break;
                case "GD":
                    contactlist = "Grenada";
                    break;
                case "GT":
                    contactlist = "Guatemala";
                    break;
                case "GN":
                    contactlist = "Guinea";
                    break;
                case "GW":
                    contactlist = "Guinea-Bissau";
                    break;
                case "GY":
                    contactlist = "Guyana";
                    break;
                case "HT":
                    contactlist = "Haiti";
                    break;
                case "HN":
                    contactlist = "Honduras";
                    break;
                case "HU":
                    contactlist = "Hungary";
                    break;
                case "IS":
                    contactlist = "Iceland";
                    break;
                case "IN":
                    contactlist = "India";
                    break;
                case "ID":
                    contactlist = "Indonesia";
                    break;
                case "IR":
                    contactlist = "Iran";
                    break;
                case "IQ":
                    contactlist = "Iraq";
                    break;
                case "IE":
                    contactlist = "Ireland";
                    break;
                case "IL":
                    contactlist = "Israel";
                    break;
                case "IT":
                    contactlist = "Italy";
                    break;
                case "JM":
                    contactlist = "Jamaica";
                    break;
                case "JP":
                    contactlist = "Japan";
                    break;
                case "JO":
                    contactlist = "Jordan";
                    break;
                case "KZ":
                    contactlist = "Kazakhstan";
                    break;
                case "KE":
                    contactlist = "Kenya";
                    break;
                case "KI":
                    contactlist = "Kiribati";
                    break;
                case "KP":
                    contactlist = "North Korea";
                    break;
                case "KR":
                    contactlist = "South Korea";
                    break;
                case "KW":
                    contactlist = "Kuwait";
                    break;
                case "KG":
                    contactlist = "Kyrgyzstan";
                    break;
                case "LA":
                    contactlist = "Laos";
                    break;
                case "LV":
                    contactlist = "Latvia";
                    break;
                case "LB":
                    contactlist = "Lebanon";
                    break;
                case "LS":
                    contactlist = "Lesotho";
                    break;
                case "LR":
                    contactlist = "Liberia";
                    break;
                case "LY":
                    contactlist = "Libya";
                    break;
                case "LI":
                    contactlist = "Liechtenstein";
                    break;
                case "LT":
                    contactlist = "Lithuania";
                    break;
                case "LU":
                    contactlist = "Luxembourg";
                    break;
                case "MK":
                    contactlist = "Macedonia";
                    break;
                case "MG":
                    contactlist = "Madagascar";
                    break;
                case "MW":
                    contactlist = "Malawi";
                    break;
                case "MY":
                    contactlist = "Malaysia";
                    break;
                case "MV":
                    contactlist = "Maldives";
                    break;
                case "ML":
                    contactlist = "Mali";
                    break;
                case "MT":
                    contactlist = "Malta";
                    break;
                case "MH":
                    contactlist = "Marshall Islands";
                    break;
                case "MR":
                    contactlist = "Mauritania";
                    break;
                case "MU":
                    contactlist = "Mauritius";
                    break;
                case "MX":
                    contactlist = "Mexico";
                    break;
                case "FM":
                    contactlist = "Micronesia";
                    break;
                case "MD":
                    contactlist = "Moldova";
                    break;
                case "MC":
                    contactlist = "Monaco";
                    break;
                case "MN":
                    contactlist = "Mongolia";
                    break;
                case "ME":
                    contactlist = "Montenegro";
                    break;
                case "MA":
                    contactlist = "Morocco";
                    break;
                case "MZ":
                    contactlist = "Mozambique";
                    break;
                case "MM":
                    contactlist = "Myanmar";
                    break;
                // An input of "NA" yields "Namibia", which is different from the "NA" returned for
                // unmatched codes.
                case "NA":
                    contactlist = "Namibia";
                    break;
                case "NR":
                    contactlist = "Nauru";
                    break;
                case "NP":
                    contactlist = "Nepal";
                    break;
                case "NL":
                    contactlist = "Netherlands";
                    break;
                case "NZ":
                    contactlist = "New Zealand";
                    break;
                case "NI":
                    contactlist = "Nicaragua";
                    break;
                case "NE":
                    contactlist = "Niger";
                    break;
                case "NG":
                    contactlist = "Nigeria";
                    break;
                case "NO":
                    contactlist = "Norway";
                    break;
                case "OM":
                    contactlist = "Oman";
                    break;
                case "PK":
                    contactlist = "Pakistan";
                    break;
                case "PW":
                    contactlist = "Palau";
                    break;
                case "PA":
                    contactlist = "Panama";
                    break;
                case "PG":
                    contactlist = "Papua New Guinea";
                    break;
                case "PY":
                    contactlist = "Paraguay";
                    break;
                case "PE":
                    contactlist = "Peru";
                    break;
                case "PH":
                    contactlist = "Philippines";
                    break;
                case "PL":
                    contactlist = "Poland";
                    break;
                case "PT":
                    contactlist = "Portugal";
                    break;
                case "QA":
                    contactlist = "Qatar";
                    break;
                case "RO":
                    contactlist = "Romania";
                    break;
                case "RU":
                    contactlist = "Russia";
                    break;
                case "RW":
                    contactlist = "Rwanda";
                    break;
                case "KN":
                    contactlist = "Saint Kitts and Nevis";
                    break;
                case "LC":
                    contactlist = "Saint Lucia";
                    break;
                case "VC":
                    contactlist = "Saint Vincent and the Grenadines";
                    break;
                case "WS":
                    contactlist = "Samoa";
                    break;
                case "SM":
                    contactlist = "San Marino";
                    break;
                case "ST":
                    contactlist = "Sao Tome and Principe";
                    break;
                case "SA":
                    contactlist = "Saudi Arabia";
                    break;
                case "SN":
                    contactlist = "Senegal";
                    break;
                case "RS":
                    contactlist = "Serbia";
                    break;
                case "SC":
                    contactlist = "Seychelles";
                    break;
                case "SL":
                    contactlist = "Sierra Leone";
                    break;
                case "SG":
                    contactlist = "Singapore";
                    break;
                case "SK":
                    contactlist = "Slovakia";
                    break;
                case "SI":
                    contactlist = "Slovenia";
                    break;
                case "SB":
                    contactlist = "Solomon Islands";
                    break;
                case "SO":
                    contactlist = "Somalia";
                    break;
                case "ZA":
                    contactlist = "South Africa";
                    break;
                case "ES":
                    contactlist = "Spain";
                    break;
                case "LK":
                    contactlist = "Sri Lanka";
                    break;
                case "SD":
                    contactlist = "Sudan";
                    break;
                case "SR":
                    contactlist = "Suriname";
                    break;
                case "SZ":
                    contactlist = "Swaziland";
                    break;
                case "SE":
                    contactlist = "Sweden";
                    break;
                case "CH":
                    contactlist = "Switzerland";
                    break;
                case "SY":
                    contactlist = "Syria";
                    break;
                case "TJ":
                    contactlist = "Tajikistan";
                    break;
                case "TZ":
                    contactlist = "Tanzania";
                    break;
                case "TH":
                    contactlist = "Thailand";
                    break;
                case "TL":
                    contactlist = "East Timor";
                    break;
                case "TG":
                    contactlist = "Togo";
                    break;
                case "TO":
                    contactlist = "Tonga";
                    break;
                case "TT":
                    contactlist = "Trinidad and Tobago";
                    break;
                case "TN":
                    contactlist = "Tunisia";
                    break;
                case "TR":
                    contactlist = "Turkey";
                    break;
                case "TM":
                    contactlist = "Turkmenistan";
                    break;
                case "TV":
                    contactlist = "Tuvalu";
                    break;
                case "UG":
                    contactlist = "Uganda";
                    break;
                case "UA":
                    contactlist = "Ukraine";
                    break;
                case "AE":
                    contactlist = "United Arab Emirates";
                    break;
                case "GB":
                    contactlist = "United Kingdom";
                    break;
                case "US":
                    contactlist = "United States";
                    break;
                case "UY":
                    contactlist = "Uruguay";
                    break;
                case "UZ":
                    contactlist = "Uzbekistan";
                    break;
                case "VU":
                    contactlist = "Vanuatu";
                    break;
                case "VA":
                    contactlist = "Vatican";
                    break;
                case "VE":
                    contactlist = "Venezuela";
                    break;
                case "VN":
                    contactlist = "Vietnam";
                    break;
                case "YE":
                    contactlist = "Yemen";
                    break;
                case "ZM":
                    contactlist = "Zambia";
                    break;
                case "ZW":
                    contactlist = "Zimbabwe";
                    break;
                case "CX":
                    contactlist = "Christmas Island";
                    break;
                case "CC":
                    contactlist = "Cocos Islands";
                    break;
                case "NC":
                    contactlist = "New Caledonia";
                    break;
                case "PF":
                    contactlist = "French Polynesia";
                    break;
                case "YT":
                    contactlist = "Mayotte";
                    break;
                case "BL":
                    contactlist = "Saint Barthelemy";
                    break;
                case "MF":
                    contactlist = "Saint Martin";
                    break;
                case "PM":
                    contactlist = "Saint Pierre and Miquelon";
                    break;
                case "WF":
                    contactlist = "Wallis and Futuna";
                    break;
                case "CK":
                    contactlist = "Cook Islands";
                    break;
                case "NU":
                    contactlist = "Niue";
                    break;
                case "TK":
                    contactlist = "Tokelau";
                    break;
                case "GG":
                    contactlist = "Guernsey";
                    break;
                case "IM":
                    contactlist = "Isle of Man";
                    break;
                case "JE":
                    contactlist = "Jersey";
                    break;
                case "AI":
                    contactlist = "Anguilla";
                    break;
                case "BM":
                    contactlist = "Bermuda";
                    break;
                case "IO":
                    contactlist = "British Indian Ocean Territory";
                    break;
                case "VG":
                    contactlist = "British Virgin Islands";
                    break;
                case "KY":
                    contactlist = "Cayman Islands";
                    break;
                case "FK":
                    contactlist = "Falkland Islands";
                    break;
                case "GI":
                    contactlist = "Gibraltar";
                    break;
                case "MS":
                    contactlist = "Montserrat";
                    break;
                case "PN":
                    contactlist = "Pitcairn";
                    break;
                case "SH":
                    contactlist = "Saint Helena";
                    break;
                case "TC":
                    contactlist = "Turks and Caicos Islands";
                    break;
                case "MP":
                    contactlist = "Northern Mariana Islands";
                    break;
                case "PR":
                    contactlist = "Puerto Rico";
                    break;
                case "AS":
                    contactlist = "American Samoa";
                    break;
                case "VI":
                    contactlist = "U.S. Virgin Islands";
                    break;
                case "HK":
                    contactlist = "Hong Kong";
                    break;
                case "FO":
                    contactlist = "Faroe Islands";
                    break;
                case "GL":
                    contactlist = "Greenland";
                    break;
                case "RE":
                    contactlist = "Reunion";
                    break;
                case "AW":
                    contactlist = "Aruba";
                    break;
                // AN maps to Netherlands Antilles, which CountrycodeTB lists with code "599", the
                // same code as Curacao.
                case "AN":
                    contactlist = "Netherlands Antilles";
                    break;
                case "SJ":
                    contactlist = "Svalbard and Jan Mayen";
                    break;
                // Reached for any input that is not one of the listed codes, such as
                // getUserCountry's "0", a three-letter code or an empty string.
                default:
                    contactlist = "NA";
                    break;
            }
        } catch (Exception e) {
        }
        return contactlist;
    }

    /**
     * Returns the dialing code stored for an exact country name, or "0" when there is no match or
     * the query fails. The = comparison uses SQLite's default binary collation, so "india" finds
     * nothing while "India" gives "91"; selectCountry is the case-insensitive way to search. A
     * null argument becomes "null" and gives "0".
     */
    public String getcountrycode(String countryname) {
        String contactlist = "0";
        try {
            String qry = "SELECT Code from CountrycodeTB where CountryName=?";
            SQLiteDatabase db = getWritableDatabase();
            Cursor c = db.rawQuery(qry, new String[]{String.valueOf(countryname)});
            if (c.moveToFirst()) {
                contactlist = c.getString(0);
            }
            c.close();
        } catch (Exception e) {
        }
        return contactlist;
    }

    /**
     * Returns true when the profile row has a userid other than "0" and its gcmsts is not 1,
     * meaning updatenotificationflag has not yet set the flag. Example: userid "42" with gcmsts
     * NULL gives Result "0" and so true; after updatenotificationflag, gcmsts reads back as "1"
     * and the result is false. No row, or any failure, gives false.
     */
    public Boolean checkUsergcm() {
        Boolean Checksts = false;
        try {
            SQLiteDatabase db = getWritableDatabase();
            Log.d("user", "select userid,gcmsts from RegisterTB");
            Cursor c = db.rawQuery("select userid,gcmsts from RegisterTB", null);
            Log.d("user cursor value", String.valueOf(c.getCount()));
            String UserId = "0";
            String Result = "0";
            if (c.moveToFirst()) {
                // NULL columns are mapped to "0", so the string comparisons below never see null.
                UserId = (c.getString(0) != null) ? c.getString(0) : "0";
                Result = (c.getString(1) != null) ? c.getString(1) : "0";
            }
            // With no row both values stay "0", so the userid test fails and the result stays
            // false.
            if (!UserId.equals("0") && !Result.equals("1")) {
                Checksts = true;
            }
            c.close();
            db.close();
        } catch (Exception e) {
        }
        return Checksts;
    }


    /**
     * Sets gcmsts to 1 on every RegisterTB row, after which checkUsergcm returns false. The write
     * goes through getReadableDatabase, and there is no try, so a failed open or update reaches
     * the caller.
     */
    public void updatenotificationflag() {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cvupdate = new ContentValues();
        // Stored as the integer 1, which checkUsergcm reads back with getString as "1".
        cvupdate.put("gcmsts", 1);
        db.update("RegisterTB", cvupdate, null, null);
    }

    /**
     * Replaces profile_picture on every row with the fixed marker "MyprofilePic", which
     * Userprofile_picture then returns. Like updatenotificationflag, it lets exceptions reach the
     * caller.
     */
    public void updateprofileimg() {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cvupdate = new ContentValues();
        cvupdate.put("profile_picture", "MyprofilePic");
        db.update("RegisterTB", cvupdate, null, null);
    }

    /**
     * Appends one LocationTB row per call, with sr assigned by AUTOINCREMENT, and stores repeated
     * names again. insert reports failure by returning -1 instead of throwing, so a failed append
     * raises nothing here.
     */
    public void Insertlocation(String asLocation) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("LocationName", asLocation);
        db.insert("LocationTB", null, cv);
    }

    /**
     * Uses the same check-then-update-or-insert step as InsertSignup for a fuller profile that
     * also includes tokens_id, verify_code, verfiy_status and profile_picture. tokens_id is the
     * column that tokenId reads. Failures are logged and printed but not thrown.
     */
    public void InsertNewUser(String userid, String token_id, String verificationcode, String name, String Mobileno, String loginid, String status, String profilepicture) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("userid", userid);
            values.put("tokens_id", token_id);
            values.put("verify_code", verificationcode);
            values.put("user_name", name);
            values.put("mobile", Mobileno);
            values.put("login_id", loginid);
            values.put("verfiy_status", status);
            values.put("profile_picture", profilepicture);
            Cursor c = db.rawQuery("SELECT mobile from RegisterTB", null);
            if (c.moveToFirst()) {
                // Logs the stored mobile before it is overwritten; a NULL mobile logs as "null".
                Log.d("cursor", "Cursor Update:" + c.getString(0));
                db.update("RegisterTB", values, null, null);
            } else {
                Log.d("cursor", "Cursor Insert");
                db.insert("RegisterTB", null, values);
            }
            c.close();
            db.close();
            Log.e("cursor", "CURSOR Call Finish");
        } catch (Exception e) {
            Log.d("cursor", "Error Message:" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Updates name, mobile and login_id. When RegisterTB is empty it inserts a row without a
     * userid. updateuserStatus and updatedeviceId then skip that row, because their userid<>?
     * filter never matches NULL, and getuserId reports it as "".
     */
    public void updateUser(String name, String Mobileno, String loginid) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("user_name", name);
            values.put("mobile", Mobileno);
            values.put("login_id", loginid);
            Cursor c = db.rawQuery("SELECT mobile from RegisterTB", null);
            if (c.moveToFirst()) {
                Log.d("cursor", "Cursor Update:" + c.getString(0));
                db.update("RegisterTB", values, null, null);
            } else {
                Log.d("cursor", "Cursor Insert");
                db.insert("RegisterTB", null, values);
            }
            c.close();
            db.close();
            Log.e("cursor", "CURSOR Call Finish");
        } catch (Exception e) {
            Log.d("cursor", "Error Message:" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Returns the first row's login_id, "0" when the table is empty, and null when the row exists
     * but login_id is NULL. There is no try, so a failure to open the database or run the query
     * reaches the caller.
     */
    public String loginid() {
        SQLiteDatabase db = getWritableDatabase();
            Log.d("user", "select login_id from RegisterTB");
            Cursor c = db.rawQuery("select login_id from RegisterTB", null);
            Log.d("user cursor value", String.valueOf(c.getCount()));
            String LoginId = "0";
            if (c.moveToFirst()) {
                LoginId = c.getString(0);
                Log.d("userd", "" + LoginId);
            }
            c.close();
            db.close();
        return LoginId;
    }

    /**
     * Same pattern for user_name: "0" when there is no row and null when the column is NULL.
     */
    public String UserName() {
        SQLiteDatabase db = getWritableDatabase();
            Log.d("user", "select user_name from RegisterTB");
            Cursor c = db.rawQuery("select user_name from RegisterTB", null);
            Log.d("user cursor value", String.valueOf(c.getCount()));
            String Username = "0";
            if (c.moveToFirst()) {
                String user_name = c.getString(0);
                Username = user_name;
                Log.d("userd", "" + user_name);
            }
            c.close();
            db.close();
        return Username;
    }

    /**
     * RegisterMobile is the writer in this class that sets State, so a row created only by
     * InsertSignup or InsertNewUser returns null here. "0" means there is no row at all.
     */
    public String State() {
        SQLiteDatabase db = getWritableDatabase();
        Log.d("user", "select State from RegisterTB");
        Cursor c = db.rawQuery("select State from RegisterTB", null);
        Log.d("user cursor value", String.valueOf(c.getCount()));
        String State = "0";
        if (c.moveToFirst()) {
            State = c.getString(0);
            Log.d("state", "" + State);
        }
        c.close();
        db.close();
        return State;
    }

    /**
     * Works like State for the City column, which RegisterMobile sets; it returns "0" for an empty
     * table and null when the column is unset.
     */
    public String City() {
        SQLiteDatabase db = getWritableDatabase();
            Log.d("user", "select City from RegisterTB");
            Cursor c = db.rawQuery("select City from RegisterTB", null);
        Log.d("user cursor value", String.valueOf(c.getCount()));
        String City = "0";
            if (c.moveToFirst()) {
            City = c.getString(0);
            Log.d("city", "" + City);
            }
            c.close();
            db.close();
        return City;
    }

    /**
     * Stores tokenId in tokenkey, not in tokens_id, so tokenId() does not see it. It applies the
     * same userid<>'10' filter as updateuserStatus, skipping rows whose userid is NULL or "10",
     * and drops every error silently.
     */
    public void updatedeviceId(String tokenId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            try {
                ContentValues cv = new ContentValues();
                cv.put("tokenkey", tokenId);
                db.update("RegisterTB", cv, "userid<>?", new String[]{"10"});
            } catch (Exception e) {

            }
        } catch (Exception e) {

        }
    }


    /**
     * Returns profile_picture: "MyprofilePic" after updateprofileimg, "0" when there is no row and
     * null when the column is unset.
     */
    public String Userprofile_picture() {
        SQLiteDatabase db = getWritableDatabase();

            Log.d("user", "select profile_picture from RegisterTB");
            Cursor c = db.rawQuery("select profile_picture from RegisterTB", null);
            Log.d("user cursor value", String.valueOf(c.getCount()));
            String ProfilePicture = "0";
            if (c.moveToFirst()) {
            ProfilePicture = c.getString(0);
                Log.d("userd", "" + ProfilePicture);
            }
            c.close();
            db.close();
        return ProfilePicture;
    }

    /**
     * Returns "" both when there is no row and when userid is NULL, so callers can test isEmpty
     * without a null check, unlike with UserId.
     */
    public String getuserId() {
        String userid = "";
            SQLiteDatabase db = getWritableDatabase();
            Cursor c = db.rawQuery("select userid from RegisterTB", null);
            if (c.moveToFirst()) {
                userid = (c.getString(0) != null) ? c.getString(0) : "";
            }
            c.close();
            db.close();
        return userid;
    }

    /**
     * Unlike getuserId, this returns null instead of "" when the row exists but userid is NULL, so
     * "" here means only that there is no row.
     */
    public String UserId() {
        SQLiteDatabase db = getWritableDatabase();
            Log.d("user", "select userid from RegisterTB");
            Cursor c = db.rawQuery("select userid from RegisterTB", null);
        Log.d("user cursor value", String.valueOf(c.getCount()));
        String Userid = "";
            if (c.moveToFirst()) {
            Userid = c.getString(0);
                Log.d("userd", "" + Userid);
            }
            c.close();
            db.close();
        return Userid;
    }

    /**
     * Reads tokens_id, which InsertNewUser writes. It returns "0" when there is no row and null
     * when the column is unset.
     */
    public String tokenId() {
        String TokenId = "0";
        SQLiteDatabase db = getWritableDatabase();
            Log.d("user", "select tokens_id from RegisterTB");
            Cursor c = db.rawQuery("select tokens_id from RegisterTB", null);
            Log.d("user cursor value", String.valueOf(c.getCount()));
            if (c.moveToFirst()) {
            TokenId = c.getString(0);
            }
            c.close();
            db.close();
        return TokenId;
    }

    /**
     * Returns the same value as getphoneregistration but also logs it: "0" when there is no row,
     * null when mobile is NULL.
     */
    public String mobileno() {
        SQLiteDatabase db = getWritableDatabase();
            Log.d("user", "select mobile from RegisterTB");
            Cursor c = db.rawQuery("select mobile from RegisterTB", null);
            Log.d("user cursor value", String.valueOf(c.getCount()));
            String Mobileno = "0";
            if (c.moveToFirst()) {
            Mobileno = c.getString(0);
                Log.d("userd", "" + Mobileno);
            }
            c.close();
            db.close();
        return Mobileno;
    }

    /**
     * Removes every RegisterTB row. Afterwards the readers fall back to "0" or "", and the next
     * write that checks for a row inserts a fresh one. Because sr is AUTOINCREMENT, that new row
     * gets a higher sr instead of reusing the old value. The method always returns "".
     */
    public String DeleteUserId() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            Log.d("user", "delete from RegisterTB");
            // A null WHERE clause deletes all rows.
            db.delete("RegisterTB", null, null);
            db.close();
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Empties ProductCategoryList. It is called before the list is inserted again with
     * insertAllCategory, because the table has no key to stop duplicate rows. It returns ""
     * whatever the outcome.
     */
    public String DeleteAllCategory() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete("ProductCategoryList", null, null);
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Adds one category row per call. insert signals failure by returning -1 instead of throwing,
     * so the catch only sees errors such as failing to open the database. It always returns "".
     */
    public String insertAllCategory(String sr, String category_name, String imgurl, String subcategoryon) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("sr", sr);
            cv.put("category_name", category_name);
            cv.put("ImgUrl", imgurl);
            cv.put("SubcategoryOn", subcategoryon);
            // cv always holds four keys, so the second argument never comes into play.
            db.insert("ProductCategoryList", "sr,category_name,ImgUrl,SubcategoryOn", cv);
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Returns a cursor over all category rows that is already on the first row, so callers should
     * read the current row before advancing, for example with do/while; a while(moveToNext()) loop
     * would skip the first category. On an empty table moveToFirst fails and the cursor has a
     * count of 0. The caller must close it.
     */
    public Cursor FetchAllCategory() {
        SQLiteDatabase db = getWritableDatabase();
        Log.d("user", "select * from ProductCategoryList");
        Cursor c = db.rawQuery("select * from ProductCategoryList", null);
            if (c != null) {
                c.moveToFirst();
            } else {
            c.moveToNext();
            }
        return c;
    }

    /**
     * SQLite table names are case-insensitive, so "RegisterTb" reads RegisterTB. Columns come back
     * in the CREATE order: getString(0) is userid, getString(4) is mobile, getString(8) is gcmsts,
     * 16 is sr and 19 is City. Like FetchAllCategory, the cursor starts on the first row and must
     * be closed by the caller.
     */
    public Cursor FetchAll() {
        SQLiteDatabase db = getWritableDatabase();
            Log.d("user", "select * from RegisterTb");
            Cursor c = db.rawQuery("select * from RegisterTb", null);
            if (c != null) {
                c.moveToFirst();
            } else {
            c.moveToNext();
            }
        return c;
    }

    /**
     * Returns mobile from the first row, "0" for an empty table and null when mobile is NULL.
     * There is no try, so failures reach the caller.
     */
    public String getphoneregistration() {
        String phone = "0";
        SQLiteDatabase db = getWritableDatabase();
            Cursor c = db.rawQuery("select mobile from RegisterTB", null);
            if (c.moveToFirst()) {
                phone = c.getString(0);
            }
            c.close();
            db.close();
        return phone;
    }

    /**
     * Returns verfiy_status as text, for example "1" after updatestatus, or "" when there is no
     * row. Only reading the row is guarded; opening the database and running the query can still
     * throw to the caller.
     */
    public String getstatusupdate() {
        SQLiteDatabase db = getWritableDatabase();
        String status = "";
            Cursor c = db.rawQuery("select verfiy_status from RegisterTB", null);
            try {
                if (c.moveToFirst()) {
                status = c.getString(0);
                    Log.d("statusee ", "in db" + c.getString(0));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            c.close();
        Log.d("status2", "" + status);
        return status;
    }

    /**
     * Sets verfiy_status to '1' on every row with no userid filter, unlike updateuserStatus.
     * Errors are printed but not rethrown.
     */
    public void updatestatus() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            Log.d("update2 staus", "" + "update RegisterTB set verfiy_status='1'");
            db.execSQL("update RegisterTB set verfiy_status='1'");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads verify_code with "0" as the fallback for an empty table, where getregistrationcode
     * returns "". A NULL column returns null in both.
     */
    public String getverifycode() {
        SQLiteDatabase db = getWritableDatabase();
            String verifycode = "0";
            Cursor c = db.rawQuery("select verify_code from RegisterTB", null);
            try {
                if (c.moveToFirst()) {
                    verifycode = c.getString(0);
                    Log.d("status4 ", "in db");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            c.close();
        return verifycode;
    }

    /**
     * Sets user_name only on rows whose current name differs from the argument. A row whose
     * user_name is NULL is left alone, because NULL <> x never passes a WHERE clause. A null
     * argument makes binding the argument throw, which is caught and printed. The argument is
     * returned whether or not any row changed.
     */
    public String ProfileUpdate(String UserName) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values1 = new ContentValues();
            values1.put("user_name", UserName);
            db.update("RegisterTB", values1, "user_name<>?", new String[]{UserName});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return UserName;
    }

    /**
     * Runs when the stored version is lower than DATABASE_VERSION. It only logs, so existing
     * tables and rows stay as they are, and a column added in onCreate would be missing on
     * upgraded devices.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("Updatedatabse", "Updatedatabse: "+newVersion+" "+oldVersion);
    }
}
