/*
 * Stores app settings in one private SharedPreferences file. The typed getters fall back to a
 * default, and the setters commit synchronously. SharedPreferences has no double type, so doubles
 * are stored as strings and parsed back. The logged-in Account is Java-serialized, turned into a
 * string and URL-encoded under the key "Account", and getAccount reverses those steps. Both
 * account methods use Constant.CONTEXT instead of a passed Context, so it must be set before they
 * run.
 */
package com.midalor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.core.constant.Constant;
import com.midalor.bean.Account;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 配置
 * 
 */
public class CUtils {
	private static SharedPreferences get(Context c) {
		// All settings live in one private file named "midalor".
		return c.getSharedPreferences("midalor", Context.MODE_PRIVATE);
	}

	/**
	 * A stored string that doesn't parse, or a missing entry, returns def.
	 */
	public static double getPreDouble(Context c, String key, double def) {
		String val = getPreString(c, key);
		if (val != null) {
			try {
				def = Double.parseDouble(val);
			} catch (Exception e) {
			}
		}
		return def;
	}

	public static void setPreDouble(Context c, String key, double value) {
		setPreString(c, key, String.valueOf(value));
	}

	public static float getPreFloat(Context c, String key, float def) {
		return get(c).getFloat(key, def);
	}

	public static void setPreFloat(Context c, String key, float value) {
		get(c).edit().putFloat(key, value).commit();
	}

	public static int getPreInt(Context c, String key, int def) {
		return get(c).getInt(key, def);
	}

	public static void setPreInt(Context c, String key, int value) {
		get(c).edit().putInt(key, value).commit();
	}

	public static long getPreLong(Context c, String key, long def) {
		return get(c).getLong(key, def);
	}

	public static void setPreLong(Context c, String key, long value) {
		get(c).edit().putLong(key, value).commit();
	}

	public static String getPreString(Context c, String key) {
		return get(c).getString(key, null);
	}

	public static String getPreString(Context c, String key, String def) {
		return get(c).getString(key, def);
	}

	public static void setPreString(Context c, String key, String value) {
		get(c).edit().putString(key, value).commit();
	}

	public static boolean getPreBoolean(Context c, String key, boolean def) {
		return get(c).getBoolean(key, def);
	}

	public static void setPreBoolean(Context c, String key, boolean value) {
		get(c).edit().putBoolean(key, value).commit();
	}

	public static boolean isLogin(Context c) {
		// Returns false when the flag has never been set.
		return get(c).getBoolean("isLogin", false);
	}

	public static void setLogin(Context c, boolean login) {
		get(c).edit().putBoolean("isLogin", login).commit();
	}
	
	public static void clear(Context c, Object... args) {
		SharedPreferences.Editor edit = get(c).edit();
		// Each removal is committed on its own. Every arg must be a String; anything else makes
		// the cast throw ClassCastException.
		for(Object key:args){
			edit.remove((String) key).commit();
		}
	}
	
	/**
	 * 登陆账号序列化
	 */
	public static void saveAccount(Account account) {
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(account);
			// ISO-8859-1 maps each byte to exactly one character, so the bytes survive the round
			// trip; URL encoding then limits the stored text to ASCII.
			String serStr = byteArrayOutputStream.toString("ISO-8859-1");
			serStr = URLEncoder.encode(serStr, "UTF-8");
			objectOutputStream.close();
			byteArrayOutputStream.close();
			setPreString(Constant.CONTEXT, "Account", serStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 登陆账号反序列化
	 * @return
	 */
	public static Account getAccount() {
		Account acc = null;
		try {
			// If nothing is saved, or the data no longer deserializes, the exception is caught and
			// null is returned.
			String redStr = URLDecoder.decode(getPreString(Constant.CONTEXT, "Account"), "UTF-8");
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
			ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
			acc = (Account) objectInputStream.readObject();
			objectInputStream.close();
			byteArrayInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return acc;
	}
	

}
