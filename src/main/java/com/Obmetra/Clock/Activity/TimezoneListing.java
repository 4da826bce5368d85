/*
 * Shows a searchable list of countries and saves the one the user taps. onCreate reads two JSON
 * strings from PrefManager: the saved picks, and the cached country list. If the cached list is
 * empty, ionJson downloads the list, parses each entry into a Datalist and writes the cache.
 * Either path ends in setadapter, which builds the list adapter and its click handler. A tap adds
 * the country to the saved picks in preferences and closes the screen, so a later screen can read
 * those picks back.
 */
package com.Obmetra.Clock.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Obmetra.Clock.Adapter.TimeZoneListAdapter;
import com.Obmetra.Clock.Model.Datalist;
import com.Obmetra.Clock.R;
import com.Obmetra.Clock.Utils.AdManager;
import com.Obmetra.Clock.Utils.BannerAd;
import com.Obmetra.Clock.Utils.PrefManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimezoneListing extends Activity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    Gson gson = new Gson();
    /**
     * The type token describes ArrayList<Datalist> so Gson can rebuild the generic list from the
     * stored JSON.
     */
    Type type = new TypeToken<ArrayList<Datalist>>() {}.getType();
    /**
     * Holds the countries the user has already picked, loaded from the PrefManager flag string. It
     * is replaced, not mutated, each time a pick is stored.
     */
    ArrayList<Datalist> savedataAdapterslist = new ArrayList<>();
    /**
     * Endpoint expected to return one JSON array of country objects; ionJson parses it as that
     * shape.
     */
    String url = "https://restcountries.eu/rest/v2/all";
    AdManager adManager;

    private TimeZoneListAdapter myTimeZoneAdapter;
    private ListView timeList;
    TextView search_country;
    TextView cancle;
    /**
     * Backs the list adapter. It is filled either from the cached preference JSON or by appending
     * parsed entries in ionJson.
     */
    private ArrayList<Datalist> countries = new ArrayList<>();
    ProgressDialog progress;
    int flag;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timezone_listing);

        // showad(2) here and showad(1) on item click pass different codes to the shared AdManager
        // instance.
        adManager= AdManager.getInstance();
        BannerAd.LoadFbBannerad(this, findViewById(R.id.adsLayout));
        adManager.showad(2);

        timeList = findViewById(R.id.TimeZones_List);

        // The dialog is not cancelable, so each completion path in ionJson must dismiss it or the
        // screen stays blocked.
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);

        // An empty string means nothing has been saved yet; only a non-empty value is handed to
        // Gson, which rebuilds the list through the shared type token.
        if (!PrefManager.getflag(getApplicationContext()).equals("")) {
            savedataAdapterslist = gson.fromJson(PrefManager.getflag(this), type);
        }

        // A non-empty cache skips the network entirely. The fetch therefore runs only until the
        // first successful parse has been written back with setdata.
        if (!PrefManager.getdata(getApplicationContext()).equals("")) {
            countries = gson.fromJson(PrefManager.getdata(this), type);
            setadapter();
        } else {
            ionJson(url);
        }

        search_country = findViewById(R.id.search_country);
        search_country.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The adapter is null until setadapter runs, which can happen after the download
                // finishes, so typing before then is ignored.
                if (myTimeZoneAdapter != null) {
                    myTimeZoneAdapter.getFilter().filter(editable);
                    myTimeZoneAdapter.notifyDataSetChanged();
                }
            }
        });
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Fetches the URL as a string and, in the callback, converts the top-level array into Datalist
     * entries appended to countries. It then caches them, builds the adapter and dismisses the
     * progress dialog. A network error or a JSONException dismisses the dialog and shows the
     * message in a toast instead.
     */
    public void ionJson(String url) {
        progress.show();
        Ion.with(TimezoneListing.this)
                .load(url)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null) {
                            try {
                                // If the body is not a JSON array, this throws JSONException and
                                // control jumps to the catch block before any entry is added.
                                JSONArray jsonArray = new JSONArray(result);
                                Datalist adaptersldata;
                                int i = 0;

                                while (i < jsonArray.length()) {

                                    adaptersldata = new Datalist();

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);


                                    // Each field is read only when present, so a missing key
                                    // leaves that Datalist property unset rather than failing the
                                    // whole entry.
                                    if (jsonObject.has("name")) {
                                        String name = jsonObject.getString("name");
                                        adaptersldata.setmCountryName1(name);
                                    }
                                    if (jsonObject.has("capital")) {
                                        adaptersldata.setCapital(jsonObject.getString("capital"));
                                    }
                                    if (jsonObject.has("region")) {
                                        String region = jsonObject.getString("region");
                                        adaptersldata.setRegion(region);
                                    }
                                    if (jsonObject.has("subregion")) {
                                        adaptersldata.setSub_region(jsonObject.getString("subregion"));
                                    }
                                    if (jsonObject.has("population")) {
                                        String population = jsonObject.getString("population");
                                        adaptersldata.setPopulation(population);
                                    }
                                    if (jsonObject.has("latlng")) {
                                        JSONArray latlong = jsonObject.getJSONArray("latlng");
                                        for (int j = 0; j < latlong.length(); j++) {
                                            adaptersldata.setLl(latlong.getString(0));
                                            adaptersldata.setLog(latlong.getString(1));
                                            Log.d("Type1", String.valueOf(latlong.getString(0)));
                                        }
                                    }
                                    // Each timezone overwrites the same Datalist fields, so only
                                    // the values from the array's last timezone remain on the
                                    // entry.
                                    if (jsonObject.has("timezones")) {
                                        Calendar c;
                                        String mTime;
                                        String mAmpm;
                                        String mDate;

                                        JSONArray timezones = jsonObject.getJSONArray("timezones");
                                        for (int j = 0; j < timezones.length(); j++) {
                                            Log.d("Type", String.valueOf(timezones.getString(j)));
                                            // TimeZone accepts GMT-based custom IDs. For example
                                            // "UTC+05:30" becomes "GMT+05:30", and plain "UTC"
                                            // becomes "GMT". An ID TimeZone cannot parse falls
                                            // back to GMT.
                                            String timeZoneId = timezones.getString(j).replace("UTC", "GMT");
                                            adaptersldata.setmTimeZone(timeZoneId);
                                            TimeZone tz = TimeZone.getTimeZone(timeZoneId);
                                            // The Calendar is created with the current instant in
                                            // that zone, so the time and date below are that
                                            // zone's local wall clock at parse time.
                                            c = Calendar.getInstance(tz);


                                            int hour = c.get(Calendar.HOUR_OF_DAY);
                                            int minute = c.get(Calendar.MINUTE);
                                            // Zero-pads 24-hour fields, for example hour 9 and
                                            // minute 5 give "09:05".
                                            mTime = String.format("%02d", hour) + ":"
                                                    + String.format("%02d", minute);

                                            adaptersldata.setTime(mTime);
                                            Log.d("ContentValues", "onSuccess: " + mTime);

                                            // Calendar.AM_PM is 0 before noon and 1 from noon
                                            // onward, so exactly one branch sets the marker.
                                            if (c.get(Calendar.AM_PM) == 0) {
                                                // If it is before noon
                                                mAmpm = "am";
                                                adaptersldata.setAm_pm(mAmpm);
                                            } else if (c.get(Calendar.AM_PM) == 1) {
                                                // If it is afternoon
                                                mAmpm = "pm";
                                                adaptersldata.setAm_pm(mAmpm);
                                            }

                                            // The formatter needs the same zone as the Calendar.
                                            // Otherwise the weekday name would come from the
                                            // device's default zone and could differ by a day.
                                            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                                            sdf.setTimeZone(tz);
                                            String dayOfTheWeek = sdf.format(c.getTime());
                                            int day = c.get(Calendar.DATE);
                                            // Calendar months are zero-based
                                            int month = c.get(Calendar.MONTH) + 1;
                                            int year = c.get(Calendar.YEAR);
                                            // Produces "weekdayName,day/month/year" with unpadded
                                            // numbers, for example day 3 and month index 6 give
                                            // "…,3/7/…".
                                            mDate = dayOfTheWeek + "," + day + "/" + month + "/" + year;
                                            adaptersldata.setDate(mDate);
                                        }
                                    }
                                    if (jsonObject.has("callingCodes")) {
                                        JSONArray callings = jsonObject.getJSONArray("callingCodes");
                                        for (int j = 0; j < callings.length(); j++) {
                                            // Each calling code overwrites the previous one, so
                                            // the last code in the array is kept.
                                            adaptersldata.setCallingcode(callings.getString(j));
                                        }
                                    }
                                    if (jsonObject.has("borders")) {
                                        ArrayList<String> val = new ArrayList<>();
                                        JSONArray borders = jsonObject.getJSONArray("borders");
                                        for (int j = 0; j < borders.length(); j++) {
                                            val.add(borders.getString(j));
                                        }
                                        // String.valueOf on the list gives its bracketed form, for
                                        // example codes A and B become "[A, B]".
                                        adaptersldata.setBorder(String.valueOf(val));
                                    }
                                    if (jsonObject.has("flag")) {
                                        String image_url = jsonObject.getString("flag");
                                        adaptersldata.setmFlagResourceId(image_url);
                                    }
                                    if (jsonObject.has("languages")) {
                                        JSONArray languages = jsonObject.getJSONArray("languages");
                                        for (int j = 0; j < languages.length(); j++) {
                                            JSONObject obj = languages.getJSONObject(j);
                                            String language = obj.getString("name");
                                            adaptersldata.setLanguages(language);
                                        }
                                    }
                                    if (jsonObject.has("currencies")) {
                                        JSONArray currencies = jsonObject.getJSONArray("currencies");
                                        // Each currency overwrites code, name and symbol, so the
                                        // last one is kept. A currency object without any of these
                                        // keys throws JSONException and aborts the whole parse.
                                        for (int j = 0; j < currencies.length(); j++) {
                                            JSONObject objects = currencies.getJSONObject(j);
                                            String code = objects.getString("code");
                                            adaptersldata.setCurrencycode(code);
                                            String name = objects.getString("name");
                                            adaptersldata.setCurrency_name(name);
                                            String symbol = objects.getString("symbol");
                                            adaptersldata.setSymbol(symbol);
                                        }
                                    }

                                    countries.add(adaptersldata);
                                    i++;


                                }
                                // The freshly parsed list is cached as JSON so onCreate can skip
                                // the download next time. Reading it back here only serves to log
                                // the cached count.
                                PrefManager.setdata(getApplicationContext(), gson.toJson(countries));
                                ArrayList<Datalist> cached = gson.fromJson(PrefManager.getdata(getApplicationContext()), type);
                                Log.d("ContentValues", "onSuccess1115141: " + cached.size());
                                setadapter();
                                progress.dismiss();

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                progress.dismiss();
                                Toast.makeText(TimezoneListing.this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            progress.dismiss();
                            Toast.makeText(TimezoneListing.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Builds a new adapter over the current countries list and attaches it. It is called once the
     * list is available, from onCreate when the cache exists or from the download callback.
     */
    public void setadapter() {
        myTimeZoneAdapter = new TimeZoneListAdapter(countries, getApplicationContext());
        timeList.setAdapter(myTimeZoneAdapter);

        // The keyboard is hidden only when there are entries to show, so an empty result leaves
        // input focus alone.
        if (countries != null && countries.size() != 0) {
            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(timeList.getWindowToken(), 0);
        }
        search_country = findViewById(R.id.search_country);
        search_country.clearFocus();
        timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, not from countries, because filtering can make
                // list positions differ from indexes in the full list.
                Datalist data = (Datalist) myTimeZoneAdapter.getItem(position);
                // When picks are already in memory, a duplicate is detected with Datalist.equals
                // and skipped. A new pick is appended to a fresh copy read from preferences, and
                // that copy is stored again.
                if (savedataAdapterslist != null && savedataAdapterslist.size() != 0) {
                    if (!savedataAdapterslist.contains(data)) {
                        ArrayList<Datalist> sample = gson.fromJson(PrefManager.getflag(getApplicationContext()), type);
                        sample.add(data);
                        savedataAdapterslist = sample;
                        PrefManager.setflag(getApplicationContext(), gson.toJson(sample));

                    }
                } else {
                    // With nothing in memory, any stored picks are still read first, so appending
                    // the new pick keeps earlier entries instead of overwriting them.
                    if (!PrefManager.getflag(getApplicationContext()).equals("")) {
                        ArrayList<Datalist> sample = gson.fromJson(PrefManager.getflag(getApplicationContext()), type);
                        sample.add(data);
                        savedataAdapterslist = sample;
                        PrefManager.setflag(getApplicationContext(), gson.toJson(sample));
                    } else {
                        // First pick ever: a one-element list is created and stored.
                        ArrayList<Datalist> sample = new ArrayList<>();
                        sample.add(data);
                        savedataAdapterslist = sample;
                        PrefManager.setflag(getApplicationContext(), gson.toJson(sample));
                    }
                }
                adManager.showad(1);
                // The activity closes after every tap, including one that added nothing because
                // the country was already saved.
                finish();

            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Both query callbacks return false, leaving SearchView's default handling in place after
        // the adapter filter runs.
        myTimeZoneAdapter.getFilter().filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        myTimeZoneAdapter.getFilter().filter(newText);
        return false;
    }

    @Override
    public boolean onClose() {
        // Returning false lets SearchView perform its default close behavior.
        return false;
    }

}
