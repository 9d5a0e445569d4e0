/*
 * Drives the profile setup screen and the school picker under Robolectric, checking each outcome
 * on screen, in the "data" shared preferences and through a direct server call. The school tests
 * open SearchSchoolActivity through schools(), which blocks until the list has an adapter. pick()
 * plays the picker's part: it taps a named row and returns the picker's result intent. The profile
 * test then feeds that intent back to UserInfoSetActivity through receiveResult, so both ends of
 * the result hand-off are exercised without a real activity switch.
 */
package com.lorsalin.englishtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorsalin.englishtraining.activity.SearchSchoolActivity;
import com.lorsalin.englishtraining.activity.StudyPlanActivity;
import com.lorsalin.englishtraining.activity.UserInfoSetActivity;
import com.lorsalin.englishtraining.model.SchoolListVO;
import com.lorsalin.englishtraining.view.indexer.index.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    /**
     * Builds and sets up the picker, then waits until its list has an adapter, because every
     * caller reads the adapter straight away and would otherwise find it null.
     */
    private SearchSchoolActivity schools() throws InterruptedException {
        SearchSchoolActivity activity = Robolectric.buildActivity(SearchSchoolActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter() != null);
        return activity;
    }

    /**
     * Reads names through getItem in adapter order, so the result reflects the current sort and
     * filter. An empty adapter gives an empty list, and a list without an adapter throws.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((SchoolListVO) list.getAdapter().getItem(i)).getSchoolName());
        }
        return names;
    }

    /** The school the picker returns when its row is tapped, as its caller receives it. */
    private Intent pick(String name) throws InterruptedException {
        SearchSchoolActivity activity = schools();
        ListView list = activity.findViewById(R.id.list_view);
        // indexOf returns -1 for a name that is not loaded, and getView(-1) then fails, so the
        // name must be one of the shown schools.
        int position = names(list).indexOf(name);
        // getView with a null convertView builds a fresh row, and that row is passed to
        // performItemClick as the clicked view. The position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The picker must finish with result code 11; the profile test hands the same code to
        // receiveResult.
        assertEquals(11, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void firstProfileSavedWithPickedSchool() throws Exception {
        // The returned token is used at the end to read the saved profile straight from the
        // server.
        String token = signIn("13900000001");
        UserInfoSetActivity activity = Robolectric.buildActivity(UserInfoSetActivity.class).setup().get();
        // Picking the female image is stored as sex "0", as the final assertion shows.
        click(activity.findViewById(R.id.addmember_female_img));
        ((TextView) activity.findViewById(R.id.nick_edt)).setText("小林");
        click(activity.findViewById(R.id.school_edt));
        // Tapping the school field must start the picker for a result, not as a plain start.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchSchoolActivity.class.getName(), picker.getComponent().getClassName());
        // Clears the recorded picker start so that nextStarted below finds the StudyPlanActivity
        // start instead.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(picker, 11, pick("复旦大学"));
        assertEquals("复旦大学", ((TextView) activity.findViewById(R.id.school_edt)).getText().toString());
        click(activity.findViewById(R.id.save_txt));
        assertEquals(StudyPlanActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // learningState "3" follows a first profile save. StartActivityTest routes this state to
        // StudyPlanActivity.
        assertEquals("3", app().getSharedPreferences("data", 0).getString("learningState", ""));
        JsonObject user = call("userInfoFind", token).getAsJsonObject("data");
        assertEquals("小林 0 复旦大学", user.get("nick").getAsString() + " " + user.get("sex").getAsString()
                + " " + user.get("schoolName").getAsString());
    }

    @Test
    public void emptyNicknameOrNoSchoolSendsNothing() throws Exception {
        String token = signIn("13900000002");
        UserInfoSetActivity activity = Robolectric.buildActivity(UserInfoSetActivity.class).setup().get();
        // The nickname is checked before the school, so with both empty only the nickname toast
        // appears.
        click(activity.findViewById(R.id.save_txt));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((TextView) activity.findViewById(R.id.nick_edt)).setText("小林");
        click(activity.findViewById(R.id.save_txt));
        assertEquals("请选择学校", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The server's nick is still empty, which shows that neither failed save sent anything.
        assertEquals("", call("userInfoFind", token).getAsJsonObject("data").get("nick").getAsString());
    }

    @Test
    public void schoolsSortedByPinyinWithLettersAndFilter() throws Exception {
        signIn("13900000003");
        SearchSchoolActivity activity = schools();
        ListView list = activity.findViewById(R.id.list_view);
        // The expected order follows the pinyin of the first character: An, Bei, Bei, Fu, Hu, Nan,
        // Qing, Shang, Si, Wu, Zhe, Zhong.
        assertEquals("[安徽大学, 北京大学, 北京师范大学, 复旦大学, 湖南大学, 南京大学, 清华大学, 上海交通大学, 四川大学, 武汉大学, 浙江大学, 中山大学]",
                names(list).toString());

        // the first school of each letter shows the letter above it
        TextView catalog = list.getAdapter().getView(1, null, list).findViewById(R.id.catalog_txt);
        // Row 1, 北京大学, is the first B school and shows "B". Row 2 has the same letter and hides
        // its catalog view.
        assertEquals("B", catalog.getText().toString());
        assertEquals(android.view.View.GONE, list.getAdapter().getView(2, null, list)
                .findViewById(R.id.catalog_txt).getVisibility());

        // touching N jumps to 南京大学; C, which no school starts with, to the next letter's first
        SideBar bar = activity.findViewById(R.id.sideBar);
        // The bar is laid out 520 px tall, so 13.5/26 touches y = 270, the middle of the
        // fourteenth of 26 equal bands. The comment above calls that band N, and it selects
        // position 5.
        touch(bar, 13.5f / 26);
        assertEquals(5, list.getSelectedItemPosition());
        // 2.5/26 hits the third band, C. No school starts with it, so the selection lands on 复旦大学
        // at position 3.
        touch(bar, 2.5f / 26);
        assertEquals(3, list.getSelectedItemPosition());

        ((TextView) activity.findViewById(R.id.word_edt)).setText("北京");
        // Typing filters the names by substring, and the list keeps its sorted order.
        assertEquals("[北京大学, 北京师范大学]", names(list).toString());
    }

    /**
     * Sends one ACTION_DOWN only. The bar is laid out as 24 by 520 px first, because its band
     * heights come from its measured size. x = 12 is mid-width, and y is share times 520.
     */
    private static void touch(SideBar bar, float share) {
        long now = SystemClock.uptimeMillis();
        bar.layout(0, 0, 24, 520);
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 520 * share, 0));
    }
}
