/*
 * Supplies a BaseAdapter for a ListView: each position of the given name array becomes one
 * inflated row whose text view shows that name, and the position also serves as the item id.
 */
package org.selvolia.poolshotscoring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row per player name of the player picker, in the array's order.
 */
public class Custom_Select_Player_ListView_Adapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final String[] names;

    public Custom_Select_Player_ListView_Adapter(Context context, String[] names) {
        this.inflater = LayoutInflater.from(context);
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Inflates only when the list offers no recycled row; a recycled row keeps its layout
            // and only gets its text replaced below. Passing false leaves the attaching to the
            // ListView.
            row = inflater.inflate(R.layout.player_single_row, parent, false);
        }
        ((TextView) row.findViewById(R.id.playerNameTextView)).setText(names[position]);
        return row;
    }
}
