/*
 * Shows toasts through one shared Toast, so a new message replaces the text of the previous one,
 * with short, long and custom-duration variants and string-resource overloads. Timed variants show
 * a short toast and post a hide message to a main-looper Handler that cancels the shared toast
 * after the given milliseconds. showToastInThread posts the text to the same Handler so it can be
 * called from any thread. The last context passed in is kept statically and reused by the Handler.
 */
package com.midalor.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 消息提示类
 */
public class ToastUtil {
	// 0.5秒
	public static final int AIRPLAY_TOAST_DISPLAY_TIME_500 = 500;
	// 0.4秒
	public static final int AIRPLAY_TOAST_DISPLAY_TIME_400 = 400;
	//0.3秒
	public static final int AIRPLAY_TOAST_DISPLAY_TIME_300 = 300;
	//0.2秒
	public static final int AIRPLAY_TOAST_DISPLAY_TIME_200 = 200;
	//0.1秒
	public static final int AIRPLAY_TOAST_DISPLAY_TIME_100 = 100;
	//1.5秒
	public static final int AIRPLAY_TOAST_DISPLAY_TIME_1500 = 1500;
	//2秒
	public static final int AIRPLAY_TOAST_DISPLAY_TIME_2000 = 2000;
	
	/**
	 * Code of the delayed hide message; SHOW_TOAST carries its text under the "TEXT" bundle key.
	 */
	private static final int AIRPLAY_MESSAGE_HIDE_TOAST = 100;
	public static final int SHOW_TOAST = 0;
	
	private static Context mContext = null;
	// 提示实例
	private static Toast mToast = null;


