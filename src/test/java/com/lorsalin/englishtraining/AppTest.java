package com.lorsalin.englishtraining;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import backend.BackEnd;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test gets a fresh back-end stand-in, reached through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackEnd server;

    @Before
    public void startServer() throws Exception {
        server = new BackEnd().start();
        server.proxyThisJvm();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    protected static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Calls the stand-in's API as the app would. */
    protected JsonObject call(String name, String token, String... fields) {
        JsonObject in = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            in.addProperty(fields[i], fields[i + 1]);
        }
        return server.api(name, token, new HashMap<>(), in);
    }

    /** A user signed in on the server and stored in the app as LoginVerifyActivity does. */
    protected String signIn(String phone) throws Exception {
        JsonObject data = server.signIn(phone);
        String token = data.get("token").getAsString();
        app().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("token", token)
                .putString("learningState", data.get("learningState").getAsString()).putString("phone", phone).commit();
        app().token = token;
        return token;
    }

    /** Runs the main looper until the condition holds (server answers arrive on it). */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** The shown dialog that says this; dialogs that are not AlertDialogs are found by title. */
    protected static android.app.Dialog dialogSaying(String text) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && (dialog instanceof android.app.AlertDialog
                    ? text.equals(String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage()))
                    : text.equals(String.valueOf(shadowOf(dialog).getTitle())))) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog saying " + text);
    }

    /** Taps a row of the shown list dialog with that title. */
    protected static void pickFromList(String title, int position) {
        android.widget.ListView list = dialogSaying(title).findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's drag on a view, from its middle, by dy pixels. */
    protected static void drag(View view, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The next screen the activity opened, waiting for it. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
