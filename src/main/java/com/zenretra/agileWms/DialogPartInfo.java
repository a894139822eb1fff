/*
 * Builds and shows an AlertDialog with every field of the first PID2 in the Bundle. The row is
 * first copied into a Part2, then a view inflated from dialog_partinfo is filled from it. It
 * inflates views and shows a dialog, so it must run on the UI thread with a live activity.
 */
package com.zenretra.agileWms;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The part detail dialog that every list opens from the "list" of PID2 that getPID2 gives.
 */
public class DialogPartInfo {
    public static void showPIDDetail(AppCompatActivity activity, Bundle bundle)
    {
        ArrayList<PID2> list = bundle.getParcelableArrayList("list");
        // An empty result shows no dialog at all. When several rows come back, only the first is
        // used.
        if (list.isEmpty()) {
            return;
        }
        PID2 pid2 = list.get(0);
        // The view is filled from this Part2. Its picture goes straight into setImageBitmap, so
        // Part2 supplies the picture as a bitmap rather than as bytes.
        Part2 part = new Part2(pid2.getID(), pid2.getName(), pid2.getCode(), pid2.getKind(), pid2.getMaker(), pid2.getUnit(),
                pid2.getStock(), pid2.getMinStock(), pid2.getField(), pid2.getPeriod(), pid2.getMemo(), pid2.getPicture());

        // Inflated with no parent, because the dialog supplies its own container.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_partinfo, null);
        ((TextView) view.findViewById(R.id.PartInfoName)).setText(part.getName());
        ((TextView) view.findViewById(R.id.PartInfoCode)).setText(part.getCode());
        ((TextView) view.findViewById(R.id.PartInfoKind)).setText(part.getKind());
        ((TextView) view.findViewById(R.id.PartInfoMaker)).setText(part.getMaker());
        ((TextView) view.findViewById(R.id.PartInfoUnit)).setText(part.getUnit());
        ((TextView) view.findViewById(R.id.PartInfoStock)).setText(part.getStock());
        ((TextView) view.findViewById(R.id.PartInfoMinStock)).setText(part.getMinStock());
        ((TextView) view.findViewById(R.id.PartInfoField)).setText(part.getField());
        ((TextView) view.findViewById(R.id.PartInfoPeriod)).setText(String.valueOf(part.getPeriod()));
        ((TextView) view.findViewById(R.id.PartInfoMemo)).setText(part.getMemo());
        ((ImageView) view.findViewById(R.id.PartInfoPicture)).setImageBitmap(part.getPicture());

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        // A null listener means OK only closes the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }
}
