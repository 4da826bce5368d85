/*
 * Shows one country's details, received as the serializable Datalist extra "getItemData": text
 * fields, two SVG flags, an analog and a digital clock in the country's zone, a formatted date,
 * and a map marker. onCreate asks for the map asynchronously, loads two banner ads and ad 1, then
 * runs init to fill the views and wire the favourite button, then check to hide views whose fields
 * are null. Favourites are a JSON array of Datalist held in PrefManager's flag string. This screen
 * reads that array to label the button and rewrites it on every toggle. onMapReady is the map
 * callback and reads the same model that init assigns.
 */
package com.Obmetra.Clock.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.Obmetra.Clock.Analogview.AnalogClock;
import com.Obmetra.Clock.Model.Datalist;
import com.Obmetra.Clock.R;
import com.Obmetra.Clock.Svg.SvgLoader;
import com.Obmetra.Clock.Utils.AdManager;
import com.Obmetra.Clock.Utils.BannerAd;
import com.Obmetra.Clock.Utils.PrefManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DetailsActivity extends AppCompatActivity implements OnMapReadyCallback {
    AnalogClock analogClock;
    ImageView flag,flagmain;
    TextView symbol,state,date1,currency,language,population,Timezone,country_name1,country_name_main,currency_code,calling_code,region,sub_region,latitude_longitude,border;
    LinearLayout border_layout;
    TextClock recent_time;
    Button favourite_btn;
    /**
     * Replaced in init by the intent extra, so this initial instance is only a placeholder until
     * then.
     */
    Datalist dataAdaptermodel = new Datalist();
    Gson gson = new Gson();
    AdManager adManager;
    /**
     * Gson needs this token to build an ArrayList of Datalist; a plain List.class would yield
     * untyped maps.
     */
    Type type = new TypeToken<ArrayList<Datalist>>(){}.getType();
    /**
     * In-memory copy of the stored favourites, used to choose the button label; the label check
     * also allows it to be null.
     */
    List<Datalist> savedataAdapterslist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is the callback passed here; it reads dataAdaptermodel and does nothing
        // unless both coordinates are present.
        mapFragment.getMapAsync(this);


        RelativeLayout adsLayout = findViewById(R.id.adsLayout);
        BannerAd.LoadFbBannerad(DetailsActivity.this,adsLayout);

        RelativeLayout adsLayout1 = findViewById(R.id.adsLayout1);
        BannerAd.LoadFbBannerad(DetailsActivity.this,adsLayout1);

        adManager = AdManager.getInstance();
        adManager.showad(1);

        // init must run before check, because check reads the model and the views that init
        // assigns.
        init();
        check();

    }
    private void init() {
        favourite_btn = findViewById(R.id.favourite_btn);
        // An empty stored string means nothing has been saved yet, so the list stays the empty
        // ArrayList.
        if (!PrefManager.getflag(DetailsActivity.this).equals("")) {
            savedataAdapterslist = gson.fromJson(PrefManager.getflag(DetailsActivity.this), type);
        }
        // Every later step dereferences this model, so the extra must be present.
        dataAdaptermodel = (Datalist) getIntent().getSerializableExtra("getItemData");
        population = findViewById(R.id.population1);
        analogClock = findViewById(R.id.analogClock);
        border_layout = findViewById(R.id.border_layout);
        symbol = findViewById(R.id.symbol);
        flag = findViewById(R.id.flag);
        flagmain = findViewById(R.id.flagmain);
        state = findViewById(R.id.state);
        date1 = findViewById(R.id.date);
        currency = findViewById(R.id.currency);
        language = findViewById(R.id.langauge);
        country_name1 = findViewById(R.id.country_name1);
        country_name_main = findViewById(R.id.country_name_main);
        Timezone = findViewById(R.id.timezone1);
        currency_code = findViewById(R.id.currency_code);
        calling_code = findViewById(R.id.calling_code);
        region = findViewById(R.id.region);
        sub_region = findViewById(R.id.sub_region);
        latitude_longitude = findViewById(R.id.ll);
        border = findViewById(R.id.border);

        recent_time = findViewById(R.id.recent_time);

        population.setText(dataAdaptermodel.getPopulation());
        country_name1.setText(dataAdaptermodel.getmCountryName1());
        country_name_main.setText(dataAdaptermodel.getmCountryName1());

        state.setText(dataAdaptermodel.getCapital());
        currency.setText(dataAdaptermodel.getCurrency_name());
        language.setText(dataAdaptermodel.getLanguages());
        Timezone.setText(dataAdaptermodel.getmTimeZone());
        currency_code.setText(dataAdaptermodel.getCurrencycode());
        calling_code.setText(dataAdaptermodel.getCallingcode());
        region.setText(dataAdaptermodel.getRegion());
        sub_region.setText(dataAdaptermodel.getSub_region());
        // Joins latitude and longitude, e.g. "12.5 & -3.25"; check hides this view if either part
        // is null.
        latitude_longitude.setText(dataAdaptermodel.getLl() +" & "+dataAdaptermodel.getLog());
        border.setText(dataAdaptermodel.getBorder());

        SvgLoader.pluck().with(this)
                .setPlaceHolder(R.drawable.pc, R.drawable.pc)
                .load(dataAdaptermodel.getmFlagResourceId(), flag);
        SvgLoader.pluck().with(this)
                .setPlaceHolder(R.drawable.pc, R.drawable.pc)
                .load(dataAdaptermodel.getmFlagResourceId(), flagmain);
        analogClock.setTimeZone(dataAdaptermodel.getmTimeZone());

        // Java's TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so an odd
        // zone string yields GMT times, not an error.
        TimeZone tm = TimeZone.getTimeZone(dataAdaptermodel.getmTimeZone());
        Calendar calForDate = Calendar.getInstance(tm);
        // Gives the full weekday name, a two-digit month and a four-digit year, separated by
        // commas. Setting the zone makes the weekday the country's, which can differ from the
        // device's near midnight.
        SimpleDateFormat sdp = new SimpleDateFormat("EEEE,MM,yyyy");
        sdp.setTimeZone(tm);
        String currentTime = sdp.format(calForDate.getTime());
        Log.d("ContentValues", "init: "+currentTime);
        date1.setText(currentTime);
        // The digital clock gets this country's zone; the process-wide default zone stays the
        // device's, so MainActivity's am/pm check keeps reading local time.
        recent_time.setTimeZone(tm.getID());
        symbol.setText(dataAdaptermodel.getSymbol());

        // convert writes a 12-hour text such as "5:07 PM" into recent_time.
        convert();

        // The label records the state: "Add" when the model is not in the saved list by equals,
        // "Remove" when it is; the click handler reads this label back to decide what to do.
        if (savedataAdapterslist == null || savedataAdapterslist.size() == 0) {
            favourite_btn.setText("Add");
        } else {
            if (savedataAdapterslist.contains(dataAdaptermodel)) {
                favourite_btn.setText("Remove");
            } else {
                favourite_btn.setText("Add");
            }
        }
        favourite_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   adManager.showad(2);
                   // The branch depends only on the current label text, so the label and the
                   // stored list must be kept in step.
                   if (!favourite_btn.getText().toString().equalsIgnoreCase("Remove")) {
                       favourite_btn.setText("Remove");
                    // Builds the new list from the stored JSON rather than the in-memory copy,
                    // then appends at the end, which MainActivity reverses so the newest favourite
                    // shows first.
                    if (!PrefManager.getflag(getApplicationContext()).equals("")) {
                        List<Datalist> dataAdaptersLists = gson.fromJson(PrefManager.getflag(getApplicationContext()), type);
                        dataAdaptersLists.add(dataAdaptermodel);
                        savedataAdapterslist = dataAdaptersLists;
                        PrefManager.setflag(getApplicationContext(), gson.toJson(dataAdaptersLists));
                    } else {
                        List<Datalist> dataAdaptersLists = new ArrayList<>();
                        dataAdaptersLists.add(dataAdaptermodel);
                        savedataAdapterslist = dataAdaptersLists;
                        PrefManager.setflag(getApplicationContext(), gson.toJson(dataAdaptersLists));
                    }
                } else {
                    // List.remove(Object) drops only the first entry equal to the model; the
                    // result is written back and also becomes the in-memory copy.
                    List<Datalist> dataAdaptersLists = gson.fromJson(PrefManager.getflag(DetailsActivity.this), type);
                    dataAdaptersLists.remove(dataAdaptermodel);
                       savedataAdapterslist = dataAdaptersLists;
                       PrefManager.setflag(DetailsActivity.this, gson.toJson(dataAdaptersLists));
                       favourite_btn.setText("Add");
                }
            }
        });
    }

    private void check() {

        findViewById(R.id.icBackArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each null field hides its own view; a null country name hides both name views, and a
        // null latitude or longitude hides the coordinate line.
        if (dataAdaptermodel.getmCountryName1() == null) {
            country_name_main.setVisibility(View.GONE);
        }if (dataAdaptermodel.getCurrencycode() == null) {
            currency_code.setVisibility(View.GONE);
        } if (dataAdaptermodel.getCallingcode() == null) {
            calling_code.setVisibility(View.GONE);
        } if (dataAdaptermodel.getRegion() == null) {
            region.setVisibility(View.GONE);
        } if (dataAdaptermodel.getSub_region() == null) {
            sub_region.setVisibility(View.GONE);
        } if (dataAdaptermodel.getLl() == null) {
            latitude_longitude.setVisibility(View.GONE);
        } if (dataAdaptermodel.getLog() == null) {
            latitude_longitude.setVisibility(View.GONE);
        } if (dataAdaptermodel.getBorder().contains("[]")) {
            border_layout.setVisibility(View.GONE);
        }

        if (dataAdaptermodel.getmCountryName1() == null) {
            country_name1.setVisibility(View.GONE);
        } if (dataAdaptermodel.getCurrency_name() == null) {
            currency.setVisibility(View.GONE);
        } if (dataAdaptermodel.getLanguages() == null) {
            language.setVisibility(View.GONE);
        } if (dataAdaptermodel.getPopulation() == null) {
            population.setVisibility(View.GONE);
        } if (dataAdaptermodel.getDate() == null) {
            date1.setVisibility(View.GONE);
        } if (dataAdaptermodel.getSymbol() == null) {
            symbol.setVisibility(View.GONE);
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Both coordinates must be non-null, and each must also be numeric text, because
        // parseDouble turns it into a double.
        if (dataAdaptermodel.getLl() != null && dataAdaptermodel.getLog() != null) {

            // Applies the map style JSON from the raw resource style_strings before adding the
            // marker.
            googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.style_strings));

            // Add a marker at the country's coordinates and move the camera
            LatLng location = new LatLng(Double.parseDouble(dataAdaptermodel.getLl()), Double.parseDouble(dataAdaptermodel.getLog()));
            googleMap.addMarker(new MarkerOptions().position(location).title(dataAdaptermodel.getmCountryName1()));
            // Centres the camera on the marker without changing the zoom.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(location));
        } }

    @SuppressLint({"DefaultLocale", "SimpleDateFormat"})
    public void convert() {
        // Reads the zone explicitly: the default zone is the device's, not this country's.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(dataAdaptermodel.getmTimeZone()));
        // Builds a zero-padded 24-hour time in the country's zone, e.g. 5:07 in the afternoon
        // becomes "17:07".
        String time = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
        try {
            // Parsing and formatting both use the device's default zone, so the hour and minute
            // are kept and only the 24-to-12-hour form changes. On a ParseException the trace is
            // printed and recent_time is left as it was.
            @SuppressLint("SimpleDateFormat") final Date dateObj = new SimpleDateFormat("H:mm").parse(time);
            // 12-hour time with its marker, e.g. 12:30 shows as "12:30 PM" and 00:30 as "12:30 AM".
            System.out.println(new SimpleDateFormat("h:mm a").format(dateObj));
            recent_time.setText(new SimpleDateFormat("h:mm a").format(dateObj));
        } catch (final ParseException e) {
            e.printStackTrace();
        }
    }

}
