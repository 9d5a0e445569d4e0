/*
 * Feeds a list of WordPadeListVO entries to a list view, showing each entry's word and meaning in
 * the shared item_word_list row layout. getView inflates a new row and MyViewHolder on every call
 * and puts a click listener on the row's left layout. That click opens WebViewActivity with a word
 * page URL that carries the token from MyApplication. The token is reached by casting the context
 * to WordBookActivity, so the adapter must be built with that activity as its context.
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
import com.lorsalin.englishtraining.activity.WebViewActivity;
import com.lorsalin.englishtraining.activity.WordBookActivity;
import com.lorsalin.englishtraining.model.WordPadeListVO;

import java.util.List;

public class WordPadeListAdapter extends BaseAdapter {
    private List<WordPadeListVO> datas;
    private LayoutInflater mInflater;
    private Context mContext;

    public WordPadeListAdapter(Context context, List<WordPadeListVO> datas) {
        mContext = context;
        this.datas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public WordPadeListVO getItem(int position) {
        // Unlike getCount, this needs a non-null list and a position from 0 to size-1.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Passing false keeps the row out of the parent, which only supplies layout params; the
        // list view attaches the row itself.
        View mView = mInflater.inflate(
                R.layout.item_word_list, parent, false);
        MyViewHolder mViewHolder = new MyViewHolder(mView);
        mViewHolder.word_txt.setText(datas.get(position).getWord());
        mViewHolder.word_yb_txt.setText(datas.get(position).getMean());
        mViewHolder.left_lyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read again at click time through the captured position, so it
                // reflects whatever the list holds at that index then.
                WordPadeListVO word = datas.get(position);
                Intent intent = new Intent();
                intent.setClass(mContext, WebViewActivity.class);
                // Uri.encode keeps the word from breaking the query string; for example, "ice
                // cream" becomes ice%20cream. The cast throws ClassCastException if mContext is
                // not a WordBookActivity.
                intent.putExtra("url", "http://words-app.example/#/wordshow?word=" + Uri.encode(word.getWord()) + "&token=" + ((MyApplication) ((WordBookActivity) mContext).getApplication()).getToken());
                mContext.startActivity(intent);
            }
        });
        return mView;
    }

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
