/*
 * Turns a CountDownTimer into listener callbacks at a fixed one-second interval; ticks and the
 * finish call are dropped while no listener is set.
 */
package app.ui;

import android.os.CountDownTimer;

/**
 * 便于使用倒计时的辅助类
 */
public class CountDownHelper extends CountDownTimer {

    public TickListener listener;

    public CountDownHelper(long millisInFuture) {
        // The interval is always 1000 ms, and counting begins only when the inherited start() is
        // called.
        super(millisInFuture, 1000);
    }

    public interface TickListener {
        void onTick(long timeLeft);
        void onFinish();
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }
}
