package com.lorsalin.englishtraining.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

/**
 * Turns a text view into a "send the code again" link: while counting down it shows the seconds
 * left in one colour and ignores taps; when the time is up it says so in the other colour and a
 * tap runs the listener.
 */
public class CountDownUtil {
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long countDownMillis = 60 * 1000;
    private int countDownColor;
    private int normalColor;
    private View.OnClickListener onClickListener;
    private long endTime;

    public CountDownUtil(TextView textView) {
        this.textView = textView;
    }

    public CountDownUtil setCountDownMillis(long millis) {
        countDownMillis = millis;
        return this;
    }

    /**
     * Colour resources: the first while counting down, the second once a new code can be asked.
     */
    public CountDownUtil setCountDownColor(int countDownColorRes, int normalColorRes) {
        countDownColor = textView.getResources().getColor(countDownColorRes);
        normalColor = textView.getResources().getColor(normalColorRes);
        return this;
    }

    public CountDownUtil setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    public CountDownUtil start() {
        endTime = SystemClock.elapsedRealtime() + countDownMillis;
        textView.setOnClickListener(null);
        textView.setClickable(false);
        tick.run();
        return this;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left > 0) {
                textView.setTextColor(countDownColor);
                textView.setText((left + 999) / 1000 + "秒后重新发送");
                handler.postDelayed(this, left % 1000 == 0 ? 1000 : left % 1000);
            } else {
                textView.setTextColor(normalColor);
                textView.setText("重新发送");
                textView.setOnClickListener(onClickListener);
            }
        }
    };
}
