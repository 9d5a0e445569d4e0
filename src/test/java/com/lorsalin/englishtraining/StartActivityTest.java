/*
 * Checks the splash screen's timed routing. The helper writes token and learningState to the
 * "data" preferences and starts StartActivity. It then runs the main looper for 1.9 s and requires
 * that nothing has started yet, and 0.1 s later requires that something has. The two tests check
 * which activity is chosen for each token and state pair.
 */
package com.lorsalin.englishtraining;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lorsalin.englishtraining.activity.HomeActivity;
import com.lorsalin.englishtraining.activity.LoginActivity;
import com.lorsalin.englishtraining.activity.StartActivity;
import com.lorsalin.englishtraining.activity.StudyPlanActivity;
import com.lorsalin.englishtraining.activity.UserInfoSetActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * commit() writes the preferences synchronously, so they are in place before the activity
     * reads them. The two idle steps pin the route to the window between 1.9 and 2.0 seconds after
     * setup.
     */
    private static String routeAfterTwoSeconds(String token, String learningState) {
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("learningState", learningState).commit();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutTokenOpensLogin() {
        // An empty token goes to login even though learningState is "2".
        assertEquals(LoginActivity.class.getName(), routeAfterTwoSeconds("", "2"));
    }

    @Test
    public void withTokenRoutesByLearningState() {
        // With a token, the state picks the screen: "1" opens profile setup, "3" the study plan
        // and "2" Home.
        assertEquals(UserInfoSetActivity.class.getName(), routeAfterTwoSeconds("t", "1"));
        assertEquals(StudyPlanActivity.class.getName(), routeAfterTwoSeconds("t", "3"));
        assertEquals(HomeActivity.class.getName(), routeAfterTwoSeconds("t", "2"));
    }
}
