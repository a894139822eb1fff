/*
 * Binds each PartPicture to a row built from the given layout and reuses recycled rows. The
 * picture bytes are decoded into a bitmap every time a row is bound, and every field of the row is
 * overwritten.
 */
package com.zenretra.agileWms;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each PartPicture as its name, code and picture; a line without picture bytes shows none.
 */
public class AdapterPartPicture extends ArrayAdapter<PartPicture> {
    private final int resourceId;

    public AdapterPartPicture(Context context, int resource, List<PartPicture> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PartPicture part = getItem(position);
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        ((TextView) view.findViewById(R.id.PartPictureItemName)).setText(part.getName());
        ((TextView) view.findViewById(R.id.PartPictureItemCode)).setText(part.getCode());
        byte[] bytes = part.getPicture();
        ImageView imageView = view.findViewById(R.id.PartPictureItemPicture);
        // The bitmap is set even when it is null, so a reused row drops the previous part's
        // picture. Bytes that BitmapFactory cannot decode also give null and leave the image
        // empty.
        imageView.setImageBitmap(bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        return view;
    }
}
