/*
 * A compound view that inflates a progress bar and a text label and counts down from a fixed 20
 * seconds, updating both once a second. startTimer creates and starts a CountDownTimer, and
 * stopTimer cancels it. When the countdown ends, the label shows "00 sec" and the registered
 * TimerListener is told, so setListener must be called before then.
 */
package com.melletix.k9.utility;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nic.email.R;

public class CustomTimerView extends LinearLayout {
    private Context context;
    private CountDownTimer timer;
    private long durationMillis;
    private ProgressBar progressBar;
    private TextView timeText;
    private TimerListener listener;

    public CustomTimerView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CustomTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CustomTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_custom_timer, this, true);
        progressBar = findViewById(R.id.progressbar);
        timeText = findViewById(R.id.tvTimeCount);
        setDefaultDuration();
    }

    private void setDefaultDuration() {
        // With the 1000 ms interval in startTimer, the ticks show about 20, 19, 18 and so on down
        // to 1.
        durationMillis = 20000;
    }

    public void startTimer() {
        // Only the latest timer is kept in the field, so stopTimer should be called before
        // starting again.
        timer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 14999 ms remaining shows as 14 on both the bar
                // and the label.
                long seconds = millisUntilFinished / 1000;
                progressBar.setProgress((int) seconds);
                timeText.setText(String.format("%02d", seconds) + " sec");
            }

            @Override
            public void onFinish() {
                timeText.setText("00 sec");
                progressBar.setProgress(0);
                listener.onTimerFinished();
            }
        }.start();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public interface TimerListener {
        void onTimerFinished();
    }
}
