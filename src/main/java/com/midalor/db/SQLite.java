/*
 * Wraps the app database in static helpers that hand out one shared connection, run SQL, and map
 * rows to and from plain Java objects through reflection. Each public operation takes a connection
 * from getReadable or getWritable, does its work, and returns it through one of the close
 * overloads, which lower the destroy counter that the getters raise. Object writes go through
 * insert, which builds an UPDATE from a comma-separated column list, binds getter values, and
 * falls back to a replacing insert when no row changed. Reads match columns to setters by
 * lower-cased name, here through setRaw or elsewhere through BeanFactory. Schema text comes from
 * Reader: onCreate runs the CREATE statements in sys.sql, and onUpgrade drops the tables Reader
 * lists and then runs upgrade.sql.
 */
package com.midalor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.core.constant.Constant;
import com.midalor.util.FUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Single shared open helper over the app database "midalor". Every getReadable or getWritable call
 * must be paired with one close call, since each pair moves the destroy counter up and back down.
 */
public class SQLite extends SQLiteOpenHelper{
	
	private final static String TAG = SQLite.class.getSimpleName();
	/**
	 * Cache from class name to a map of lower-cased property name to getter method name, filled
	 * lazily by getObject(Class).
	 */
	private static Map<String, Map<String, String>> KEYS = new HashMap<String, Map<String, String>>();
	/**
	 * Helper created on first use by getReadable or getWritable and shared by both from then on.
	 */
	private static SQLite db = null;
	private static String DB_NAME = "midalor";
	/**
	 * Number of connections handed out and not yet released. Each getter adds one, and each close
	 * overload removes one.
	 */
	private static AtomicInteger destroy = new AtomicInteger(0);
	private static int version = 1;

	public SQLite() {
		// Passes the current version to SQLiteOpenHelper, so raising version makes existing
		// databases run onUpgrade on their next open.
		this(Constant.CONTEXT, getPath(), null, version);
	}
	
