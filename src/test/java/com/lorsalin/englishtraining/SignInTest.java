/*
 * Covers sign-in from the agreement dialog to the phone check, code entry, countdown and sign-out,
 * plus the generic web page screen. login() and verify() build the two sign-in activities.
 * verify() also needs the phone extra that LoginActivity passes on. Codes come from the server
 * object's issuedCode, and call() talks to the server without any screen. Each test then checks
 * the started intent, the "data" shared preferences and the server's view of the token.
 */
package com.lorsalin.englishtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsalin.englishtraining.activity.HomeActivity;
import com.lorsalin.englishtraining.activity.LoginActivity;
import com.lorsalin.englishtraining.activity.LoginVerifyActivity;
import com.lorsalin.englishtraining.activity.UserInfoSetActivity;
import com.lorsalin.englishtraining.activity.WebViewActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    /**
     * LoginActivity shows the agreement dialog on start. Tests that need the form press btn_ok
     * first.
     */
    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The verify screen reads the phone number from the "phone" extra, the same key LoginActivity
     * puts on its intent.
     */
    private LoginVerifyActivity verify(String phone) {
        Intent intent = new Intent(app(), LoginVerifyActivity.class).putExtra("phone", phone);
        return Robolectric.buildActivity(LoginVerifyActivity.class, intent).setup().get();
    }

    @Test
    public void phoneGetsCodeAndOpensVerify() throws Exception {
        LoginActivity activity = login();
        // Accepts the agreement dialog so the phone form can be used.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        ((TextView) activity.findViewById(R.id.login_phone_edt)).setText("13800000001");
        click(activity.findViewById(R.id.login_btn));
        Intent next = nextStarted(activity);
        assertEquals(LoginVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", next.getStringExtra("phone"));
        // The server must have issued a six-digit code for this number, which shows the request
        // was sent.
        assertTrue(server.issuedCode("13800000001").matches("\\d{6}"));
    }

    @Test
    public void agreementDialog() {
        LoginActivity activity = login();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The reject-reason text opens the protocol page in WebViewActivity. With no token stored,
        // the URL's token parameter is %28null%29, the percent-encoded form of "(null)".
        dialog.findViewById(R.id.rejectreson_txt).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.example/#/protocol?token=%28null%29", page.getStringExtra("url"));
        dialog.findViewById(R.id.btn_ok).performClick();
        // Accepting closes only the dialog, and the login screen stays open.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        LoginActivity refused = login();
        // Cancelling the dialog finishes the login screen.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(refused.isFinishing());
    }

    @Test
    public void badPhonesSendNothing() {
        LoginActivity activity = login();
        click(activity.findViewById(R.id.login_btn));
        // An empty number is refused with the first toast. A ten-digit number is refused with the
        // second, and the server never sees it.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.login_phone_edt)).setText("1380000000");
        click(activity.findViewById(R.id.login_btn));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.issuedCode("1380000000"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Fills the six code boxes in order. Each box must already hold focus when its turn comes, so
     * entering a digit has to move focus to the next box. code must be at least six characters
     * long.
     */
    private static void type(LoginVerifyActivity activity, String code) {
        int[] boxes = {R.id.phone_verify1_txt, R.id.phone_verify2_txt, R.id.phone_verify3_txt,
                R.id.phone_verify4_txt, R.id.phone_verify5_txt, R.id.phone_verify6_txt};
        for (int i = 0; i < boxes.length; i++) {
            EditText box = activity.findViewById(boxes[i]);
            assertTrue(box.isFocused());
            box.setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void printedCodeSignsInAndStoresToken() throws Exception {
        // Asks the server for a code directly, bypassing the login screen.
        call("sendValidation", null, "phoneNum", "13800000002");
        LoginVerifyActivity activity = verify("13800000002");
        type(activity, server.issuedCode("13800000002"));
        click(activity.findViewById(R.id.login_btn));
        Intent next = nextStarted(activity);
        assertEquals(UserInfoSetActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences data = app().getSharedPreferences("data", 0);
        // learningState "1" marks a fresh sign-in, which StartActivityTest routes to profile
        // setup.
        assertEquals("1", data.getString("learningState", ""));
        assertEquals("13800000002", data.getString("phone", ""));
        String token = data.getString("token", "");
        // The stored token must be one the server accepts.
        assertTrue(call("userInfoFind", token).get("result").getAsBoolean());
    }

    @Test
    public void wrongOrMissingCodeStays() throws Exception {
        call("sendValidation", null, "phoneNum", "13800000003");
        LoginVerifyActivity activity = verify("13800000003");
        click(activity.findViewById(R.id.login_btn));
        // Tapping with empty boxes is refused before any request is made.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that cannot equal the issued one: 111111 if the server happened
        // to issue 000000, otherwise 000000.
        String wrong = server.issuedCode("13800000003").equals("000000") ? "111111" : "000000";
        type(activity, wrong);
        click(activity.findViewById(R.id.login_btn));
        // The error toast appears only after the server answers, so the test waits for it.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", app().getSharedPreferences("data", 0).getString("token", ""));
    }

    @Test
    public void resendAfterCountdown() throws Exception {
        call("sendValidation", null, "phoneNum", "13800000004");
        LoginVerifyActivity activity = verify("13800000004");
        TextView resend = activity.findViewById(R.id.yzm_txt);
        // The countdown starts as soon as the screen opens. performClick returning false shows
        // that no click listener ran.
        assertEquals("60秒后重新发送", resend.getText().toString());
        assertFalse(resend.performClick());
        // Advances the main looper clock by the full 60 seconds, so the countdown ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", resend.getText().toString());
        click(resend);
        // A resend restarts the countdown, and the test waits because the text changes after the
        // request.
        waitUntil(() -> "60秒后重新发送".equals(resend.getText().toString()));
    }

    @Test
    public void signOutClearsTokenAndServerRefusesIt() throws Exception {
        String token = signIn("13800000005");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.click_exit_left_txt));
        ((AlertDialog) dialogSaying("确定要退出?")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(home);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences data = app().getSharedPreferences("data", 0);
        // Each default is "x", so an empty concatenation means all three keys were written as
        // empty strings rather than removed.
        assertEquals("", data.getString("token", "x") + data.getString("learningState", "x") + data.getString("phone", "x"));
        // After sign-out the server reports the old token as a failure.
        assertTrue(call("userInfoFind", token).get("isFailure").getAsBoolean());

        // a screen whose token the server no longer accepts goes back to sign-in
        app().token = token;
        HomeActivity stale = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // HomeActivity must send this user back to LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted(stale).getComponent().getClassName());
    }

    @Test
    public void webPageShowsTitleAndLoadsUrl() {
        Intent intent = new Intent(app(), WebViewActivity.class).putExtra("title", "关于我们")
                .putExtra("url", "http://app.example/#/about?token=t");
        // The page takes its title and URL from the "title" and "url" extras.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("http://app.example/#/about?token=t", shadowOf(web).getLastLoadedUrl());
        // The left layout acts as the back control and finishes the page.
        click(activity.findViewById(R.id.left_lyout));
        assertTrue(activity.isFinishing());
    }
}
