/*
 * Countdown that disables a TextView on construction, shows the seconds left on each tick, and on
 * finishing sets the ac_reget_auth_code text and enables the view again; start must be called for
 * ticks to begin.
 */
package com.solnorix.admin.commons.text;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.solnorix.admin.commons.CommonResources;

/**
 * 验证码请求进度
 */
public class AuthCodeCountDown extends CountDownTimer {
    private TextView textView;
    private Context context;

    public AuthCodeCountDown(long millisInFuture, long countDownInterval, TextView view, Context context) {
        super(millisInFuture, countDownInterval);
        textView = view;
        this.context = context;
        textView.setEnabled(false);
    }

    public AuthCodeCountDown(TextView view, Context context) {
        this(60000, 1000, view, context);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,999 ms left shows as 59.
        textView.setText(this.context.getString(
            CommonResources.CommonStringIds.ac_format_count_down, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        textView.setText(CommonResources.CommonStringIds.ac_reget_auth_code);
        textView.setEnabled(true);
    }
}