	public SQLite(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	private static String getPath() {
		return DB_NAME;
	}
	/**
	 * 创建所有的表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// When the read gives null, no tables are created.
		String sqlText = Reader.readFile("sys.sql");
		if (sqlText != null) {
			// Strips each -- comment through its line break, so a semicolon inside a comment
			// cannot end a statement early.
			String sql = sqlText.replaceAll("--(.*?)(\r|\n)", "");
			try {
				// Case-insensitive, DOTALL, lazy match: each hit runs from the word create to the
				// next semicolon, across lines. Statements that do not start with create, such as
				// insert, are never run.
				Pattern pat = Pattern.compile("(?i)(create(.*?);)", Pattern.DOTALL);
				Matcher m = pat.matcher(sql);
				while (m.find()) {
					// Collapses each whitespace run to one space, e.g. "CREATE TABLE t(\n  id
					// INT\n);" becomes "CREATE TABLE t( id INT );".
					db.execSQL(m.group().replaceAll("(\\s+)", " "));
				}
			} catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}
	}
	/**
	 * 升级表结构
	 * 1.先删除临时用不到的表
	 * 2.再执行upgrade.sql中的create语句
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Tables to rebuild. When this set is empty, the upgrade drops nothing and does not read
		// upgrade.sql at all.
		HashSet<String> sqls = Reader.getUpgrade();
		if (sqls.size() > 0) {
			for (String table : sqls) {
				// Tables that Reader marks to keep are not dropped, so their rows survive the
				// upgrade.
				if(!Reader.skipDelete(table)){
					try {
						String sql = "drop table if exists " +table;
						// A failed drop is only logged, so the remaining tables are still
						// processed.
						db.execSQL(sql);
					} catch (Exception e) {
						Log.d(getClass().getName(), "删除表失败,没有该表"+table);
					}
				}
			}
			try {
				String sqlText = Reader.readFile("upgrade.sql");
				if(sqlText==null) return;
				String sql = sqlText.replaceAll("--(.*?)(\r|\n)", "");
				Pattern pat = Pattern.compile("(?i)(create(.*?);)", Pattern.DOTALL);
				Matcher m = pat.matcher(sql);
				while(m.find()){
					try {
						String upgradeSql = m.group().replaceAll("(\\s+)", " ");
						// Each statement runs in its own try, so one failing CREATE is logged and
						// the following statements still run.
						if(!Reader.skipUpgrade(upgradeSql)){
							db.execSQL(upgradeSql);
						}
					} catch (Exception e) {
						Log.e(getClass().getName(), "执行升级语句失败!");
					}
				}
			} catch (Exception e) {
				Log.e(getClass().getName(), "执行升级语句失败!");
			}
			switch (oldVersion) {
			default:
				break;
			}
		}
	}
	
	/**
	 * Lowers destroy in finally, so the count drops even when the body throws. A null db skips the
	 * whole try, so in that case the counter is not lowered.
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

	/**
	 * Closes the statement first. Unlike the one-argument form, this always lowers destroy, even
	 * when db is null, so it matches the getWritable call in insert and batchUpdateOrDelete even
	 * if compileStatement threw.
	 */
	public static void close(SQLiteDatabase db,SQLiteStatement ss) {
		try {
			if(ss!=null)ss.close();
			int val = destroy.get();
			if (val <= 1)
				db.isOpen();
		} catch (Exception localException) {
			return;
		} finally {
			destroy.decrementAndGet();
		}
	}

	/**
	 * 获取只读连接
	 * @return
	 */
	public static SQLiteDatabase getReadable() {
		// Creates the shared helper lazily. The counter is raised before the database is opened.
		if (db == null)
			db = new SQLite();
		destroy.incrementAndGet();
		return db.getReadableDatabase();
	}

	/**
	 * 获取可读可写的连接
	 * @return
	 */
	public static SQLiteDatabase getWritable() {
		if (db == null)
			db = new SQLite();
		destroy.incrementAndGet();
		return db.getWritableDatabase();
	}

	/**
	 * 返回表数据量
	 * @param sql
	 * @param val
	 * @return
	 */
	public static int getCount(String sql, String val[]) {
		// Returns the integer in the first column of the first row. For example, "select count(*)
		// from t" over 3 rows gives 3. No rows, or any query error, gives 0.
		int count = 0;
		SQLiteDatabase db = getReadable();
		Cursor c = null;
		try {
			c = db.rawQuery(sql, val);
			if (c.moveToFirst())
				count = c.getInt(0);
		} catch (Exception e) {
			return 0;
		} finally {
			FUtils.closeQuietly(c);
			close(db);
		}
		return count;
	}

	/**
	 * Builds, once per class, a map from property name to public no-arg getter name: getUserId is
	 * stored under "userid" and isActive under "active". Inherited public methods count too, so
	 * getClass is stored under "class".
	 */
	private static Map<String,String> getObject(Class<?> clazz){
		String key=clazz.getName();
		Map<String,String> map=KEYS.get(key);
		if(map==null){
			map=new HashMap<String,String>();
			Method methods[]=clazz.getMethods();
			for (Method method : methods) {
				if(method.getParameterTypes().length==0){
					String name=method.getName();
					if(name.startsWith("get")){
						// Lower-cased with the default locale, the same way insert lower-cases its
						// keys, so both sides of the lookup match.
						map.put(name.substring(3).toLowerCase(Locale.getDefault()), name);
					}
					else
					if(name.startsWith("is")){
						map.put(name.substring(2).toLowerCase(Locale.getDefault()), name);
					}
				}
			}
			KEYS.put(key, map);
		}
		return map;
	}
	
	/**
	 * getMethod also finds public getters inherited from a superclass; any exception ends up here
	 * as null.
	 */
	private static Object getObject(Class<?> clazz,String name,Object obj){
		Object o=null;
		try {
			Method method=clazz.getMethod(name);
			o=method.invoke(obj);
		} catch (Exception e) {
		}
		return o;
	}

	
	/**
	 * 插入或修改
	 * @param tbl
	 * @param keys
	 * @param PK
	 * @param PKId
	 * @param obj
	 */
	public static void insert(String tbl,String keys,String PK,String PKId,Object obj) {
		// obj must be non-null. keys lists columns that, once lower-cased, must equal getter names
		// without their prefix. PK names the key column and PKId holds its value.
		Class<?> clazz=obj.getClass();
		Map<String,String> map=getObject(clazz);
		SQLiteDatabase db=getWritable();
		SQLiteStatement ss=null;
		int index=1,len,i;
		String key,name;
		String[] kv;
		StringBuilder sb;
		try {
			kv = keys.split(",");
			len = kv.length;
			sb = new StringBuilder();
			// For keys "name,age" and PK "id", this builds UPDATE tbl SET name=?,age=? WHERE id=?.
			sb.append("UPDATE ").append(tbl).append(" SET ").append(kv[0]);
			for (i = 1; i < len; i++) {
				sb.append("=?,").append(kv[i]);
			}
			sb.append("=? WHERE ").append(PK).append("=?");
			ss = db.compileStatement(sb.toString());
			// The SQL keeps the column names as given, while the lower-cased copies look up
			// getters. Binding them in order fills placeholders 1..len in step.
			kv = keys.toLowerCase(Locale.getDefault()).split(",");
			for (String obje : kv) {
				key=obje;
				name=map.get(key);
				// A column with no matching getter, or whose getter returns null, binds NULL, so
				// the UPDATE sets that column to NULL.
				if(name==null){
					ss.bindNull(index++);
					continue;
				}
				Object o=getObject(clazz, name, obj);
				if(o==null){
					ss.bindNull(index++);
					continue;
				}
				// Every value is bound as text via String.valueOf. Column affinity then decides
				// how it is stored, so 42 is bound as "42" and an INTEGER column stores 42.
				ss.bindString(index++, String.valueOf(o));
			}
			// At this point index equals len+1, which is the WHERE placeholder.
			ss.bindString(index, PKId);
			// No row changed means no row has this key, so an insert follows.
			if(ss.executeUpdateDelete()<=0){
				ContentValues cv=new ContentValues();
				// Unlike the UPDATE, this leaves out columns that have no getter or a null value,
				// so table defaults apply to them. The key column is sent only if it appears in
				// keys.
				for (String obje : kv) {
					if(map.containsKey(obje)){
						Object o = getObject(clazz, map.get(obje), obj);
						if (o != null) {
							cv.put(obje, String.valueOf(o));
						}
					}
				}
				db.insertWithOnConflict(tbl, null, cv, SQLiteDatabase.CONFLICT_REPLACE); //CONFLICT_REPLACE 表示采用替换插入的冲突算法
				cv.clear();
			}
		}
		finally{
			close(db, ss);
		}
	}

	/**
	 * 查询例子select * from 
	 * @param sql
	 * @param val
	 * @param cs
	 * @return
	 */
	public static <E> E rawQuery(String sql, String[] val,Class<E> cs) {
		// Maps only the first row onto a new cs instance made with its public no-arg constructor.
		// Returns null when there are no rows or when anything throws, including a missing
		// constructor.
		SQLiteDatabase db = getReadable();
		int i=0;
		String key;
		Object obj=null;
		Cursor c = null;
		try {
			c = db.rawQuery(sql, val);
			Map<String, Integer> ks = new HashMap<String, Integer>();
			for (String t : c.getColumnNames()) {
				key = t.toLowerCase(Locale.getDefault());
				// When two columns share a name, the later column's index wins.
				ks.put(key, i++);
			}
			if (c.moveToFirst()) {
				// The instance is created only when a row exists, so an empty result returns null.
				obj=Class.forName(cs.getName()).newInstance();
				String name;
				Method methods[]=cs.getMethods();
				for (Method method : methods) {
					if(method.getParameterTypes().length==1){
						name=method.getName();
						// Each public one-argument setX is matched to column x in any case, e.g.
						// setUserId to USERID.
						if(name.startsWith("set")){
							key=name.substring(3).toLowerCase(Locale.getDefault());
							Integer index=ks.get(key);
							if(index!=null){
								setRaw(method, obj, method.getParameterTypes()[0], c, index);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			return null;
		} finally {
			FUtils.closeQuietly(c);
			close(db);
		}
		return (E)obj;
	}

	/**
	 * Reads the column with the Cursor getter that matches the setter's parameter type. Other
	 * types, such as boolean, are left unset. Any failure is swallowed, so the field keeps its
	 * prior value.
	 */
	private static void setRaw(Method m, Object obj, Class<?> cls, Cursor c,
			int index) {
		try {
			if (cls.equals(String.class)) {
				m.invoke(obj, c.getString(index));
			} else if (cls.equals(Integer.TYPE) || cls.equals(Integer.class)) {
				m.invoke(obj, c.getInt(index));
			} else if (cls.equals(Long.TYPE) || cls.equals(Long.class)) {
				m.invoke(obj, c.getLong(index));
			} else if (cls.equals(Float.TYPE) || cls.equals(Float.class)) {
				m.invoke(obj, c.getFloat(index));
			} else if (cls.equals(Double.TYPE) || cls.equals(Double.class)) {
				m.invoke(obj, c.getDouble(index));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Runs on its own writable connection, releases it even when the statement throws, and returns
	 * the number of rows changed.
	 */
	public static int update(String sql, Object... val) {
		int rc = 0;
		SQLiteDatabase db = getWritable();
		try {
			rc = update(db, sql, val);
		} finally {
			close(db);
		}

		return rc;
	}

	/**
	 * Uses the caller's connection and does not touch destroy, so it can run inside a transaction
	 * the caller opened. Placeholders are bound 1..n in order: null becomes NULL, and anything
	 * else its String.valueOf text.
	 */
	public static int update(SQLiteDatabase db,String sql, Object... val) {
		SQLiteStatement ss=null;
		try {
			int i=1;
			ss=db.compileStatement(sql);
			for (Object object : val) {
				if(object==null){
					ss.bindNull(i++);
				}
				else
				{
					ss.bindString(i++, String.valueOf(object));
				}
			}
			return ss.executeUpdateDelete();
		} finally {
			// Closes only the statement, because the connection belongs to the caller.
			if(ss!=null)ss.close();
		}
	}
	
	/**
	 * 运行SQL语句
	 * @param sql
	 * @param val
	 */
	public static void executeSQL(String sql,Object[] val){
		// Unlike update, exceptions from execSQL reach the caller, after close has lowered the
		// counter.
		SQLiteDatabase db=getWritable();
		try {
			db.execSQL(sql, val);
		} finally {
			close(db);
		}
	}

	public static void executeSQL(String sql) {
		SQLiteDatabase db = getWritable();
		try {
			db.execSQL(sql);
		} finally {
			close(db);
		}
	}

	/**
	 * Inserts each row of datas as the columns in keys, in one transaction on the caller's
	 * connection, and counts the inserts that return a positive row id. Null or empty input
	 * returns -1 before any transaction starts. type[0], when given, picks the conflict algorithm;
	 * otherwise CONFLICT_REPLACE is used.
	 */
	private static long batchInsert(SQLiteDatabase db,String tb, String keys[],
			List<Object[]> datas,Integer... type) {
		long rc = -1;
		if (tb == null || keys == null | datas == null || keys.length == 0
				|| datas.size() == 0)
			return rc;
		System.out.println("批量插入====");
		int count = 0;
		try {
			db.beginTransaction();
			for (Object[] obja : datas) {
				// Null rows and rows whose length differs from keys are skipped silently, e.g.
				// with keys {a,b} the row {1} is skipped.
				if (obja == null || obja.length != keys.length)
					continue; 
				ContentValues vs = new ContentValues();
				for (int i = 0; i < keys.length; i++) {
					if (obja[i] == null)
						vs.put(keys[i], (String) null);
					else
						vs.put(keys[i], String.valueOf(obja[i]));
				}
				rc = 0L;
				if (type == null || type.length == 0)
					rc = db.insertWithOnConflict(tb, null, vs,
							SQLiteDatabase.CONFLICT_REPLACE);
				else
					rc = db.insertWithOnConflict(tb, null, vs,
							type[0]);
				// insertWithOnConflict returns -1 for a row it did not insert. Such a row is not
				// counted, but it does not abort the batch.
				if (rc > 0L)
					count++; 
			}
			// On an exception this is skipped, so endTransaction rolls back the whole batch and 0 is
			// returned.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			count = 0;
		} finally {
			db.endTransaction();
		}
		rc = count;
		return rc;
	}

	/**
	 * Same as the private variant, but opens and releases its own connection, and returns 0 when
	 * the batch is rolled back.
	 */
	public static long batchInsert(String tb, String keys[],
			List<Object[]> datas,Integer... type) {
		long rc = -1;
		if (tb == null || keys == null | datas == null || keys.length == 0
				|| datas.size() == 0)
			return rc;
		int count = 0;
		// The connection is taken only after the input checks, so the early -1 return needs no
		// close.
		SQLiteDatabase db = getWritable();
		try {
			db.beginTransaction();
			for (Object[] obja : datas) {
				if (obja == null || obja.length != keys.length)
					continue;
				ContentValues vs = new ContentValues();
				for (int i = 0; i < keys.length; i++) {
					if (obja[i] == null)
						vs.put(keys[i], (String) null);
					else
						vs.put(keys[i], String.valueOf(obja[i]));
				}
				rc = 0L;
				if (type == null || type.length == 0)
					rc = db.insertWithOnConflict(tb, null, vs,
							SQLiteDatabase.CONFLICT_REPLACE);
				else
					rc = db.insertWithOnConflict(tb, null, vs,
							type[0]);
				if (rc > 0L)
					count++;
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			count = 0;
		} finally {
			db.endTransaction();
			close(db);
		}
		rc = count;
		return rc;
	}
	
	/**
	 * Runs one compiled statement once per row inside a transaction, binding obja[i] to
	 * placeholder i+1. Returns how many runs changed at least one row, -1 for null sql or no rows,
	 * and 0 when any run throws and the batch rolls back.
	 */
	public static long batchUpdateOrDelete(String sql, List<Object[]> datas) {
		long rc = -1;
		if (sql == null || datas == null || datas.size() == 0)
			return rc;
		int count = 0;
		SQLiteDatabase db = getWritable();
		SQLiteStatement ss = null;
		try{
			db.beginTransaction();
			ss = db.compileStatement(sql);
			for (Object[] obja : datas) {
				// Bindings are not cleared between rows, so a row shorter than the one before
				// leaves that earlier row's trailing values bound.
				if(obja==null||obja.length==0) continue;
				for (int i = 0; i < obja.length; i++) {
					int k=i+1;
					if(obja[i]==null){ 
						ss.bindNull(k);
					}else{
						ss.bindString(k, String.valueOf(obja[i]));
					} 
				}
				rc = ss.executeUpdateDelete();
				if(rc > 0L)count++; 
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
			count = 0;
		}finally{
			db.endTransaction();
			close(db, ss);
		}
		rc=count;
		return rc;
	}

	/**
	 * Builds one object per row. It first tries cs's public constructor whose parameter types
	 * exactly equal the runtime classes of val, and otherwise falls back to the no-arg
	 * constructor; createBean3 then fills the object. An int argument arrives boxed as Integer, so
	 * a constructor taking int is not found. Each val element must be non-null. On an error, the
	 * rows mapped so far are returned.
	 */
	public static <E> List<E> getFetchAll(String sql, String[] args,Class<E> cs,Object... val) {
		List<E> rl=new ArrayList<E>();
		Class<?>[] types = new Class[val.length];
		for (int i = 0; i < val.length; i++) {
			types[i] = val[i].getClass();
		}
		SQLiteDatabase db = getReadable();
		Cursor c = null;
		try {
			c = db.rawQuery(sql, args);
			String[] tt = c.getColumnNames();
			HashMap<String, Integer> tti = new HashMap<String, Integer>();
			for (int i = 0; i < tt.length; i++) {
				// getColumnIndex returns the first column with a given name, so duplicate names
				// all map to that column.
				tti.put(tt[i].toLowerCase(Locale.getDefault()), c.getColumnIndex(tt[i]));
			}
			while (c.moveToNext()) {
				Object obj = null;
				try {
					obj = cs.getConstructor(types).newInstance(val);
				} catch (Exception e) {
					obj = cs.newInstance();
				}
				BeanFactory.createBean3(c, obj, tti);
				rl.add((E)obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FUtils.closeQuietly(c);
			close(db);
		}
		return rl;
	}
	
	/**
	 * Returns each row as a map of lower-cased column name to its getString text, so numbers come
	 * back as strings. On an error, the rows read so far are returned.
	 */
	public static List<HashMap<String,Object>> getMaps(String sql, String[] args) {
		SQLiteDatabase db = getReadable();
		List<HashMap<String,Object>> maps_list = new ArrayList<HashMap<String,Object>>();
		Cursor c = null;
		try {
			c = db.rawQuery(sql, args);
			String[] tt = c.getColumnNames();
			while (c.moveToNext()) {
				HashMap<String,Object> tti = new HashMap<String,Object>();
				for (int i = 0; i < tt.length; i++) {
					tti.put(tt[i].toLowerCase(Locale.getDefault()), c.getString(c
							.getColumnIndex(tt[i])));
				}
				maps_list.add(tti);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FUtils.closeQuietly(c);
			close(db);
		}
		return maps_list;
	} 

	/**
	 * Maps only the first row through BeanFactory.createBean. Returns null when there are no rows
	 * or when an exception was printed.
	 */
	public static <E> E getFetch(String sql, String[] args,Class<E> cs) {
		Object o = null;
		SQLiteDatabase db = getReadable();
		Cursor c = null;
		try {
			c = db.rawQuery(sql, args);
			String[] tt = c.getColumnNames();
			HashMap<String, Integer> tti = new HashMap<String, Integer>();
			for (int i = 0; i < tt.length; i++) {
				tti.put(tt[i].toLowerCase(Locale.getDefault()), c.getColumnIndex(tt[i]));
			}
			if (c.moveToNext()) {
				o = BeanFactory.createBean(c, cs, tti);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FUtils.closeQuietly(c);
			close(db);
		}
		return (E)o;
	}
	
	/**
	 * Works like getFetchAll, except that BeanFactory.createBean builds each object from cs, and
	 * rows for which it returns null are dropped.
	 */
	public static <E> List<E> getFetchAllNew(String sql, String[] args,Class<E> cs) {
		@SuppressWarnings("unchecked")
		List<E> rl=new ArrayList<E>();
		SQLiteDatabase db = getReadable();
		Cursor c = null;
		try {
			c = db.rawQuery(sql, args);
			String[] tt = c.getColumnNames();
			HashMap<String, Integer> tti = new HashMap<String, Integer>();
			for (int i = 0; i < tt.length; i++) {
				tti.put(tt[i].toLowerCase(Locale.getDefault()), c.getColumnIndex(tt[i]));
			}
			while (c.moveToNext()) {
				Object obj = BeanFactory.createBean(c, cs, tti);
				if (obj != null)rl.add((E) obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FUtils.closeQuietly(c);
			close(db);
		}
		return rl;
	} 
}
