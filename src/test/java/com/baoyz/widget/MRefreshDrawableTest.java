/*
 * Checks which animation frame MRefreshDrawable draws as pull percent changes and while it runs on
 * the main looper. A Robolectric canvas records each draw as text, and the resource name of the
 * bitmap drawn is read from that text. Looper time is advanced by hand so frame timing is
 * deterministic.
 */
package com.baoyz.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MRefreshDrawableTest {

    /** The frame drawn now, as "refreshN". */
    private static String frame(MRefreshDrawable drawable) {
        Canvas canvas = new Canvas();
        drawable.draw(canvas);
        String drawn = shadowOf(canvas).getDescription();
        // Adding 9 skips the length of "drawable/", leaving text such as refresh9.
        return drawn.substring(drawn.indexOf("drawable/") + 9, drawn.indexOf(" at "));
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pullPercentPicksFrameAndRunningCyclesUntilStopped() {
        MRefreshDrawable drawable = new MRefreshDrawable(RuntimeEnvironment.getApplication(),
                new PullRefreshLayout(RuntimeEnvironment.getApplication()));
        drawable.start();
        advance(0);
        assertEquals("started without a pull, from the first frame", "refresh1", frame(drawable));
        drawable.stop();
        drawable.setPercent(0.5f);
        assertEquals("refresh9", frame(drawable));
        drawable.setPercent(0.99f);
        assertEquals("refresh17", frame(drawable));
        drawable.setPercent(1f);
        // A full pull wraps back to the first frame, not past the last.
        assertEquals("refresh1", frame(drawable));

        drawable.setPercent(0.99f);
        drawable.start();
        advance(0);
        // Starting keeps the pulled frame until time passes.
        assertEquals("refresh17", frame(drawable));
        advance(50);
        // 50 ms moves from refresh17 to refresh1, and 100 ms more reaches refresh3, so the
        // assertions fix about one frame per 50 ms with wrap-around.
        assertEquals("refresh1", frame(drawable));
        advance(100);
        assertEquals("refresh3", frame(drawable));
        drawable.stop();
        advance(500);
        // After stop, 500 ms of looper time leaves the frame unchanged.
        assertEquals("refresh3", frame(drawable));
    }
}
