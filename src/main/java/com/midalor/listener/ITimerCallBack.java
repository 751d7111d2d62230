/*
 * Countdown callback: one call on completion, another per tick with remaining time.
 */
package com.midalor.listener;

public interface ITimerCallBack {
    void onTimeComplete();   //计时完成

    void OnTickListener(int millisUntilFinished);   //计时中回调
}
