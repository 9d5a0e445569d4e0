package com.lorsalin.englishtraining.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The JiaoZi player that starts from a saved position.
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The player seeks there (milliseconds) once the video is prepared.
     */
    public void setSaveProgress(long position) {
        seekToInAdvance = position;
    }
}
