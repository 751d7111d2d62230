/*
 * Reads from a second database file kept in a per-user folder under the app's data directory,
 * mapping rows into objects the same way the main helper's getFetchAll does. The path is fixed
 * once, when the class loads, from the user id in Preference.acc. getSQLite opens the file on
 * first use, returns that same handle on every later call, and raises destroy; close lowers it
 * again.
 */
package com.midalor.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.midalor.constant.Preference;
import com.midalor.util.FUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SQLite2{
	
	private final static String TAG = SQLite2.class.getSimpleName();
    /**
     * Opened once by getSQLite and reused for every later call.
     */
    private static SQLiteDatabase db=null;
    private static StringBuffer path = new StringBuffer();
    private static AtomicInteger destroy = new AtomicInteger(0);
    
    static
    {
      // Runs when the class first loads, so Preference.acc must already hold the intended user.
      // The path is never rebuilt after that.
      path.append(Environment.getDataDirectory().getAbsolutePath()).append("/data/").append("com.midalor/")
        .append("files/").append("lmxuhwaglk8cd").append("/").append(Preference.acc.getUserId())
        .append("/storage");
    }

    private static SQLiteDatabase getSQLite()
    {
      if (db == null) {
        // Flag 0 opens the existing file read-write without creating it, so a missing file makes
        // openDatabase throw.
        db = SQLiteDatabase.openDatabase(path.toString(), null, 0);
      }
      destroy.incrementAndGet();
      return db;
    }
    
    
	public static <E> List<E> getFetchAll(String sql, String[] args,Class<E> cs,Object... val) {
		List<E> rl=new ArrayList<E>();
		Class<?>[] types = new Class[val.length];
		for (int i = 0; i < val.length; i++) {
			types[i] = val[i].getClass();
		}
		SQLiteDatabase db = getSQLite();
		Cursor c = null;
		try {
			c = db.rawQuery(sql, args);
			String[] tt = c.getColumnNames();
			HashMap<String, Integer> tti = new HashMap<String, Integer>();
			for (int i = 0; i < tt.length; i++) {
				tti.put(tt[i].toLowerCase(), c.getColumnIndex(tt[i]));
			}
			while (c.moveToNext()) {
				Object obj = null;
				try {
					obj = cs.getConstructor(types).newInstance(val);
				} catch (Exception e) {
					obj = cs.newInstance();
				}
				com.core.util.BeanFactory.createBean3(c, obj, tti);
				rl.add((E)obj);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FUtils.closeQuietly(c);
			close(db);
		}
		return rl;
	}

    
	/**
	 * Lowers destroy by one for a non-null handle; the cached handle stays available for the next
	 * getSQLite call.
	 */
	public static void close(SQLiteDatabase db) {
		if (db != null)
			try {
				int val = destroy.get();
				if (val <= 1) {
					db.isOpen();
				}
			} catch (Exception localException) {
				return;
			} finally {
				destroy.decrementAndGet();
			}
	}
}
