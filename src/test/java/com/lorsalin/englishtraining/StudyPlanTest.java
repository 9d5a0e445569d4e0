/*
 * Exercises the study plan screen: category choice, the two linked wheels, the study type, and
 * saving, plus resetting a plan opened from Home. open() waits for the category word count to
 * appear, and shown() joins the plan name, the word count and both wheel values into one string
 * for comparison. Saved plans are read back from the server with plan(), using the token each test
 * sets.
 */
package com.lorsalin.englishtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorsalin.englishtraining.activity.HomeActivity;
import com.lorsalin.englishtraining.activity.StudyPlanActivity;
import com.lorsalin.englishtraining.model.StudyPlanVO;
import com.weigan.loopview.LoopView;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StudyPlanTest extends AppTest {
    /**
     * Set by each test after signIn and used by plan().
     */
    private String token;

    /**
     * Waits until the category's word count is shown, then runs 500 ms of main looper time before
     * the wheels are read.
     */
    private StudyPlanActivity open(Intent intent) throws InterruptedException {
        StudyPlanActivity activity = Robolectric.buildActivity(StudyPlanActivity.class, intent).setup().get();
        TextView count = activity.findViewById(R.id.word_count_txt);
        waitUntil(() -> count.length() > 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /**
     * Each wheel index i stands for (i + 1) * 5, so index 0 shows 5 and index 39 shows 200.
     */
    private String shown(StudyPlanActivity activity) {
        LoopView words = activity.findViewById(R.id.loopView1);
        LoopView days = activity.findViewById(R.id.loopView2);
        return ((TextView) activity.findViewById(R.id.plan_txt)).getText() + " "
                + ((TextView) activity.findViewById(R.id.word_count_txt)).getText() + " "
                + (words.getSelectedItem() + 1) * 5 + "个 " + (days.getSelectedItem() + 1) * 5 + "天";
    }

    private JsonObject plan() {
        return call("getStudyPlan", token).getAsJsonObject("data");
    }

    @Test
    public void planSavedForPickedCategoryWithWheelValues() throws Exception {
        token = signIn("13900000011");
        // Fills in the profile first, so the plan screen starts from a completed profile.
        call("updateUserBaseInfo", token, "nick", "n", "sex", "1", "schoolID", "1");
        StudyPlanActivity activity = open(new Intent(app(), StudyPlanActivity.class));
        // The first category holds 1000 words, and at 5 a day that gives 1000 / 5 = 200 days.
        assertEquals("四级词汇 1000词 5个 200天", shown(activity));

        click(activity.findViewById(R.id.edt_txt));
        pickFromList("选择学习计划", 1);
        // The second category holds 2000 words, and at 5 a day that gives 400 days.
        assertEquals("六级词汇 2000词 5个 400天", shown(activity));

        // the wheels follow each other: words a day sets the days, and the days the words
        LoopView words = activity.findViewById(R.id.loopView1);
        // Dragging by three times 36 px moves the words wheel three steps, from 5 to 20 a day. The
        // days wheel follows with 2000 / 20 = 100.
        drag(words, -3 * 36);
        assertEquals("六级词汇 2000词 20个 100天", shown(activity));
        // Moving the days wheel 20 steps takes it from 100 to 200 days, and the words wheel
        // follows with 2000 / 200 = 10.
        drag(activity.findViewById(R.id.loopView2), -20 * 36);
        assertEquals("六级词汇 2000词 10个 200天", shown(activity));

        ((RadioButton) activity.findViewById(R.id.mRadioButton2)).setChecked(true);
        click(activity.findViewById(R.id.save_txt));
        assertEquals(HomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // A saved plan sets learningState "2", which routes to Home.
        assertEquals("2", app().getSharedPreferences("data", 0).getString("learningState", ""));
        JsonObject plan = plan();
        assertEquals("2 10 200 2", plan.get("classifyID").getAsString() + " " + plan.get("dayStudyWordNum").getAsString()
                + " " + plan.get("studyDayCount").getAsString() + " " + plan.get("studyType").getAsString());
    }

    @Test
    public void saveBeforeTheCategoriesArriveAsksForOne() throws Exception {
        token = signIn("13900000013");
        // Save is tapped while the server object's lock is held, so no categories can have reached
        // the screen yet.
        synchronized (server) { // the stand-in answers no request meanwhile
            StudyPlanActivity activity = Robolectric.buildActivity(StudyPlanActivity.class).setup().get();
            click(activity.findViewById(R.id.save_txt));
            assertEquals("请选择学习计划", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void fromHomeThePlanIsPreselectedAndStartOverResets() throws Exception {
        token = signIn("13900000012");
        // Creates a plan of category 3 with 30 words a day over 20 days.
        call("studyPlanCreate", token, "classifyID", "3", "studyType", "2", "dayStudyWordNum", "30",
                "studyDayCount", "20", "restudy", "0");
        // Records two words studied today for this user, which is why studiedWordCount reads 2
        // below.
        server.study("13900000012", LocalDate.now(), 0, "1", "abandon", "放弃", "absorb", "吸收");
        StudyPlanVO current = new Gson().fromJson(plan(), StudyPlanVO.class);
        // With a plan extra the wheels show the plan's own values, 30 and 20, and the word count
        // still shows the category total of 3000.
        StudyPlanActivity activity = open(new Intent(app(), StudyPlanActivity.class).putExtra("plan", current));
        assertEquals("考研词汇 3000词 30个 20天", shown(activity));
        assertTrue(((RadioButton) activity.findViewById(R.id.mRadioButton2)).isChecked());

        // an untouched save keeps the plan's study type, 2 here and 1 below
        click(activity.findViewById(R.id.save_txt));
        // When opened with a plan, saving finishes the screen instead of starting Home.
        waitUntil(activity::isFinishing);
        assertEquals("2 2", plan().get("studiedWordCount").getAsString() + " " + plan().get("studyType").getAsString());

        call("studyPlanCreate", token, "classifyID", "3", "studyType", "1", "dayStudyWordNum", "30",
                "studyDayCount", "20", "restudy", "0");
        current = new Gson().fromJson(plan(), StudyPlanVO.class);
        activity = open(new Intent(app(), StudyPlanActivity.class).putExtra("plan", current));
        // Starting over resets studiedWordCount to 0 and keeps the plan's studyType, 1 here.
        click(activity.findViewById(R.id.restart_txt));
        waitUntil(activity::isFinishing);
        assertEquals("0 1", plan().get("studiedWordCount").getAsString() + " " + plan().get("studyType").getAsString());
    }
}
