/*
 * Reads asset files as text and decides which tables the database upgrade logic may skip. The
 * table names in ATable are gathered by reflection, and the Account and MESSAGE tables sit in a
 * fixed ignore set that skipDelete and skipUpgrade compare against case-insensitively.
 */
package com.midalor.db;

import com.core.constant.Constant;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Reader {

    /**
     * ATable 中声明的表名
     */
    private static HashSet<String> upgrade = new HashSet<String>();
    /**
     * 自动升级时忽略的表
     */
    private static HashSet<String> ignore = new HashSet<String>();

    static {
        ignore.add(ATable.USER_ACCOUNT);
        ignore.add(ATable.MESSAGE);
    }

    public static String readFile(String filename) {
        return getFile(filename);
    }

    /**
     * Reads the whole asset at path as UTF-8, one char at a time, through Constant.CONTEXT; on
     * IOException it prints the trace and returns null.
     */
    public static String getFile(String path) {
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(Constant.CONTEXT.getResources().getAssets().open(path), "UTF-8");

            StringBuilder temp = new StringBuilder();

            int n = 0;
            while (true) {
                n = isr.read();
                if (n != -1) {
                    temp.append((char) n);
                } else {
                    break;
                }
            }
            isr.close();
            return temp.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Refills and returns the same static set on each call, so a set obtained earlier is cleared
     * and refilled by the next call.
     */
    public static HashSet<String> getUpgrade() {
        upgrade.clear();
        try {
            Class<ATable> clz = ATable.class;
            Field[] fs = clz.getFields();
            if (fs.length > 0) {
                for (Field f : fs) {
                    try {
                        f.setAccessible(true);
                        upgrade.add(f.get(null).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return upgrade;
    }

    /**
     * Returns true when name equals an ignored table regardless of case, for example "account"
     * matches Account; with an empty ignore set, every name counts as skipped.
     */
    public static boolean skipDelete(String name) {
        if (ignore.size() > 0) {
            for (String i : ignore) {
                if (name.toLowerCase(Locale.getDefault()).equals(i.toLowerCase()))
                    return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Takes the table name from the last CREATE TABLE match. "CREATE TABLE Account (id INT)" gives
     * group 4 "Account", which is ignored, so the result is true. Everything between TABLE and the
     * bracket is kept, so "IF NOT EXISTS Account" does not match the ignore set; SQL with no match
     * returns true.
     */
    public static boolean skipUpgrade(String sql) {
        // 取出 CREATE TABLE 语句中的表名
        Pattern p = Pattern.compile("(CREATE(\\s*)TABLE(\\s*)(.+?)(\\s*)\\()",
                Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(sql);
        String s = "";
        while (m.find()) {
            s = m.group(4);
        }
        if (!s.equals("")) {
            for (String i : ignore) {
                if (s.toLowerCase(Locale.getDefault()).equals(i.toLowerCase()))
                    return true;
            }
            return false;
        }
        return true;
    }
}
