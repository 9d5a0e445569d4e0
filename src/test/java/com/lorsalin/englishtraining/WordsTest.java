/*
 * Tests word lookup in two places: the offline search screen, backed by the bundled word and affix
 * databases, and the signed-in word book with its three tabs. rows() renders each adapter row and
 * reads its word and second text, and english() reduces those rows to their first words. tapRow()
 * taps a row's left layout and returns the URL given to the web page screen it starts, so each
 * test can check which word and token the page receives.
 */
package com.lorsalin.englishtraining;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsalin.englishtraining.activity.FixWordListActivity;
import com.lorsalin.englishtraining.activity.SearchWordActivity;
import com.lorsalin.englishtraining.activity.WebViewActivity;
import com.lorsalin.englishtraining.activity.WordBookActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WordsTest extends AppTest {

    /** The two texts of each row, as shown. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // A list without an adapter gives an empty result, so waitUntil can poll before the data
        // arrives.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.word_txt)).getText() + " "
                    + ((TextView) row.findViewById(R.id.word_yb_txt)).getText());
        }
        return rows;
    }

    /**
     * Keeps the text before the first space only, so a multi-word entry would be cut short.
     */
    private static String english(List<String> rows) {
        List<String> words = new ArrayList<>();
        for (String row : rows) {
            words.add(row.split(" ")[0]);
        }
        return words.toString();
    }

    /** Taps a row and gives the URL of the page it opens. */
    private static String tapRow(Activity activity, ListView list, int position) {
        // The tap goes to the row's left layout, the view that opens the page.
        click(list.getAdapter().getView(position, null, list).findViewById(R.id.left_lyout));
        // getNextStartedActivity removes the intent it returns, so each tap is checked against its
        // own start.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("url");
    }

    @Test
    public void searchWordsAndAffixesOffline() throws Exception {
        // Sets a token without signing in. The search reads local databases, and the token is only
        // used to build the page URL.
        app().token = "t";
        SearchWordActivity activity = Robolectric.buildActivity(SearchWordActivity.class).setup().get();
        TextView input = activity.findViewById(R.id.word_edt);
        ListView words = activity.findViewById(R.id.listview);
        input.setText("ab");
        // Matching is by English prefix: "ab" finds the same eight words as the DAO query "ab%".
        assertEquals("[abandon, ability, able, abroad, absent, absolute, absorb, abstract]", english(rows(words)));
        assertEquals("absorb 吸收；吸引", rows(words).get(6));
        assertEquals("http://words-app.example/#/wordshow?word=absorb&token=t", tapRow(activity, words, 6));
        // Chinese input matches anywhere inside the meaning.
        input.setText("能力");
        assertEquals("[ability 能力；才能, able 能够的；有能力的]", rows(words).toString());
        // "bs" finds nothing even though "absent" contains it, because English input only matches
        // at the start.
        input.setText("bs");
        assertEquals(0, rows(words).size());
        // An apostrophe in the input still matches "o'clock".
        input.setText("o'");
        assertEquals("[o'clock 点钟]", rows(words).toString());
        input.setText("ice");
        // A space inside a word reaches the URL as %20.
        assertEquals("http://words-app.example/#/wordshow?word=ice%20cream&token=t", tapRow(activity, words, 0));

        click(activity.findViewById(R.id.word_type_txt));
        pickFromList("选择单词类型", 1);
        ListView affixes = activity.findViewById(R.id.listview1);
        // Both visibilities are packed into one number, VISIBLE * 10 + GONE = 0 + 8, so the affix
        // list shows and the word list hides.
        assertEquals(View.VISIBLE * 10 + View.GONE, affixes.getVisibility() * 10 + words.getVisibility());
        assertEquals("词根词缀", ((TextView) activity.findViewById(R.id.word_type_txt)).getText().toString());
        input.setText("ab");
        assertEquals("[ab- 离开；相反]", rows(affixes).toString());
        // "un'" matches no affix, although "un-" exists.
        input.setText("un'");
        assertEquals(0, rows(affixes).size());
        input.setText("生物");
        assertEquals("[bio- 生命；生物]", rows(affixes).toString());

        // Tapping an affix opens FixWordListActivity, not a web page.
        click(affixes.getAdapter().getView(0, null, affixes).findViewById(R.id.left_lyout));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FixWordListActivity.class.getName(), open.getComponent().getClassName());
        // The activity is built from the started intent so it receives the tapped affix.
        FixWordListActivity fix = Robolectric.buildActivity(FixWordListActivity.class, open).setup().get();
        assertEquals("bio-", ((TextView) fix.findViewById(R.id.title)).getText().toString());
        ListView fixWords = fix.findViewById(R.id.listview);
        assertEquals("[biology 生物学, biography 传记]", rows(fixWords).toString());
        // Pages opened from the affix list use a different base address from pages opened from
        // search.
        assertEquals("http://app.example/#/wordshow?word=biography&token=t", tapRow(fix, fixWords, 1));
    }

    @Test
    public void wordBookTabsListTheUsersOwnWords() throws Exception {
        String token = signIn("13900000031");
        call("studyPlanCreate", token, "classifyID", "1", "studyType", "1", "dayStudyWordNum", "20",
                "studyDayCount", "50", "restudy", "0");
        // each list in the order learnt: yesterday's words before today's
        server.study("13900000031", LocalDate.now(), 0, "1", "achieve", "实现；达到");
        // The fourth argument chooses the tab a word appears on: "1" rows show on the first tab,
        // "2" on the second and "3" on the third.
        server.study("13900000031", LocalDate.now(), 0, "3", "accurate", "准确的；精确的");
        server.study("13900000031", LocalDate.now().minusDays(1), 0, "1", "abandon", "放弃；抛弃", "absorb", "吸收；吸引");
        server.study("13900000031", LocalDate.now().minusDays(1), 0, "2", "garden", "花园", "ocean", "海洋");
        WordBookActivity activity = Robolectric.buildActivity(WordBookActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        // The first tab is shown on start, and its three words arrive asynchronously.
        waitUntil(() -> rows(list).size() == 3);
        assertEquals("[abandon 放弃；抛弃, absorb 吸收；吸引, achieve 实现；达到]", rows(list).toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_img).getVisibility());

        click(activity.findViewById(R.id.lyout3));
        waitUntil(() -> rows(list).size() == 1);
        assertEquals("[accurate 准确的；精确的]", rows(list).toString());
        TextView third = activity.findViewById(R.id.txt3);
        TextView first = activity.findViewById(R.id.txt1);
        // The selected tab uses tab_txt_color2 at 18 sp, while the others use tab_txt_color1.
        assertEquals(activity.getResources().getColor(R.color.tab_txt_color2), third.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.tab_txt_color1), first.getCurrentTextColor());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, activity.getResources().getDisplayMetrics()),
                third.getTextSize(), 0.01);
        // VISIBLE * 10 + INVISIBLE = 0 + 4, so only the chosen tab's indicator shows and the
        // others keep their space.
        assertEquals(View.VISIBLE * 10 + View.INVISIBLE, activity.findViewById(R.id.view3).getVisibility() * 10
                + activity.findViewById(R.id.view1).getVisibility());
        // Word book pages carry the signed-in token.
        assertEquals("http://words-app.example/#/wordshow?word=accurate&token=" + token, tapRow(activity, list, 0));

        click(activity.findViewById(R.id.lyout2));
        waitUntil(() -> rows(list).size() == 2);
        assertEquals("[garden 花园, ocean 海洋]", rows(list).toString());

        // another user's book is empty
        signIn("13900000032");
        // The second signIn replaces the stored token, so this book loads the other user's words.
        WordBookActivity other = Robolectric.buildActivity(WordBookActivity.class).setup().get();
        ListView empty = other.findViewById(R.id.listview);
        waitUntil(() -> empty.getAdapter() != null);
        // An empty book shows the empty image.
        assertEquals(0 + " " + View.VISIBLE, empty.getAdapter().getCount() + " " + other.findViewById(R.id.empty_img).getVisibility());
    }
}
