/*
 * Opens the profile screen for a user whose data comes from the server, then changes each field
 * through the screen's dialogs and pickers. After each change it waits for the screen to update
 * and finally reads the profile back from the server. A second test feeds a picked image through
 * the gallery result and checks the stored upload.
 */
package com.lorsalin.englishtraining;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorsalin.englishtraining.activity.SearchSchoolActivity;
import com.lorsalin.englishtraining.activity.UserInfoActivity;
import com.lorsalin.englishtraining.model.UserInfoVO;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyInfoTest extends AppTest {
    /**
     * Set by open and used by info for every server read.
     */
    private String token;

    private UserInfoActivity open() throws Exception {
        token = signIn("13900000051");
        // Sets the profile on the server first, so the screen opens with known values.
        call("updateUserBaseInfo", token, "nick", "小林", "sex", "0", "schoolID", "4");
        // The server's JSON is converted into the same UserInfoVO the app passes in its "userinfo"
        // extra.
        UserInfoVO user = new Gson().fromJson(info(), UserInfoVO.class);
        Intent intent = new Intent(app(), UserInfoActivity.class).putExtra("userinfo", user);
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    private JsonObject info() {
        return call("userInfoFind", token).getAsJsonObject("data");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into the input dialog with that title and confirms it. */
    private static void answer(String title, String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Support-library AlertDialogs keep their title in the appcompat alertTitle view, so
            // the title is read from there.
            if (dialog.isShowing() && dialog instanceof AlertDialog && title.equals(((TextView) dialog.findViewById(
                    android.support.v7.appcompat.R.id.alertTitle)).getText().toString())) {
                // The input box is found by searching the whole dialog window.
                editText(dialog.getWindow().getDecorView()).setText(text);
                click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                return;
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    /**
     * Depth-first search that returns the first EditText found, or null when the tree has none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The loop condition also stops on views that are not ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void profileChangesReachServer() throws Exception {
        UserInfoActivity activity = open();
        // Major was never set, so its text is empty and the string ends with a space.
        assertEquals("小林 女 复旦大学 ", text(activity, R.id.nc_txt) + " " + text(activity, R.id.sex_txt) + " "
                + text(activity, R.id.school_txt) + " " + text(activity, R.id.zy_txt));

        click(activity.findViewById(R.id.nc_lyout));
        // An empty nickname is refused with a toast and leaves the text as it was.
        answer("昵称", "");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.nc_lyout));
        answer("昵称", "林林");
        // Each change goes through the server, so the screen text updates later on the main
        // looper.
        waitUntil(() -> "林林".equals(text(activity, R.id.nc_txt)));

        click(activity.findViewById(R.id.zy_lyout));
        answer("专业", "");
        assertEquals("请输入专业", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.zy_lyout));
        answer("专业", "英语");
        waitUntil(() -> "英语".equals(text(activity, R.id.zy_txt)));

        click(activity.findViewById(R.id.sex_lyout));
        // Row 1 of the list is male; the server then stores sex as "1".
        pickFromList("选择性别", 1);
        waitUntil(() -> "男".equals(text(activity, R.id.sex_txt)));

        click(activity.findViewById(R.id.school_lyout));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchSchoolActivity.class.getName(), picker.intent.getComponent().getClassName());
        JsonObject school = new JsonObject();
        school.addProperty("schoolID", "12");
        school.addProperty("schoolName", "湖南大学");
        // Delivers result code 11 with a SchoolListVO in "data", as the school search screen
        // would.
        shadowOf(activity).receiveResult(picker.intent, 11, new Intent().putExtra("data",
                new Gson().fromJson(school, com.lorsalin.englishtraining.model.SchoolListVO.class)));
        waitUntil(() -> "湖南大学".equals(text(activity, R.id.school_txt)));

        JsonObject user = info();
        // All four changes made on the screen are confirmed by reading them back from the server.
        assertEquals("林林 英语 1 湖南大学", user.get("nick").getAsString() + " " + user.get("major").getAsString() + " "
                + user.get("sex").getAsString() + " " + user.get("schoolName").getAsString());
    }

    @Test
    public void pickedAvatarIsUploadedAndBecomesThePhoto() throws Exception {
        UserInfoActivity activity = open();
        // A 40×40 PNG written to app storage serves as the picked picture.
        File picture = new File(app().getFilesDir(), "me.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        click(activity.findViewById(R.id.head_lyout));
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Returns the file URI as if the user had picked it in a gallery.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload and the profile update finish asynchronously, so this waits until the server
        // has a photo.
        waitUntil(() -> !info().get("photo").getAsString().isEmpty());
        String photo = info().get("photo").getAsString();
        assertTrue(photo, photo.startsWith("http://storage.example/"));
        byte[] stored = server.storedFile(photo.substring("http://storage.example/".length()));
        // Bytes FF D8 are the JPEG start-of-image marker, so the PNG was re-encoded before upload.
        assertArrayEquals("compressed to JPEG", new byte[]{(byte) 0xFF, (byte) 0xD8}, java.util.Arrays.copyOf(stored, 2));
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
