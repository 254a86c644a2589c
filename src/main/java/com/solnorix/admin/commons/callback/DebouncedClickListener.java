/*
 * Forwards a click to onWLClick only if more than getClickInterval milliseconds have passed since
 * the last forwarded one; dropped clicks don't reset the timer.
 */
package com.solnorix.admin.commons.callback;

import android.os.SystemClock;
import android.view.View;

/**
 * 防抖动的监听<br>
 * <br>
 * 可使用 {@link #getClickInterval()} 重新指定点击间隔(默认500ms)
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * 500ms间隔
     */
    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long mLastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // With 500 ms, clicks at 1000, 1300 and 1600 forward the first and third: 300 is too
        // short, 600 is enough.
        if (Math.abs(currentTime - mLastClickTime) > getClickInterval()) {
            mLastClickTime = currentTime;
            onWLClick(v);
        }
    }

    protected long getClickInterval() {
        return MIN_CLICK_DELAY_TIME;
    }

    public abstract void onWLClick(View v);
}
