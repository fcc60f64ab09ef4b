/*
 * Supplies a BaseAdapter that pairs two parallel lists: row i shows the drawable resource flags[i]
 * beside the text countries[i]. The count comes from the country list alone, so the flag list must
 * be at least as long, or getView throws for the extra rows.
 */
package org.selvolia.poolshotscoring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per country of the flag picker: the flag drawable at an index beside the country name at
 * the same index.
 */
public class Flags_ListView_Adapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<String> countries;
    private final ArrayList<Integer> flags;

    public Flags_ListView_Adapter(Context context, ArrayList<String> countries, ArrayList<Integer> flags) {
        this.inflater = LayoutInflater.from(context);
        this.countries = countries;
        this.flags = flags;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // A recycled row is reused as it is; both the image and the text are set on every
            // call, so no value from its earlier position survives.
            row = inflater.inflate(R.layout.flag_single_row, parent, false);
        }
        ((ImageView) row.findViewById(R.id.flagImageView)).setImageResource(flags.get(position));
        ((TextView) row.findViewById(R.id.flagTextView)).setText(countries.get(position));
        return row;
    }
}
