/*
 * Binds each ScanItemDisp of the caller's list to a row from the given layout and reuses recycled
 * rows. The barcode text is the item's field value as ScanItemDisp exposes it.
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
 * Shows each scanned part as its name, code and barcode.
 */
public class AdapterScanItem extends ArrayAdapter<ScanItemDisp> {
    private final int resourceId;

    public AdapterScanItem(Context context, int resource, List<ScanItemDisp> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScanItemDisp item = getItem(position);
        // All three texts are reset below, so a reused row keeps nothing from its earlier item.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        ((TextView) view.findViewById(R.id.ScanItemName)).setText(item.getName());
        ((TextView) view.findViewById(R.id.ScanItemCode)).setText(item.getCode());
        ((TextView) view.findViewById(R.id.ScanItemBarcode)).setText(item.getBarcode());
        return view;
    }
}
