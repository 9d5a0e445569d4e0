/*
 * Lists the words that belong to one affix. The affix comes from the "fix" extra of the launching
 * intent and is also shown as the title. In onCreate, the activity fetches the matching words
 * through FixWordDao on the main thread, copies them into fixwordList, and hands that list to the
 * adapter. The left header button closes the screen.
 */
package com.lorsalin.englishtraining.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.adapter.FixMeanWordListAdapter;
import com.lorsalin.englishtraining.db.FixWord;
import com.lorsalin.englishtraining.db.FixWordDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FixWordListActivity extends BaseActivity {
    FixWordDao mFixWordDao;
    @BindView(R.id.left_lyout)
    LinearLayout leftLyout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right1_text)
    TextView right1Text;
    @BindView(R.id.top_navigate)
    RelativeLayout topNavigate;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Backing list given to the adapter; it is filled before the adapter is created.
     */
    List<FixWord> fixwordList = new ArrayList<>();
    FixMeanWordListAdapter mFixMeanWordListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_word_list);
        // Binding must come after setContentView, because it looks up the annotated views in that
        // layout.
        ButterKnife.bind(this);
        mFixWordDao = new FixWordDao(this);
        String fix = getIntent().getStringExtra("fix");
        title.setText(fix);
        // If the query throws, the error is only printed and the screen shows an empty list.
        try {
            List<FixWord> fixWords = mFixWordDao.queryWordByFix(fix);
            // A null or empty result leaves fixwordList empty rather than failing.
            if (fixWords!=null&&fixWords.size()>0){
                fixwordList.addAll(fixWords);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        mFixMeanWordListAdapter = new FixMeanWordListAdapter(this, fixwordList);
        listview.setAdapter(mFixMeanWordListAdapter);
    }

    @OnClick(R.id.left_lyout)
    public void onViewClicked() {
        finish();
    }
}
