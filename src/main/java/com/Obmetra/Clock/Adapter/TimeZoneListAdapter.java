/*
 * Backs a searchable list of time zones, one row per Datalist showing its country name, time zone
 * ID, GMT text and an SVG flag. getView builds or reuses a row and keeps its child views in a
 * TimeZoneObj tag, so findViewById runs only when a row is first inflated. getFilter matches
 * country names against a search string and swaps the shown list for the matches. Filtering always
 * reads from the list that was current at the first search.
 */
package com.Obmetra.Clock.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.Obmetra.Clock.Model.Datalist;
import com.Obmetra.Clock.R;
import com.Obmetra.Clock.Svg.SvgLoader;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneListAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater layoutInflater;
    /**
     * List that getCount, getItem and getView read; publishResults replaces it with each filter
     * result.
     */
    private ArrayList<Datalist> flaglist;
    /**
     * Stays null until the first filtering pass, then keeps pointing at the list shown at that
     * moment.
     */
    private List<Datalist> orig;
    Context context;

    /**
     * The list is stored by reference, and the inflater is fetched once here rather than on every
     * getView call.
     */
    public TimeZoneListAdapter(ArrayList<Datalist> flaglist, Context context) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.flaglist = flaglist;
        this.context = context;
    }
    @Override
    public int getCount() {
        return flaglist.size();
    }
    @Override
    public Object getItem(int position) {
        return flaglist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the row index, so after a search it refers to a position in the filtered
        // list.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Datalist dataList = flaglist.get(position);
        TimeZoneObj timeZoneObj;
        // A null convertView means a fresh row: inflate it, look up its children once and cache
        // them in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.time_zone_layout,parent, false);
            timeZoneObj = new TimeZoneObj();
            timeZoneObj.time_id =  convertView.findViewById(R.id.tz_id);
            timeZoneObj.time_name =  convertView.findViewById(R.id.tz_name);
            timeZoneObj.time_gmt =  convertView.findViewById(R.id.tz_gmt);
            timeZoneObj.flag =  convertView.findViewById(R.id.flag);
            timeZoneObj.time_id.setText(dataList.getmCountryName1());
            timeZoneObj.time_name.setText(dataList.getmTimeZone());
            timeZoneObj.time_gmt.setText(dataList.getmGmt());
            // The same drawable is passed for both placeholder slots, so the row shows it until
            // the flag loads and also if loading fails.
            SvgLoader.pluck().with(context).setPlaceHolder(R.drawable.pc,R.drawable.pc).load(dataList.getmFlagResourceId(), timeZoneObj.flag);
            convertView.setTag(timeZoneObj);
        } else {
            // A recycled row still shows an earlier item, so every field and the flag must be set
            // again.
            timeZoneObj = (TimeZoneObj) convertView.getTag();
            timeZoneObj.time_id.setText(dataList.getmCountryName1());
            timeZoneObj.time_name.setText(dataList.getmTimeZone());
            timeZoneObj.time_gmt.setText(dataList.getmGmt());
            SvgLoader.pluck().with(context).setPlaceHolder(R.drawable.pc,R.drawable.pc).load(dataList.getmFlagResourceId(), timeZoneObj.flag);
        }
        return convertView;
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                final ArrayList<Datalist> recordList = new ArrayList<>();

                // keep the full list so later searches filter from the original data
                if (orig == null)
                    orig = flaglist;
                // An empty search keeps every item, because any name contains the empty string.
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        // For example, "IN" becomes "in" and matches both "India" and "Argentina".
                        for (final Datalist g : orig) {
                            // Both sides are lowercased, so the search ignores case.
                            if (g.getmCountryName1().toLowerCase()
                                    .contains(constraint.toString().toLowerCase()))
                                recordList.add(g);
                        }
                    }
                    results.values = recordList;
                }
                return results;
            }
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Runs on the UI thread after filtering finishes; the adapter then redraws from
                // the new list.
                flaglist = (ArrayList<Datalist>) results.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Cached child views of one row, stored as the row's tag.
     */
    static class TimeZoneObj {
        TextView time_id;
        TextView time_name;
        TextView time_gmt;
        ImageView flag;
    }
}
