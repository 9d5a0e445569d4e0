/*
 * Builds a dialog around a ListView whose ArrayAdapter reads the dialog's own copy of the strings,
 * so refreshData can swap the rows in place. A tap or long tap dismisses first, then gives the
 * listener the position and the text from that copy; back or an outside tap reaches onCancel
 * through the cancel listener. The listener's left and right button methods are not called here.
 */
package com.lorsalin.englishtraining.view.listdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled dialog listing strings: a tap (or long tap) on a row tells the listener its position
 * and text and closes the dialog; closing it otherwise is a cancel.
 */
public class ListDialog extends Dialog {
    /**
     * The adapter's backing list; the caller's list is copied in, so later changes to it show only
     * after refreshData.
     */
    private final List<String> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public ListDialog(Context context, String title, final ListDialogClickListener listener, List<String> data) {
        super(context);
        setTitle(title);
        items.addAll(data);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dismiss does not fire the cancel listener, so choosing a row never also reports
                // onCancel.
                dismiss();
                listener.onListItemClick(position, items.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                listener.onListItemLongClick(position, items.get(position));
                // True consumes the long tap, so no ordinary tap follows it.
                return true;
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        setContentView(listView);
    }

    public void refreshData(List<String> data) {
        items.clear();
        items.addAll(data);
        // Needed after changing the backing list in place, or the ListView keeps its old rows.
        adapter.notifyDataSetChanged();
    }
}
