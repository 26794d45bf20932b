/*
 * Counts down from a fixed number of seconds, measured against SystemClock.elapsedRealtime, and
 * reports the remainder to a Callback about twice a second through a Handler. start posts a tick
 * that reposts itself, and stop removes the pending tick. Each tick recomputes the remainder from
 * the clock rather than decrementing a counter, so late ticks do not drift.
 */
package com.jalrator.textile.common.tools;

import android.os.Handler;
import android.os.SystemClock;

public class CountDownLogic {
    private Handler handler;
    private Runnable tickRunnable;
    private long totalSeconds;
    private long startTime;
    private Callback callback;

    public CountDownLogic(long totalSeconds) {
        this.totalSeconds = totalSeconds;
        // Defaults to now; a value passed to setStartTime must use the same elapsedRealtime
        // millisecond clock.
        this.startTime = SystemClock.elapsedRealtime();
    }

    public CountDownLogic setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public CountDownLogic setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        if(handler == null) {
            // new Handler() binds to the calling thread's Looper, so start must run on a thread
            // that has one; a non-null handler makes repeated start calls do nothing.
            handler = new Handler();
            tickRunnable = new Runnable() {
                @Override
                public void run() {
                    long realTime = SystemClock.elapsedRealtime();
                    long remainSeconds = totalSeconds - (realTime - startTime)/1000;
                    if(remainSeconds <= 0) {
                        if (callback != null) {
                            callback.onDhmsChanged(0, 0, 0, 0);
                            callback.onHmsChanged(0, 0, 0);
                        }
                        // The final zero report ends the loop without clearing handler, so start
                        // does nothing again until stop is called.
                        return;
                    }

                    long seconds = remainSeconds;
                    // Example: 90061 seconds gives day 1, hour 1, minute 1, seconds 1, and
                    // onHmsChanged then gets hour 25.
                    int day = (int)(seconds/(24*3600));
                    seconds -= day * 24*3600;
                    int hour = (int)(seconds/3600);
                    seconds -= hour * 3600;
                    int minute = (int)(seconds/60);
                    seconds -= minute * 60;

                    if(callback != null) {
                        callback.onDhmsChanged(day, hour, minute, (int) seconds);
                        hour += day * 24;
                        callback.onHmsChanged(hour, minute, (int) seconds);
                    }
                    handler.postDelayed(tickRunnable, 500);
                }
            };
            handler.post(tickRunnable);
        }
    }

    public void stop() {
        if(handler != null) {
            handler.removeCallbacks(tickRunnable);
            handler = null;
        }
    }

    public interface Callback {
        void onHmsChanged(int hour, int minute, int seconds);
        void onDhmsChanged(int day, int hour, int minute, int seconds);
    }
}
