/*
 * Home screen that lists the saved favourite countries' clocks and shows am or pm for the device's
 * own time. onResume rebuilds the list from PrefManager's JSON each time, so favourites added or
 * removed in DetailsActivity appear on return. Tapping the add-time layout opens TimezoneListing.
 */
package com.Obmetra.Clock.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Obmetra.Clock.Adapter.WorldClockAdapter;
import com.Obmetra.Clock.Model.Datalist;
import com.Obmetra.Clock.R;
import com.Obmetra.Clock.Utils.BannerAd;
import com.Obmetra.Clock.Utils.PrefManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class MainActivity extends AppCompatActivity {

    WorldClockAdapter myWorldClockAdapter;
    ListView listView;
    LinearLayout main_layout;
    Gson gson = new Gson();
    TextView am_pm;
    Type type = new TypeToken<ArrayList<Datalist>>(){}.getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        main_layout = findViewById(R.id.main_layout);

        am_pm = findViewById(R.id.am_pm1);

        findViewById(R.id.addTimeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, TimezoneListing.class));
            }
        });

        RelativeLayout adsLayout = findViewById(R.id.adsLayout);
        BannerAd.LoadFbBannerad(MainActivity.this,adsLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadWorldTimeZones();
        // loadWorldTimeZones has just created and attached a fresh adapter, so this refreshes that
        // new adapter.
        myWorldClockAdapter.notifyDataSetChanged();
    }

    private void loadWorldTimeZones() {
        ArrayList<Datalist> savedataAdapterslist = new ArrayList<>();
        // An empty stored string means no favourites, and the adapter gets an empty list.
        if (!PrefManager.getflag(getApplicationContext()).equals("")) {
            savedataAdapterslist = gson.fromJson(PrefManager.getflag(getApplicationContext()), type);
            // DetailsActivity appends new favourites at the end, so reversing puts the most recent
            // first.
            Collections.reverse(savedataAdapterslist);
        }
        myWorldClockAdapter = new WorldClockAdapter(savedataAdapterslist, MainActivity.this);
        listView = findViewById(R.id.world_listView);
        listView.setAdapter(myWorldClockAdapter);
        main_layout.setVisibility(View.VISIBLE);

        // Uses the default time zone, the device's.
        Calendar calendar = Calendar.getInstance();
        // Calendar.AM_PM is 0 for AM and 1 for PM.
        int i = calendar.get(Calendar.AM_PM);
        if (i == 0) {
            System.out.println(calendar.get(Calendar.HOUR) + ":AM");
            am_pm.setText("am");
        } else {
            System.out.println(calendar.get(Calendar.HOUR) + ":PM");
            am_pm.setText("pm");
        }
    }
}
