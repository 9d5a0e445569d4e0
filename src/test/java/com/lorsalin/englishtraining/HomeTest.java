/*
 * Builds a signed-in user with a profile, a study plan, study history and two course grants on the
 * server, then reaches the home screen the way the launcher does. It checks the home screen's
 * counts, profile and course rows, the side drawer, the update prompt, and where each link leads.
 * home must run first because it sets the token the other calls use.
 */
package com.lorsalin.englishtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsalin.englishtraining.activity.HomeActivity;
import com.lorsalin.englishtraining.activity.SearchWordActivity;
import com.lorsalin.englishtraining.activity.SettingActivity;
import com.lorsalin.englishtraining.activity.StartActivity;
import com.lorsalin.englishtraining.activity.StudyPlanActivity;
import com.lorsalin.englishtraining.activity.UserInfoActivity;
import com.lorsalin.englishtraining.activity.VideoListActivity;
import com.lorsalin.englishtraining.activity.WebViewActivity;
import com.lorsalin.englishtraining.activity.WordBookActivity;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {
    /**
     * Set by home and reused by later API calls in the same test.
     */
    private String token;

    private HomeActivity home(String phone) throws Exception {
        token = signIn(phone);
        call("updateUserBaseInfo", token, "nick", "小林", "sex", "0", "schoolID", "4");
        // A plan in category 2 with 20 words a day over 100 days, the figures the day-count and
        // study-count checks expect.
        call("studyPlanCreate", token, "classifyID", "2", "studyType", "1", "dayStudyWordNum", "20",
                "studyDayCount", "100", "restudy", "0");
        // 12 words learnt yesterday, 5 of them reviewed today and 3 new words today
        for (int i = 0; i < 12; i++) {
            server.study(phone, LocalDate.now().minusDays(1), 0, "1", "word" + i, "词" + i);
        }
        server.study(phone, LocalDate.now(), 5, "2", "garden", "花园", "ocean", "海洋", "river", "河流");
        server.grant(phone, "1", 30);
        // A grant with -1 appears on the home screen as an expired row.
        server.grant(phone, "2", -1);
        // from the launcher, as the app stored the state when the plan was saved
        app().getSharedPreferences("data", 0).edit().putString("learningState", "2").commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Two seconds of looper time let the start screen launch the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, nextStarted(start)).setup().get();
        LinearLayout courses = activity.findViewById(R.id.kec_lyout);
        // Both the study counts and the two course rows come from separate server answers, so both
        // are awaited.
        waitUntil(() -> text(activity, R.id.study_cout_txt).length() > 0 && courses.getChildCount() == 2);
        return activity;
    }

    private static String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPlanProgressAndProfile() throws Exception {
        HomeActivity activity = home("13900000021");
        assertEquals("100 0%", text(activity, R.id.day_count_txt) + " " + text(activity, R.id.finish_progress_txt));
        // 3 new words against the daily target of 20, and 5 reviewed out of yesterday's 12.
        assertEquals("今日新学3/20   复习昨日5/12", text(activity, R.id.study_cout_txt));
        // 12 yesterday plus 3 today gives 15 words learnt.
        assertEquals("完成六级词汇词汇15/2000", text(activity, R.id.finish_count_txt));
        assertEquals("小林 全球排名第1名 学院排名第1名 0天", text(activity, R.id.nc_txt) + " " + text(activity, R.id.all_ranking_txt)
                + " " + text(activity, R.id.school_ranking_txt) + " " + text(activity, R.id.jilu_day_txt));
        // Sex "0" from the profile call shows the icon_nv mipmap.
        assertEquals(R.mipmap.icon_nv, shadowOf(((ImageView) activity.findViewById(R.id.click_sex_img)).getDrawable()).getCreatedFromResId());
        LinearLayout courses = activity.findViewById(R.id.kec_lyout);
        String rows = ((TextView) courses.getChildAt(0)).getText() + "|" + ((TextView) courses.getChildAt(1)).getText();
        // The pattern accepts the two rows in either order; only the category 2 row carries the
        // expired mark.
        assertTrue(rows, rows.matches("(· 四级词汇 \\d{4}年\\d\\d月\\d\\d日\\|· 六级词汇 \\d{4}年\\d\\d月\\d\\d日 已过期"
                + "|· 六级词汇 \\d{4}年\\d\\d月\\d\\d日 已过期\\|· 四级词汇 \\d{4}年\\d\\d月\\d\\d日)"));

        // the drawer opens and closes from the avatar
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        click(activity.findViewById(R.id.click_left_btn));
        // The drawer opens and closes by animation, so it has to run frames before its state is
        // checked.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        click(activity.findViewById(R.id.click_left_btn));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
    }

    private static void settle(DrawerLayout drawer) {
        // 100 frames of 16 ms advance about 1.6 s, driving the drawer's scroller by hand through
        // computeScroll.
        for (int i = 0; i < 100; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void updateDialogOnlyWhenServerHasNewerVersion() throws Exception {
        HomeActivity activity = home("13900000022");
        // The prompt appears while the installed version is older than the server's.
        AlertDialog update = (AlertDialog) dialogSaying("有新版本更新，是否更新?");
        click(update.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app.example/download/english-training-1.1.apk", download.getDataString());

        // Clears the dialog record so the second check sees only dialogs from the next home
        // screen.
        ShadowDialog.reset();
        // Reporting the installed version as 1.1, the same version as the server's download, must
        // stop the prompt from appearing.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.1";
        // A different phone gives a fresh user on the same server.
        home("13900000023");
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AlertDialog && "有新版本更新，是否更新?".equals(shadowOf((AlertDialog) dialog).getMessage()));
        }
    }

    @Test
    public void everyLinkOpensItsScreenOrPage() throws Exception {
        HomeActivity activity = home("13900000024");
        // Drops the screens started during setup so each click's intent comes next.
        shadowOf(activity).clearNextStartedActivities();
        String page = "http://app.example/#/";
        // The learning-plan page needs the plan id, which only the server knows.
        String planId = call("getStudyPlan", token).getAsJsonObject("data").get("studyPlanID").getAsString();
        // Each entry holds a view id, the expected page title and the expected URL, all opened in
        // WebViewActivity.
        Object[][] pages = {
                {R.id.click_home_msg_relyout, "消息", page + "message?token=" + token},
                {R.id.click_home_test_relyout, "测试", page + "test?token=" + token},
                {R.id.click_study_frelyout, "学习", page + "learnplan?token=" + token + "&id=" + planId},
                {R.id.click_qqpaiing_frelyout, "全球排行", page + "rank?token=" + token + "&queryType=1"},
                {R.id.click_xypaiing_frelyout, "学院排行", page + "rank?token=" + token + "&queryType=2"},
                {R.id.click_jilu_lyout, "学习记录", page + "learnlog?token=" + token},
                {R.id.click_about_left_txt, "关于我们", page + "about?token=" + token},
                {R.id.click_yj_left_txt, "意见反馈", "http://company.example/fankui.html"}};
        for (Object[] link : pages) {
            click(activity.findViewById((Integer) link[0]));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(link[1] + " " + link[2], next.getStringExtra("title") + " " + next.getStringExtra("url"));
        }
        // Each entry holds a view id, the screen it must open, and an extra that must be present,
        // or null when none is checked.
        Object[][] screens = {
                {R.id.click_home_search_relyout, SearchWordActivity.class, null},
                {R.id.click_word_book_frelyout, WordBookActivity.class, null},
                {R.id.card_img, VideoListActivity.class, null},
                {R.id.click_setting_img, StudyPlanActivity.class, "plan"},
                {R.id.click_kec_lyout, UserInfoActivity.class, "userinfo"},
                {R.id.click_shehzi_left_txt, SettingActivity.class, "userinfo"}};
        for (Object[] link : screens) {
            click(activity.findViewById((Integer) link[0]));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) link[1]).getName(), next.getComponent().getClassName());
            // Checks only that the extra exists, not its contents.
            assertTrue(link[2] == null || next.getSerializableExtra((String) link[2]) != null);
        }
    }
}
