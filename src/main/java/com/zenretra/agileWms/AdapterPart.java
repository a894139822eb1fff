/*
 * Binds each Part of the caller's list to a row inflated from the layout passed in, and reuses a
 * recycled row when the ListView offers one. The adapter wraps the caller's list itself, so
 * changes to that list appear once notifyDataSetChanged is called.
 */
package com.zenretra.agileWms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each Part as its name, code, unit and stock.
 */
public class AdapterPart extends ArrayAdapter<Part> {
    private final int resourceId;

    public AdapterPart(Context context, int resource, List<Part> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Part part = getItem(position);
        // A recycled row has all four texts overwritten below, so nothing from its previous part
        // remains.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        ((TextView) view.findViewById(R.id.PartQtyItemName)).setText(part.getName());
        ((TextView) view.findViewById(R.id.PartQtyItemCode)).setText(part.getCode());
        ((TextView) view.findViewById(R.id.PartQtyItemUnit)).setText(part.getUnit());
        ((TextView) view.findViewById(R.id.PartQtyItemStock)).setText(part.getStock());
        return view;
    }
}
