/*
 * Album and the setters only fill fields. start adds a PickFragment that holds the picker, and
 * that fragment launches the image intent from onCreate. On the result it removes itself and keeps
 * at most multiChooseSize URIs, taking the clip list first and the single data URI when the clip
 * gave none. It then copies them and calls onSucess, or calls onCancel when nothing was picked or
 * a copy threw.
 */
package com.sjy.pickphotos.pickphotos;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.sjy.pickphotos.pickphotos.listeners.OnResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pickphotos library (not served by any registry): it opens the system's image
 * picker from a headless fragment, so the answer reaches the fragment and not the screen's own
 * onActivityResult, copies each picked image into the cache folder (as JPEG when compressing)
 * and hands the files' paths to the listener. It offers no cropping.
 */
public class PhotoPicker {
    private static final String TAG = "PhotoPicker";
    private final Activity activity;
    private int multiChooseSize = 1;
    private boolean isCompress;
    private OnResultListener onResultListener;

    private PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    public static PhotoPicker Album(Activity activity) {
        return new PhotoPicker(activity);
    }

    public PhotoPicker setMultiChooseSize(int multiChooseSize) {
        this.multiChooseSize = multiChooseSize;
        return this;
    }

    public PhotoPicker setIsCompress(boolean isCompress) {
        this.isCompress = isCompress;
        return this;
    }

    public PhotoPicker setIsCrop(boolean isCrop) {
        return this;
    }

    public PhotoPicker setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
        return this;
    }

    public void start() {
        PickFragment fragment = new PickFragment();
        fragment.picker = this;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private ArrayList<String> copyToCache(List<Uri> uris) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            File file = new File(activity.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                Bitmap bitmap = isCompress ? BitmapFactory.decodeStream(in) : null;
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } else {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 7001;
        PhotoPicker picker;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, picker.multiChooseSize > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; clip != null && i < clip.getItemCount() && uris.size() < picker.multiChooseSize; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
                if (uris.isEmpty() && data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            if (uris.isEmpty()) {
                picker.onResultListener.onCancel();
                return;
            }
            try {
                picker.onResultListener.onSucess(picker.copyToCache(uris));
            } catch (IOException e) {
                picker.onResultListener.onCancel();
            }
        }
    }
}
