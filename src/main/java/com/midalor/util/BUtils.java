/*
 * Static helpers for the app's screens: phone-number checks and masking, lenient text-to-number
 * parsing that falls back to a default, code-to-label lookups, number and currency formatting
 * through shared DecimalFormat instances, coordinate conversion, audio length probing and
 * image-loader cache access. Most methods stand alone. Overloads funnel into one worker; for
 * example, formatDouble(int) goes through formatDouble(String) to formatDouble(double). Several
 * methods read the screen size from Constant or the logged-in account from Preference, so those
 * must be set before these methods are used.
 */
package com.midalor.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.core.communication.http.spi.CallService;
import com.core.communication.http.spi.ConfigManager;
import com.core.constant.Constant;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.midalor.constant.Preference;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BUtils {

	// 手机号码
	public static String getMobile(String mobile) {
		String result = null;
		if (mobile != null) {
			// Accepts an optional "+86" prefix with an optional hyphen, then 11 digits that start
			// with 1 and one of 3, 4, 5, 7 or 8; group 2 captures those 11 digits.
			Pattern pattern = Pattern.compile("^(\\+86-?)?(1([34578])\\d{9})$");
			// Hyphens and whitespace are removed before matching, so "138 1234-5678" matches and
			// yields "+86-13812345678"; input that doesn't match leaves the result null.
			Matcher matcher = pattern.matcher(mobile.replaceAll("(-|\\s+)", ""));
			if ( matcher.find() ) {
				result = "\u002B86-" + matcher.group(2);
			}
		}
		return result;
	}

	public static boolean isMobile(String mobile) {
		boolean result = false;
		if (mobile != null) {
			// Uses the same shape as getMobile but strips nothing first, so any space or inner
			// hyphen gives false.
			Pattern pattern = Pattern.compile("^(\\+86-?)?1([34578])\\d{9}$");
			Matcher matcher = pattern.matcher(mobile);
			result = matcher.find();
		}
		return result;
	}

	public static boolean isPointPhone(String phone) {
		boolean result = false;
		if (phone != null) {
			// Expects an area code of 3 or 4 digits, an optional hyphen, then 7 or 8 digits, e.g.
			// "010-12345678".
			Pattern pattern = Pattern.compile("^\\d{3,4}-?\\d{7,8}$");
			Matcher matcher = pattern.matcher(phone);
			result = matcher.find();
		}
		return result;
	}
	public static boolean isNearby(double x, double y, double x2, double y2) {
		boolean result = false;
		return result;
	}
	
	public static String getMarry(int marry) {
		// Code 1 and any unknown value map to the same label as this initial value.
		String result = "保密";
		switch (marry) {
		case 1:
			result = "保密";
			break;
		case 2:
			result = "已婚";
			break;
		case 3:
			result = "未婚";
			break;
		default:
			result = "保密";
			break;
		}

		return result;
	}
	
	/**
	 * 获取年龄 int year,int month
	 * 
	 * @return
	 */
	public static final int toAge(int year, int month) {
		Calendar c = Calendar.getInstance();
		// Counts the months between the birth month and now; Calendar.MONTH counts from 0, which
		// is why the next line adds 1.
		int age = (c.get(Calendar.YEAR) - year) * 12;
		int month2 = (c.get(Calendar.MONTH) - month + 1);
		// Integer division by 12 keeps only whole years: 365 months gives 30.
		float f = (age + month2) / 12;
		age = (int) Math.ceil(f);
		return age;
	}

	/**
	 * 根据月日(月*100+日)获取星座
	 * 
	 * @param day
	 * @return
	 */
	public static final int toAstro(int day) {
		// The thresholds are month*100+day, and each branch covers the values from the previous
		// bound up to its own. For example, 525 is not below 520 but is below 621, so it returns
		// 3.
		if (day < 218) {
			// Values up to 120 and values from 1221 upward skip every branch and reach the final
			// return of 10.
			if (day > 120) {
				return 11;
			}
		} else if (day < 320) {
			return 12;
		} else if (day < 419) {
			return 1;
		} else if (day < 520) {
			return 2;
		} else if (day < 621) {
			return 3;
		} else if (day < 722) {
			return 4;
		} else if (day < 822) {
			return 5;
		} else if (day < 922) {
			return 6;
		} else if (day < 1023) {
			return 7;
		} else if (day < 1122) {
			return 8;
		} else if (day < 1221) {
			return 9;
		}
		return 10;
	}

	/**
	 * 根据月、日获取星座
	 * 
	 * @param month
	 * @param day
	 * @return
	 */
	public static final int toAstro(int month, int day) {
		// March 25 becomes 325, which falls in the range that returns 1.
		return toAstro(month * 100 + day);
	}

	/**
	 * 字符串转float
	 * 
	 * @param value
	 * @return
	 */
	public static float toFloat(String value) {
		return toFloat(value, 0);
	}

	/**
	 * 字符串转double
	 * 
	 * @param value
	 * @return
	 */
	public static double toDouble(String value) {
		return toDouble(value, 0.0);
	}
	/**
	 * 字符串转double
	 * 
	 * @param value
	 * @param def
	 * @return
	 */
	
	public static double toDouble(String value, double def) {
		// Null or unparseable text returns def unchanged; the float, int and long variants work
		// the same way.
		if (value != null) {
			try {
				def = Double.parseDouble(value);
			} catch (NumberFormatException e) {
			}
		}
		return def;
	}

	/**
	 * 字符串转float
	 * 
	 * @param value
	 * @param def
	 * @return
	 */
	public static float toFloat(String value, float def) {
		if (value != null) {
			try {
				def = Float.parseFloat(value);
			} catch (NumberFormatException e) {
			}
		}
		return def;
	}

	/**
	 * 字符串转int
	 * 
	 * @param value
	 * @return
	 */
	public static int toInt(String value) {
		return toInt(value, 0);
	}

	/**
	 * 字符串转int
	 * 
	 * @param value
	 * @param def
	 * @return
	 */
	public static int toInt(String value, int def) {
		if (value != null) {
			try {
				// Integer.parseInt rejects decimals and values outside the int range, so "1.5"
				// returns def.
				def = Integer.parseInt(value);
			} catch (NumberFormatException e) {
			}
		}
		return def;
	}

	/**
	 * 字符串转long
	 * 
	 * @param value
	 * @return
	 */
	public static long toLong(String value) {
		return toLong(value, 0);
	}

	/**
	 * 字符串转long
	 * 
	 * @param value
	 * @param def
	 * @return
	 */
	public static long toLong(String value, long def) {
		if (value != null) {
			try {
				def = Long.parseLong(value);
			} catch (NumberFormatException e) {
			}
		}
		return def;
	}

	/**
	 * 字符串分割
	 * 
	 * @param value
	 * @return
	 */
	public static String[] toSplit(String value) {
		// Limit -1 keeps trailing empty fields: "a,b," gives three elements, and the last one is
		// empty.
		return value == null ? null : value.split(",", -1);
	}

	/**
	 * 根据路径获取到时长
	 * 
	 * @param mediapath
	 * @return
	 */
	public static int getAudioDuration(String mediapath) {
		// Truncates to whole seconds, then adds one: 2500 ms and 2000 ms both give 3, and a failed
		// probe (0 ms) gives 1.
		int t = getAudioDurationMills(mediapath) / 1000 + 1;
		return t;
	}

	/**
	 * 根据路径获取到时长
	 * 
	 * @param mediapath
	 * @return
	 */
	public static int getAudioDurationMills(String mediapath) {
		MediaPlayer mPlayer = null;
		try {
			mPlayer = new MediaPlayer();
			// prepare() is synchronous, so getDuration is valid right after it; any failure drops
			// through to the final return of 0.
			mPlayer.setDataSource(mediapath);
			mPlayer.prepare();
			int len = mPlayer.getDuration();
			return len;
		} catch (final Exception ex) {

		} finally {
			// The finally block releases the player on both the success return and the failure
			// path.
			if (mPlayer != null) {
				mPlayer.release();
			}
		}
		return 0;
	}
	
	/**
	 * 关闭软键盘
	 */
	 public static void closeSoftKeyBoard() {
		 // Hidden from the current screen's focused window; a toggle would show a hidden keyboard.
		 CallService screen = ConfigManager.getCm().getSystemInfo().getUIService();
		 // Only an Activity supplies a window to hide the keyboard from; any other UI service
		 // leaves the keyboard as it is.
		 if (screen instanceof Activity) {
			 SystemInfoUtil.hideInputManager((Activity) screen);
		 }
	 }
	
	public static String getGender(int gender) {
		String result = "";
		// Code 0 and unknown codes both give an empty string.
		switch (gender) {
		case 0:
			result = "";
			break;
		case 1:
			result = "男";
			break;
		case 2:
			result = "女";
			break;
		default:
			result = "";
			break;
		}

		return result;
	}

	public static String getXinMobile(String mobile) {
		String result = "";

		if (mobile == null) {
			result = "";
		} else {
			StringBuffer sb = new StringBuffer();
			// Strips "+86" and hyphens before masking, so "+86-13812345678" becomes "138****5678".
			String temp = mobile.replaceAll("(\\+86|-)", "");
			// Masks characters 3 to 6. An end index past the length is clamped, but input shorter
			// than 3 characters makes replace throw.
			sb.append(temp).replace(3, 7, "****");
			result = sb.toString();
		}

		return result;
	}
	
	public static int getScreenSizeForHead() {
		int size = 240;
		int width = Constant.width;

		// Bands are based on Constant.width: up to 480 gives 120, 481 to 720 gives 160, and
		// anything wider gives 240.
		if (width <= 480) {
			size = 120;
		} else if (width > 480 && width <= 720) {
			size = 160;
		} else {
			size = 240;
		}

		return size;
	}
	
	public static String getEx1String(String ex1) {
		String result = "";
		if (ex1 != null && !ex1.isEmpty()) {
			// Split without a limit drops trailing empty fields, so missing positions become "0",
			// but an empty inner field stays empty. Index 2 is skipped here and used only by
			// getEx1FullString.
			String[] arr = ex1.split(",");
			// Input "3,2,1,2,1" gives 3室2厅2卫.
			result = String.format("%s室%s厅%s卫", 
			    arr.length >= 1 ? arr[0] : "0", 
				arr.length >= 2 ? arr[1] : "0",
				arr.length >= 4 ? arr[3] : "0");
		}
		return result;
	}
	
	public static String getEx1FullString(String ex1) {
		String result = "";
		if (ex1 != null && !ex1.isEmpty()) {
			String[] arr = ex1.split(",");
			// Input "3,2,1,2,1" gives 3室2厅1厨2卫1阳台, and "3,2" gives 3室2厅0厨0卫0阳台.
			result = String.format("%s室%s厅%s厨%s卫%s阳台", 
			    arr.length >= 1 ? arr[0] : "0", 
				arr.length >= 2 ? arr[1] : "0",
			    arr.length >= 3 ? arr[2] : "0", 
				arr.length >= 4 ? arr[3] : "0",
				arr.length >= 5 ? arr[4] : "0");
		}
		return result;
	}
	
	public static String getPropertyType(int code) {
		String text = "普通住宅";
		
		// Unknown codes fall back to the same label as code 0.
		switch (code) {
		case 0: text = "普通住宅"; break;
		case 1: text = "公寓"; break;
		case 2: text = "花园式洋房 "; break;
		case 3: text = "酒店式公寓"; break;
		case 4: text = "商住两用"; break;
		case 5: text = "别墅"; break;
		case 6: text = "写字楼"; break;
		case 7: text = "商铺"; break;
		default: text = "普通住宅"; break;
		}
		
		return text;
	}
	
	public static String getBuildingType(int code) {
		String text = "钢混结构";
		
		// Codes outside 1 to 6 give the same label as code 5.
		switch (code) {
		case 1: text = "木结构"; break;
		case 2: text = "土结构"; break;
		case 3: text = "砖结构"; break;
		case 4: text = "钢结构"; break;
		case 5: text = "钢混结构"; break;
		case 6: text = "砖混结构"; break;
		default: text = "钢混结构"; break;
		}
		
		return text;
	}
	
	public static String getNumber(int num) {
		String result = "";
		// Multiples of 10000, including 0, show the whole quotient: 20000 gives "2".
		if (num % 10000 == 0) {
			result = String.valueOf(num / 10000);
		} else if (num > 10000 && num % 10000 != 0) {
			// Other values above 10000 use float division: 15000 gives "1.5".
			result = String.valueOf(num / 10000F);
		} else if (num < 10000) {
			// Every remaining value, including negatives that are not multiples of 10000, is shown
			// as is.
			result = String.valueOf(num);
		}
		return result;
	}
	
	// 时间单位
	public static String getTimeType(int type) {
		String unit = "天";
		// Unknown types keep the 天 default.
		if (type == 0) {
			unit = "天";
		} else if (type == 1) {
			unit = "周";
		} else if (type == 2) {
			unit = "个月";
		} else if (type == 3) {
			unit = "季";
		} else if (type == 4) {
			unit = "年";
		}
		
		return unit;
	}
	
	/**
	 * 获取ImageLoader的内存缓存key
	 * @param imageView
	 * @param url
	 * @return
	 */
	public static String getImageLoaderMemoryCacheKey(ImageView imageView, String url) {
		
		ImageViewAware imageViewAware =new ImageViewAware(imageView);
		// Works out the target size from the view, with the screen width and height as the
		// fallback, and combines it with the url to build the key.
		ImageSize targetSize= ImageSizeUtils.defineTargetSizeForView(imageViewAware, new ImageSize(Constant.width, Constant. height));
		String memoryCacheKey= MemoryCacheUtils.generateKey(url, targetSize);
		
		return memoryCacheKey;
	}
	
	/**
	 * 清空ImageLoader的文件缓存
	 * @return
	 */
	public static boolean clearImageLoaderCache(String url) {
		boolean isOK = true;
		
		try {
			ImageLoader imageLoader = ImagerLoaderHelper.getImageLoader();
			// Only the disk-cache entry is removed, not the memory cache; any exception is printed
			// and reported as false.
			imageLoader.getDiskCache().remove(url);
		} catch (Exception e) {
			isOK = false;
			e.printStackTrace();
		}

		return isOK;
	}

	public static Bitmap getBitmapFromAssets(Context context, String bankCode)
			throws IOException {

		Bitmap image = null;
		InputStream istr = null;
		AssetManager mngr = context.getResources().getAssets();

		try {
			// A missing asset throws IOException to the caller, and finally closes the stream in
			// either case. decodeStream returns null for data it can't decode.
			istr = mngr.open("bank/" + bankCode + ".png");
			image = BitmapFactory.decodeStream(istr);
		} finally {
			if (istr != null) {
				istr.close();
			}
		}

		return image;
	}
	
	/** 格式化double,取整 */
	private static DecimalFormat df = new DecimalFormat("0");
	/** 格式化double小数点二位 */
	private static DecimalFormat df2 = new DecimalFormat("0.00");
	/** 格式化double小数点四位 */
	private static DecimalFormat df4 = new DecimalFormat("0.0000");
	
	/** 格式化double,带￥,最多小数点2位 */
	private static DecimalFormat dfM1 = new DecimalFormat("￥###,###.##");
	/** 格式化double,带￥,无小数点 */
	private static DecimalFormat dfM2 = new DecimalFormat("￥###,###");
	/** 格式化double,最多小数点2位 */
	private static DecimalFormat dfM3 = new DecimalFormat("###,###.##");
	/** 格式化double,无小数点 */
	private static DecimalFormat dfM4 = new DecimalFormat("###,###");
	
	/**
	 * 格式化double,取整
	 * @param v
	 * @return 
	 */
	public static String formatDouble(double v) {
		String tem = "";
		try {
			// Pattern "0" rounds half-even by default: 2.5 gives "2" and 3.5 gives "4".
			tem = df.format(v);
		} catch (Exception e) {
			tem = "" + v;
			e.printStackTrace();
		}
		return tem;
	}
	/**
	 * 格式化double,取整
	 * @param v
	 * @return 
	 */
	public static String formatDouble(String v) {
		// Unparseable text throws NumberFormatException here, outside any try, so the caller
		// receives it.
		return formatDouble(Double.parseDouble(v));
	}
	/**
	 * 格式化double,取整
	 * @param v
	 * @return 
	 */
	public static String formatDouble(int v) {
		return formatDouble("" + v);
	}
	/**
	 * 格式化double,取整
	 * @param v
	 * @return 
	 */
	public static String formatDouble(float v) {
		// Going through the float's string form makes 1.1f parse as 1.1 rather than as its widened
		// double value.
		return formatDouble("" + v);
	}
	/**
	 * 格式化double小数点二位
	 * @param v
	 * @return 
	 */
	public static String formatDouble2(double v) {
		String tem = "";
		try {
			// Always shows two decimals: 3 gives "3.00".
			tem = df2.format(v);
		} catch (Exception e) {
			tem = "" + v;
			e.printStackTrace();
		}
		return tem;
	}
	/**
	 * 格式化double小数点二位
	 * @param v
	 * @return 
	 */
	public static String formatDouble2(String v) {
		return formatDouble2(Double.parseDouble(v));
	}
	/**
	 * 格式化double小数点二位
	 * @param v
	 * @return 
	 */
	public static String formatDouble2(int v) {
		return formatDouble2("" + v);
	}
	/**
	 * 格式化double小数点二位
	 * @param v
	 * @return 
	 */
	public static String formatDouble2(float v) {
		return formatDouble2("" + v);
	}
	/**
	 * 格式化double小数点四位
	 * @param v
	 * @return 
	 */
	public static String formatDouble4(double v) {
		String tem = "";
		try {
			// Always shows four decimals: 3.14159 gives "3.1416".
			tem = df4.format(v);
		} catch (Exception e) {
			tem = "" + v;
			e.printStackTrace();
		}
		return tem;
	}
	/**
	 * 格式化double小数点四位
	 * @param v
	 * @return 
	 */
	public static String formatDouble4(String v) {
		return formatDouble4(Double.parseDouble(v));
	}
	/**
	 * 格式化double小数点四位
	 * @param v
	 * @return 
	 */
	public static String formatDouble4(int v) {
		return formatDouble4("" + v);
	}
	/**
	 * 格式化double小数点四位
	 * @param v
	 * @return 
	 */
	public static String formatDouble4(float v) {
		return formatDouble4("" + v);
	}
	/**
	 * 截取字符串 默认带点
	 * @param v
	 * @return 
	 */
	public static String strInterception(String v, int len){
		return strInterception(v, len, true);
	}
	/**
	 * 截取字符串
	 * @param v
	 * @param len 截取长度
	 * @param dot 是否带点(点总为3个)
	 * @return
	 */
	public static String strInterception(String v, int len, boolean dot){
		// Null or empty text, a len of 0 or less, and text no longer than len are all returned
		// unchanged.
		if (v != null && !v.equals("") && v.length() > 0 && len > 0) {
			int l = v.length();
			if ( l > len) { // 开始截取
				if (dot) {
					// For ("abcdef", 3) the result is "abc..."; the dots come on top of len, so
					// the result is len+3 characters long.
					v = v.substring(0, len)+"...";
				}else{
					v = v.substring(0, len);
				}
			}
		}
		return v;
	}
	/**
	 * 页面坐标（腾讯、高德）转百度坐标
	 * @param lat
	 * @param lon
	 * @return lon+","+lat
	 */
	public static String map_tx2bd(double lat, double lon) {
		double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
		double x = lon, y = lat;
		// Converts to polar form, perturbs the radius and the angle, then adds fixed offsets to
		// the result.
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		double bd_lon = z * Math.cos(theta) + 0.0065;
		double bd_lat = z * Math.sin(theta) + 0.006;
		System.out.println("bd_lat:" + bd_lat);
		System.out.println("bd_lon:" + bd_lon);
		// Returns "lon,lat", while map_bd2tx returns "lat,lon".
		return bd_lon+","+bd_lat;
	}
	/**
	 * 百度坐标转页面坐标（腾讯、高德）
	 * @param lat
	 * @param lon
	 * @return lat+","+lon
	 */
	public static String map_bd2tx(double lat, double lon) {
		double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
		// Reverses map_tx2bd: the offsets are removed first and the perturbations are subtracted.
		double x = lon - 0.0065, y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		double tx_lon = z * Math.cos(theta);
	    double tx_lat = z * Math.sin(theta);
		return tx_lat+","+tx_lon;
	}
	
	/**
	 * 格式化double,自动加￥,最多小数点2位
	 * @param number
	 * @return 
	 */
	public static String formatCurrency1(double number){
		// For example, 1234567.891 gives "￥1,234,567.89"; trailing zeros are dropped, so 12.5
		// gives "￥12.5".
		return dfM1.format(number);
	}
	/**
	 * 格式化double,自动加￥,无小数点
	 * @param number
	 * @return 
	 */
	public static String formatCurrency2(double number){
		// Rounds half-even to a whole number before adding the symbol and grouping.
		return dfM2.format(number);
	}
	/**
	 * 格式化double,最多小数点2位
	 * @param number
	 * @return 
	 */
	public static String formatCurrency3(double number){
		return dfM3.format(number);
	}
	/**
	 * 格式化double,无小数点
	 * @param number
	 * @return 
	 */
	public static String formatCurrency4(double number){
		return dfM4.format(number);
	}
	
	public static String getKey(int key) {
		// With a logged-in user id of 42, key 7 gives "42@7"; with no account or an id of 0, it
		// gives just "7".
		return Preference.acc != null && Preference.acc.getUserId() != 0 ? String.valueOf(Preference.acc.getUserId() + "@" + key) : String.valueOf(key);
	}
}
