/*
 * Counts down once per second on a Timer and reports each tick and the end to an ITimerCallBack
 * through a Handler. setCount sets the start value, and startTask schedules RemindTask to run at
 * once and then every second. Each run either updates curCount and posts a tick, or stops the
 * timer and posts completion; myHandler turns these messages into callbacks. The count fields are
 * static, so all instances share them. Once stop has run, timer is null, and reset must create a
 * new one before startTask can be called again.
 */
package com.midalor.util;

import android.os.Handler;
import android.os.Message;

import com.core.constant.Constant;
import com.midalor.listener.ITimerCallBack;

import java.util.Timer;
import java.util.TimerTask;

public class AnnoyingBeep {
	/**
	 * Static, so setCount or reset on one instance changes the countdown of every instance.
	 */
	private static int numWarningBeeps = 0;
	private static int num = 0;
	private static final int MsgTick = 1;
	private static final int MsgComplete = 2;

	private int curCount = 0;
	private Timer timer;
	private ITimerCallBack ctx = null;

	public AnnoyingBeep(ITimerCallBack ctx) {
		this.ctx = ctx;
		timer = new Timer();
	}

	public void setCount(int count) {
		numWarningBeeps = count;
		num = count;
	}

	private void stop() {
		LogUtil.i(Constant.CONTEXT, "Time's up!");
		try {
			timer.cancel(); // Terminate the timer thread
			timer.purge();
		} catch (Exception e) {
			LogUtil.e("AnnoyingBeep", e);
		} finally {
			timer = null;
		}
	}

	public void startTask() {
		timer.schedule(new RemindTask(), 0, 1000);
	}

	public void stopTask() {
		stop();
	}

	public int getCurCount() {
		return curCount;
	}

	public void reset() {
		if (timer == null) {
			timer = new Timer();
		}
		numWarningBeeps = 0;
		num = 0;
		curCount = 0;
	}

	class RemindTask extends TimerTask {

		public void run() {
			if (numWarningBeeps >= 0) {
				// Example: setCount(3) gives ticks with curCount 0, 1, 2 and 3; on the fifth run
				// the counter is -1, so completion is sent.
				curCount = num - numWarningBeeps;
				numWarningBeeps--;

				Message message = new Message();
				message.what = MsgTick;
				myHandler.sendMessage(message);
			} else {
				// Cancelling from inside the task stops future runs, but this run still posts the
				// completion message.
				stop();
				Message message = new Message();
				message.what = MsgComplete;
				myHandler.sendMessage(message);
			}
		}
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates this object, so the
	 * callbacks run on that thread.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MsgTick:
				ctx.OnTickListener(curCount);
				break;
			case MsgComplete:
				ctx.onTimeComplete();
				break;
			}
		}

	};
}
