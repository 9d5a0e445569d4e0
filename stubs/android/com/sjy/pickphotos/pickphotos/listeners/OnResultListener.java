package com.sjy.pickphotos.pickphotos.listeners;

import java.util.ArrayList;

/**
 * Stand-in (see PhotoPicker): told the file paths of the picked images, or that none was picked.
 */
public interface OnResultListener {

    void onSucess(ArrayList<String> imagePathList);

    void onCancel();
}
