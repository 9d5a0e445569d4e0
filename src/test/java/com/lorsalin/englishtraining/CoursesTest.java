/*
 * Drives the course screens as a user would: the category grid, a category's course list and the
 * video player. Server data decides which items show a lock. Playback position reaches the server
 * when the player pauses or is destroyed, and is read back through the same API the app calls.
 * Answers arrive on the main looper, so the test waits on it.
 */
package com.lorsalin.englishtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorsalin.englishtraining.activity.VideoActivity;
import com.lorsalin.englishtraining.activity.VideoDataListActivity;
import com.lorsalin.englishtraining.activity.VideoListActivity;
import com.lorsalin.englishtraining.view.MyJzvdStd;

import cn.jzvd.Jzvd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CoursesTest extends AppTest {
    /**
     * Both tests sign in with this phone. Each test gets its own server from the base class.
     */
    private static final String PHONE = "13900000041";

    private RecyclerView categories(VideoListActivity activity) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The adapter is set only after the server's category list arrives.
        waitUntil(() -> grid.getAdapter() != null);
        // Without an exact measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    /** The course list of a category, opened from the grid as a user would. */
    private VideoDataListActivity openCategory(int position) throws InterruptedException {
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        click(categories(list).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lyout));
        Intent next = shadowOf(list).getNextStartedActivity();
        // The next screen is built from the captured intent, so it gets the same extras the app
        // put there.
        return Robolectric.buildActivity(VideoDataListActivity.class, next).setup().get();
    }

    @Test
    public void newUsersCoursesAreLocked() throws Exception {
        signIn(PHONE);
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView grid = categories(activity);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("四级词汇 共2集", ((TextView) first.findViewById(R.id.video_item_title)).getText() + " "
                + ((TextView) first.findViewById(R.id.video_item_count)).getText());
        // A user with no grant sees the first category locked.
        assertEquals(View.VISIBLE, first.findViewById(R.id.video_item_lock).getVisibility());

        VideoDataListActivity courses = openCategory(0);
        assertEquals("四级词汇", ((TextView) courses.findViewById(R.id.title)).getText().toString());
        ListView list = courses.findViewById(R.id.listview);
        // Asks the adapter for a row directly instead of laying out the ListView.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.video_item_lock).getVisibility());
        click(row.findViewById(R.id.top_navigate));
        assertEquals("该视频仅提供给学员观看,申请成为学员请联系邮箱support@mail.example。", ShadowToast.getTextOfLatestToast());
        // The toast is the only result, because no player screen is started.
        assertNull(shadowOf(courses).getNextStartedActivity());
    }

    /** Taps course 1 of category 0 and starts the player it opens. */
    private ActivityController<VideoActivity> play(VideoDataListActivity courses) {
        ListView list = courses.findViewById(R.id.listview);
        View row = list.getAdapter().getView(1, null, list);
        // After the grant in the calling test, course 1 of category 0 shows no lock.
        assertEquals(View.GONE, row.findViewById(R.id.video_item_lock).getVisibility());
        click(row.findViewById(R.id.top_navigate));
        Intent play = shadowOf(courses).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("102 四级词汇 第2讲 http://media.example/video/102.mp4", play.getStringExtra("id") + " "
                + play.getStringExtra("title") + " " + play.getStringExtra("url"));
        return Robolectric.buildActivity(VideoActivity.class, play).setup();
    }

    @Test
    public void boughtCoursePlaysAndReportsPosition() throws Exception {
        String token = signIn(PHONE);
        // After this grant, category 0 shows unlocked while category 1 stays locked.
        server.grant(PHONE, "1", 30);
        VideoListActivity grid = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView categories = categories(grid);
        assertEquals(View.GONE, categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_item_lock).getVisibility());
        assertEquals(View.VISIBLE, categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_item_lock).getVisibility());

        ActivityController<VideoActivity> video = play(openCategory(0));
        MyJzvdStd player = video.get().findViewById(R.id.jz_video);
        // A fresh player starts preparing in full screen with no saved position to seek to.
        assertEquals(Jzvd.STATE_PREPARING + " " + Jzvd.SCREEN_FULLSCREEN + " 0", player.state + " " + player.screen + " " + player.seekToInAdvance);
        player.onProgress(11, 83000, 720000);
        // Position 83000 ms is 83 s, shown as 01:23.
        assertEquals("01:23", player.currentTimeTextView.getText().toString());
        video.pause();
        // Pausing sends the position to the server, which stores it in whole seconds: 83000 ms
        // becomes "83".
        waitUntil(() -> "83".equals(played(token, 1)));

        // the list marks it played, and the player starts from there
        VideoDataListActivity courses = openCategory(0);
        ListView list = courses.findViewById(R.id.listview);
        View row = list.getAdapter().getView(1, null, list);
        // A course with a stored position gets the blue status badge.
        assertEquals(R.drawable.btn_video_circle_blue_bg, shadowOf(row.findViewById(R.id.video_item_statu_txt).getBackground()).getCreatedFromResId());
        video = play(courses);
        player = video.get().findViewById(R.id.jz_video);
        // The stored 83 s comes back as 83000 ms for the player to seek to.
        assertEquals(83000, player.seekToInAdvance);
        player.onProgress(16, 125000, 720000);
        video.destroy();
        // Destroying the screen also reports the position: 125000 ms is stored as "125".
        waitUntil(() -> "125".equals(played(token, 1)));
    }

    private String played(String token, int course) {
        // Takes category index 0 from the server's list and reads the stored seconds of the given
        // course index.
        JsonObject category = call("classifyAndCourseFind", token).getAsJsonArray("data").get(0).getAsJsonObject();
        return category.getAsJsonArray("course").get(course).getAsJsonObject().get("coursePlayedLengthSeconds").getAsString();
    }
}
