/*
 * Follows a bound-phone change from the settings screen through entering a number to confirming
 * the code. The code comes from the server's record, and results are read from the finished
 * screens, app preferences and the server. A second test covers number checks and the resend
 * countdown.
 */
package com.lorsalin.englishtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorsalin.englishtraining.activity.ModifiPhoneActivity;
import com.lorsalin.englishtraining.activity.ModifiPhoneVerifyActivity;
import com.lorsalin.englishtraining.activity.SettingActivity;
import com.lorsalin.englishtraining.model.UserInfoVO;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewPhoneTest extends AppTest {
    private static final String OLD = "13900000061";
    /**
     * The user signs in with OLD and moves to NEW.
     */
    private static final String NEW = "13900000062";

    @Test
    public void newPhoneWithPrintedCodeBecomesTheBoundPhone() throws Exception {
        String token = signIn(OLD);
        UserInfoVO user = new Gson().fromJson(call("userInfoFind", token).getAsJsonObject("data"), UserInfoVO.class);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app(), SettingActivity.class).putExtra("userinfo", user)).setup().get();
        assertEquals(OLD, ((TextView) settings.findViewById(R.id.ban_phone_txt)).getText().toString());
        click(settings.findViewById(R.id.ban_phone_lyout));
        // Settings opens the number screen for a result.
        Intent modify = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(ModifiPhoneActivity.class.getName(), modify.getComponent().getClassName());
        shadowOf(settings).clearNextStartedActivities();

        ModifiPhoneActivity phone = Robolectric.buildActivity(ModifiPhoneActivity.class, modify).setup().get();
        ((TextView) phone.findViewById(R.id.phone_edt)).setText(NEW);
        click(phone.findViewById(R.id.save_txt));
        // Sending the code goes through the server, so the verify screen starts asynchronously.
        Intent verify = nextStarted(phone);
        assertEquals(NEW, verify.getStringExtra("phone"));
        assertTrue(phone.isFinishing());

        ModifiPhoneVerifyActivity code = Robolectric.buildActivity(ModifiPhoneVerifyActivity.class, verify).setup().get();
        assertEquals("已将验证码发送至" + NEW, ((TextView) code.findViewById(R.id.send_phone_txt)).getText().toString());
        click(code.findViewById(R.id.save_txt));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String printed = server.issuedCode(NEW);
        ((TextView) code.findViewById(R.id.phone_edt)).setText(printed.equals("000000") ? "111111" : "000000");
        click(code.findViewById(R.id.save_txt));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open for another try.
        assertFalse(code.isFinishing());

        ((TextView) code.findViewById(R.id.phone_edt)).setText(printed);
        click(code.findViewById(R.id.save_txt));
        waitUntil(code::isFinishing);
        // Result code 100 is what the finished verify screen returns on success.
        assertEquals(100, shadowOf(code).getResultCode());
        // The new number is also stored in the preferences the app reads at sign-in.
        assertEquals(NEW, app().getSharedPreferences("data", 0).getString("phone", ""));

        // back on the settings screen, the bound phone is refreshed from the server
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app(), SettingActivity.class).putExtra("userinfo", user)).setup().get();
        // The extra still holds OLD, so the new number can only come from the server.
        waitUntil(() -> NEW.equals(((TextView) again.findViewById(R.id.ban_phone_txt)).getText().toString()));
    }

    @Test
    public void phoneChecksAndResendCountdown() throws Exception {
        signIn(OLD);
        ModifiPhoneActivity phone = Robolectric.buildActivity(ModifiPhoneActivity.class).setup().get();
        click(phone.findViewById(R.id.save_txt));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) phone.findViewById(R.id.phone_edt)).setText("139000000");
        click(phone.findViewById(R.id.save_txt));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A rejected number leads to no code from the server.
        assertNull(server.issuedCode("139000000"));

        // Requests a code directly, since this verify screen is opened without the number screen.
        call("sendValidation", null, "phoneNum", NEW);
        ModifiPhoneVerifyActivity code = Robolectric.buildActivity(ModifiPhoneVerifyActivity.class,
                new Intent(app(), ModifiPhoneVerifyActivity.class).putExtra("phone", NEW)).setup().get();
        TextView resend = code.findViewById(R.id.time_count_txt);
        // The resend control does not accept clicks while the countdown runs.
        assertFalse(resend.performClick());
        // Sixty seconds of looper time end the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        click(resend);
        // Resending starts the countdown again from 60 seconds.
        waitUntil(() -> "60秒后重新发送".equals(resend.getText().toString()));
    }
}
