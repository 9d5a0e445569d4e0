/*
 * An AppCompatEditText with just the inflation constructor, so it is declared in layouts.
 */
package com.lorsalin.englishtraining.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's text input field.
 */
public class EditTextField extends AppCompatEditText {

    public EditTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
