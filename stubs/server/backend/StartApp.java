package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorsalin.englishtraining.MyApplication;
import com.lorsalin.englishtraining.activity.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric (its host here) from the launcher, StartActivity, with the
 * back-end stand-in reached through the proxy setting, and prints each screen it opens:
 * mvn -q test -Dtest=StartApp [-Dphone=13800000000] [-DlearningState=1|2|3]
 * With -Dphone the phone is first signed in through the stand-in, so a token is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackEnd server = new BackEnd().start();
        server.proxyThisJvm();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        String phone = System.getProperty("phone");
        if (phone != null) {
            JsonObject login = server.signIn(phone);
            app.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                    .putString("token", login.get("token").getAsString()).putString("phone", phone)
                    .putString("learningState", System.getProperty("learningState",
                            login.get("learningState").getAsString())).commit();
        }
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        show(start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(start).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        show(screen);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  dialog:");
                print(dialog.getWindow().getDecorView(), "    ");
            }
        }
        server.stop();
    }

    private static void show(Activity activity) {
        System.out.println("screen " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "    ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0 || hint != null) {
                System.out.println(indent + (text.length() > 0 ? text : "[" + hint + "]"));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