	/**
	 * Bound to the main looper, so messages run on the UI thread whatever thread sent them.
	 */
	private static Handler m_Handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_TOAST:
				if(mContext != null) {
					showShortToast(mContext,msg.getData().getString("TEXT"));
				}
				break;
			case AIRPLAY_MESSAGE_HIDE_TOAST:
				// Cancels whatever toast is current then, which can be a newer one than the toast
				// that scheduled the hide.
				closeToast();
			default:
				break;
			}
		}
	}; 

	// 私有构造方法
	private ToastUtil() {
	};

	/**
	 * 获取短时间提示特定文字消息单实例
	 * @param str 消息内容
	 * @return 返回特定内容提示短时间消息单实例
	 */
	public static Toast getShortInstance(Context ctx, String str) {
		mContext = ctx;
		// Null or empty text keeps the previous toast, so the caller may get an older toast or
		// null.
		if (!TextUtils.isEmpty(str)) {
			mToast = Toast.makeText(ctx, str, Toast.LENGTH_SHORT);
		}
		return mToast;
	}

	/**
	 * 获取长时间提示特定文字消息单实例
	 * @param str 消息内容
	 * @return 返回特定内容提示长时间消息单实例
	 */
	public static Toast getLongInstance(Context ctx, String str) {
		mContext = ctx;
		if (!TextUtils.isEmpty(str)) {
			mToast = Toast.makeText(ctx,str, Toast.LENGTH_LONG);
		}
		return mToast;
	}

	/**
	 * 设置短时间提示特定文字消息显示
	 * @param str 消息内容
	 */
	public static void showShortToast(Context ctx, String str) {
		getShortInstance(ctx, str);
		if (null != mToast) {
			mToast.show();
		}
	}

	/**
	 * 设置短时间提示特定文字消息显示
	 * @param id 消息ID
	 */
	public static void showShortToast(Context ctx, int id) {
		mContext = ctx;
		String str = "";
		// An id of 0 or below gives empty text, and the show then repeats the previous toast if
		// there is one.
		if (id > 0){
			str = mContext.getResources().getString(id);
		}
		
		showShortToast(ctx, str);
	}
	
	
	/**
	 * 设置长时间提示特定文字消息显示
	 * @param str 消息内容
	 */
	public static void showLongToast(Context ctx, String str) {
		getLongInstance(ctx, str);
		if (null != mToast) {
			mToast.show();
		}
	}

	/**
	 * 设置长时间提示特定文字消息显示
	 * @param id 消息ID
	 */
	public static void showLongToast(Context ctx, int id) {
		mContext = ctx;
		String str = "";
		if (id > 0){
			str = mContext.getResources().getString(id);
		}
		
		showLongToast(ctx, str);
	}


	/**
	 * 设置指定时间长度的消息提示框
	 * @param text 消息字符串
	 * @param showTime 消息长度，单位毫秒
	 */
	public static void showTimeToast(Context ctx, String text, int showTime) {
		// Only the first call creates the toast; later calls reuse it by changing text and
		// duration.
		if (mToast == null) {
			mToast = getShortInstance(ctx, text);
			if (mToast == null) {
				return;
			}
			
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		
		mToast.show();
		
		Message msg = m_Handler.obtainMessage(AIRPLAY_MESSAGE_HIDE_TOAST);
		// A showTime shorter than LENGTH_SHORT hides the toast early; a longer one cannot keep it
		// past its own short duration.
		m_Handler.sendMessageDelayed(msg, showTime);
	}
	
	
	/**
	 * 设置指定时间长度的消息提示框
	 * @param id 消息Id
	 * @param showTime 消息长度，单位毫秒
	 */
	public static void showTimeToast(Context ctx, int id, int showTime) {
		// An id of 0 or below does nothing here, unlike the showShortToast and showLongToast id
		// overloads.
		if (id > 0){
			String text = ctx.getResources().getString(id);
		
			if (mToast == null) {
				mToast = getShortInstance(ctx, text);
				if (mToast == null) {
					return;
				}
			} else {
				mToast.setText(text);
				mToast.setDuration(Toast.LENGTH_SHORT);
			}
			
			mToast.show();
			
			Message msg = m_Handler.obtainMessage(AIRPLAY_MESSAGE_HIDE_TOAST);
			m_Handler.sendMessageDelayed(msg, showTime);
		}
	}


	/**
	 * 显示0.5秒的消息提示框
	 * @param text 消息字符串
	 */
	public static void show500Toast(Context ctx, String text) {
		if (mToast == null) {
			mToast = getShortInstance(ctx, text);
			if (mToast == null) {
				return;
			}
			
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		
		mToast.show();
		
		Message msg = m_Handler.obtainMessage(AIRPLAY_MESSAGE_HIDE_TOAST);
		// Same steps as showTimeToast with a fixed 500 ms.
		m_Handler.sendMessageDelayed(msg, 500);
	}
	
	/**
	 * 
	 * showToastInThread 线程中调用Toast
	 * @param context
	 * @param msg 消息ID
	 */
	public static void showToastInThread(Context context, int msg) {
		mContext = context;
		Message message = m_Handler.obtainMessage(SHOW_TOAST);
		Bundle data = new Bundle();
		// The string is resolved on the calling thread; only the showing is deferred to the
		// Handler.
		data.putString("TEXT", context.getResources().getString(msg));
		message.setData(data);
		m_Handler.sendMessage(message);
	}

	/**
	 * 
	 * showToastInThread 线程中调用Toast
	 * @param context
	 * @param msg 消息内容
	 */
	public static void showToastInThread(Context context, String msg) {
		mContext = context;
		Message message = m_Handler.obtainMessage(SHOW_TOAST);
		Bundle data = new Bundle();
		data.putString("TEXT", msg);
		message.setData(data);
		m_Handler.sendMessage(message);
	}

	/**
	 * 关闭消息提示单实例
	 */
	public static void closeToast() {
		if (null != mToast) {
			mToast.cancel();
		}
	}

	/**
	 * 显示消息
	 */
	public void show() {
		// Instance method while the constructor is private, so only code inside this class can
		// create an instance to call it.
		if (null != mToast) {
			mToast.show();
		}
	}

}
