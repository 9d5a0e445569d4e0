/*
 * Lists FixWord entries, each row showing the word and its meaning. Tapping a row opens
 * WebViewActivity on a page for that word. getView inflates a new row and binds a MyViewHolder on
 * every call, then fills it from datas by position. The click builds the page URL from the word
 * and the application's token. It reads that token by casting the context to FixWordListActivity.
 */
package com.lorsalin.englishtraining.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorsalin.englishtraining.MyApplication;
import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.activity.FixWordListActivity;
import com.lorsalin.englishtraining.activity.WebViewActivity;
import com.lorsalin.englishtraining.db.FixWord;

import java.util.List;

public class FixMeanWordListAdapter extends BaseAdapter {

    private Context mContext;
    private List<FixWord> datas;
    private LayoutInflater mInflater;

    public FixMeanWordListAdapter(Context context, List<FixWord> data) {
        this.mContext = context;
        this.datas = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public FixWord getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so the holder always
        // binds a fresh view.
        View view = mInflater.inflate(R.layout.item_word_list, parent, false);

        MyViewHolder holder = new MyViewHolder(view);

        holder.word_txt.setText(datas.get(position).getWord());
        holder.word_yb_txt.setText(datas.get(position).getMean());

        holder.left_lyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read again at tap time by the captured position, so it reflects
                // what the list holds when tapped.
                FixWord data = datas.get(position);
                Intent intent = new Intent();
                intent.setClass(mContext, WebViewActivity.class);
                // Uri.encode stops spaces or & in the word or token from breaking the query
                // string. The cast only works if the adapter was built with a FixWordListActivity
                // context.
                intent.putExtra("url", "http://app.example/#/wordshow?word=" + Uri.encode(data.getWord()) + "&token=" + Uri.encode(((MyApplication) ((FixWordListActivity) mContext).getApplication()).getToken()));
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * ButterKnife.bind fills these row views from the ids on the fields.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.word_txt)
        TextView word_txt;
        @BindView(R.id.word_yb_txt)
        TextView word_yb_txt;
        @BindView(R.id.left_lyout)
        LinearLayout left_lyout;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
