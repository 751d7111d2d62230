/*
 * Builds bean objects from database cursor rows, mapping column names to cursor indices through a
 * map supplied by the caller. createBean dispatches directly on the class and handles Message.
 * createBean3 instead looks up a static create<SimpleName> method by reflection, caches it and
 * invokes it on an existing object. createMessage copies into the Message only the columns present
 * in the map.
 */
package com.midalor.db;

import android.database.Cursor;

import com.core.util.LogUtil;
import com.midalor.v8.bean.message.Message;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BeanFactory {

    /**
     * Reflected factory methods keyed by simple class name, so two classes with the same simple
     * name in different packages share one entry; a failed lookup stores nothing.
     */
    private static Map<String, Method> mcache = new HashMap<String, Method>();

    /**
     * Looks up the public static method named "create" plus the simple name, with exactly the
     * parameters (clazz, Cursor, HashMap); for Message this resolves createMessage(Message,
     * Cursor, HashMap). When no such method exists, the exception is logged and null is returned,
     * and the next call tries the lookup again.
     */
    public static Method getBeanFactoryMethod(Class<?> clazz) {
        String mname = clazz.getSimpleName();
        if (mcache.containsKey(mname)) {
            return mcache.get(mname);
        } else {
            try {
                mcache.put(
                        mname,
                        BeanFactory.class.getMethod("create" + mname, new Class<?>[]{
                                clazz, Cursor.class, HashMap.class}));
            } catch (Exception e) {
                LogUtil.e(BeanFactory.class, e);
            }
            return mcache.get(mname);
        }
    }

    /**
     * Only Message is recognised; any other class returns null. The unchecked cast holds because e
     * is only assigned when E is Message.
     */
    public static <E> E createBean(Cursor row, Class<E> cs,
                                   HashMap<String, Integer> tti) {
        E e = null;
        if (cs.equals(Message.class)) {
            e = (E) createMessage(new Message(), row, tti);
        }
        return e;
    }

    /**
     * Fills obj in place through the reflected factory. A missing factory leaves method null, and
     * that failure or any invocation error surfaces as a RuntimeException wrapping the cause. The
     * factory's return value is discarded, so a createMessage that returns null leaves obj partly
     * filled with no exception.
     */
    public static void createBean3(Cursor row, Object obj,
                                   HashMap<String, Integer> tti) {
        Class<?> clazz = obj.getClass();
        try {
            Method method = getBeanFactoryMethod(clazz);
            method.invoke(null, obj, row, tti);
        } catch (Exception e1) {
            throw new RuntimeException(e1);
        }
    }

    /**
     * tti maps lowercase column names to cursor indices, and each setter runs only when its key is
     * present. For tti {"id": 0, "content": 3}, only id is read from column 0 and content from
     * column 3; every other field keeps its current value.
     */
    public static Message createMessage(Message obj, Cursor row,
            HashMap<String, Integer> tti) {
        try {
            if(tti.get("id") != null){
                obj.setId(row.getInt(tti.get("id")));
            }

            if(tti.get("messageid")  != null) {
                obj.setMessageId(row.getInt(tti.get("messageid")));
            }
            if(tti.get("message2id")  != null) {
                obj.setMessage2Id(row.getInt(tti.get("message2id")));
            }
            if(tti.get("targetid") != null){
                obj.setTargetId(row.getString(tti.get("targetid")));
            }
            if(tti.get("conversationtype") != null){
                obj.setConversationType(row.getInt(tti.get("conversationtype")));
            }
            if(tti.get("senderuserid") != null){
                obj.setSenderUserId(row.getInt(tti.get("senderuserid")));
            }
            if(tti.get("senderuserphoto") != null){
                obj.setSenderUserPhoto(row.getString(tti.get("senderuserphoto")));
            }
            if(tti.get("senderuserrole") != null){
                obj.setSenderUserRole(row.getString(tti.get("senderuserrole")));
            }
            if(tti.get("senderusername") != null){
                obj.setSenderUserName(row.getString(tti.get("senderusername")));
            }
            if(tti.get("receivedtime") != null){
                obj.setReceivedTime(row.getLong(tti.get("receivedtime")));
            }
            if(tti.get("sendtime") != null){
                obj.setSendTime(row.getLong(tti.get("sendtime")));
            }
            if(tti.get("content") != null){
                obj.setContent(row.getString(tti.get("content")));
            }
            if(tti.get("messagetype") != null){
                obj.setMessageType(row.getInt(tti.get("messagetype")));
            }
            if(tti.get("readstatus") != null){
                obj.setReadStatus(row.getInt(tti.get("readstatus")));
            }
            if(tti.get("clazzname") != null){
                obj.setClazzName(row.getString(tti.get("clazzname")));
            }
            if(tti.get("sendstatus") != null){
                obj.setSendStatus(row.getInt(tti.get("sendstatus")));
            }
            if(tti.get("url") != null){
                obj.setUrl(row.getString(tti.get("url")));
            }
            if(tti.get("thumb") != null){
                obj.setThumb(row.getString(tti.get("thumb")));
            }
            if(tti.get("duration") != null){
                obj.setDuration(row.getInt(tti.get("duration")));
            }
            if(tti.get("sendtype") != null){
                obj.setSendType(row.getInt(tti.get("sendtype")));
            }
            if(tti.get("uid") != null){
                obj.setUId(row.getString(tti.get("uid")));
            }
            if(tti.get("question") != null){
                obj.setQuestion(row.getString(tti.get("question")));
            }
            if(tti.get("questionid") != null){
                obj.setQuestionId(row.getInt(tti.get("questionid")));
            }
            if(tti.get("questionstatus") != null){
                obj.setQuestionStatus(row.getInt(tti.get("questionstatus")));
            }
            if(tti.get("messagedirection") != null){
                obj.setMessageDirection(row.getInt(tti.get("messagedirection")));
            }
            if(tti.get("extra") != null){
                obj.setExtra(row.getString(tti.get("extra")));
            }

        } catch (Exception e) {
            // Any cursor error, such as a wrong type or index, makes the caller get null, though
            // obj itself keeps the fields already set.
            e.printStackTrace();
            return null;
        }
        return obj;
    }
}
