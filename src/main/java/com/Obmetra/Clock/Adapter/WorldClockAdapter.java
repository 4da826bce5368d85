/*
 * Shows a list of world clocks, one row per Datalist with country name, a live TextClock set to
 * that zone, an am/pm label and a flag. Each click on a row opens DetailsActivity with that row's
 * item, its position and a removal label. Rows are recycled through a MyViewHolder kept in the
 * view tag.
 */
package com.Obmetra.Clock.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import com.Obmetra.Clock.Activity.DetailsActivity;
import com.Obmetra.Clock.Model.Datalist;
import com.Obmetra.Clock.R;
import com.Obmetra.Clock.Svg.SvgLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class WorldClockAdapter extends BaseAdapter {
    /**
     * An Activity is held, not a plain Context, because it is used both to get the inflater and to
     * start DetailsActivity.
     */
    private Activity context;
    ArrayList<Datalist> datalists;

    public WorldClockAdapter(ArrayList<Datalist> datalists, Activity context) {
        this.context = context;
        this.datalists = datalists;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return datalists.size();
    }

    @Override
    public Object getItem(int position) {
        return datalists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf uses equals, so for duplicate items every copy gets the first index: an item at
        // positions 0 and 3 gives ID 0 for both.
        return datalists.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MyViewHolder zoneHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.world_clock_list, null);
            zoneHolder = new MyViewHolder();
            zoneHolder.world_id =  convertView.findViewById(R.id.world_id);
            zoneHolder.flag =  convertView.findViewById(R.id.flag);
            zoneHolder.world_clock =  convertView.findViewById(R.id.world_clock);
            zoneHolder.tv_edit =  convertView.findViewById(R.id.tv_edit);
            zoneHolder.am_pm =  convertView.findViewById(R.id.am_pm);
            convertView.setTag(zoneHolder);
        } else {
            zoneHolder = (MyViewHolder) convertView.getTag();
        }
        Datalist  dataLists = (Datalist) getItem(position);
        zoneHolder.world_id.setText(dataLists.getmCountryName1());
        // TimeZone.getTimeZone falls back to GMT for an ID it does not know, so a bad ID shows GMT
        // time.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(dataLists.getmTimeZone()));
        // Builds a zero-padded 24-hour string, for example 9:05 becomes "09:05".
        String time = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))+ ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
        // AM_PM is 0 before noon and 1 after. The label is worked out only when the row is bound,
        // while the TextClock keeps ticking.
        if (calendar.get(Calendar.AM_PM) == 0) {
            zoneHolder.am_pm.setText("am");
        } else if (calendar.get(Calendar.AM_PM) == 1) {
            zoneHolder.am_pm.setText("pm");
        }

        // Only the setTimeZone call affects the row: the TextClock then shows live time in that
        // zone. The parsed date is never used.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
            Date mDate = sdf.parse(time);
            zoneHolder.world_clock.setTimeZone(dataLists.getmTimeZone());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SvgLoader.pluck().with(context).setPlaceHolder(R.drawable.pc,R.drawable.pc).load(dataLists.getmFlagResourceId(), zoneHolder.flag);
        // The final position is captured, so each click sends the item at that position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(context, DetailsActivity.class);
                // Passing the Datalist as an extra means it must be Serializable or Parcelable.
                mIntent.putExtra("getItemData", datalists.get(position));
                mIntent.putExtra("position",position);
                mIntent.putExtra("text", "Remove From favourite");
                // Starts DetailsActivity with FLAG_ACTIVITY_NEW_TASK set.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }
        });
        return convertView;
    }
    private class MyViewHolder {
        TextView tv_edit,am_pm;
        TextView world_id;
        ImageView flag;
        TextClock world_clock;
    }
}
