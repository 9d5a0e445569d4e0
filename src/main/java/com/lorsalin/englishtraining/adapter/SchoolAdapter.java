/*
 * Feeds a ListView one item_school row per school, asking a SectionIndexer given from outside
 * which rows carry a letter heading. setIndexer must be called before any row is drawn, and the
 * list must already be in section order for the headings to fall on the right rows.
 */
package com.lorsalin.englishtraining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.model.SchoolListVO;

import java.util.List;

/**
 * Schools sorted by pinyin; the first school of each letter shows that letter above it.
 */
public class SchoolAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so the indexer must work over this same list in the same
     * order.
     */
    private final List<SchoolListVO> datas;
    private final LayoutInflater mInflater;
    private SectionIndexer indexer;

    public SchoolAdapter(List<SchoolListVO> datas, Context context) {
        this.datas = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setIndexer(SectionIndexer indexer) {
        this.indexer = indexer;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public SchoolListVO getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the state of whatever row used it before, so both branches below
        // set the heading's visibility each time.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.item_school, parent, false);
        TextView catalogTxt = view.findViewById(R.id.catalog_txt);
        TextView nameTxt = view.findViewById(R.id.school_name_txt);
        nameTxt.setText(datas.get(position).getSchoolName());
        int section = indexer.getSectionForPosition(position);
        // Only a section's first row shows the letter; for example, if section C starts at 4, row
        // 4 shows "C" and rows 5 onward in C hide it.
        if (indexer.getPositionForSection(section) == position) {
            catalogTxt.setVisibility(View.VISIBLE);
            catalogTxt.setText(indexer.getSections()[section].toString());
        } else {
            catalogTxt.setVisibility(View.GONE);
        }
        return view;
    }
}
