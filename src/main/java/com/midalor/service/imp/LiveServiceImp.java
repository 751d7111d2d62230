/*
 * Reads and writes chat messages in the local MESSAGE table through the SQLite helper. Inserts map
 * every Message field to a column by position. Queries select messages for one targetId and the
 * current user, read from Preference.acc, which must therefore be set. Main-list queries exclude
 * sendType 1 and keep message types 0 to 7; discussion queries keep only sendType 1 with types 1,
 * 8 and 9. Paging variants take the sendTime of the oldest message already shown. Updates address
 * rows by messageId or message2Id, and delete empties the table.
 */
package com.midalor.service.imp;

import com.midalor.constant.Preference;
import com.midalor.db.SQLite;
import com.midalor.service.LiveService;
import com.midalor.util.LogUtil;
import com.midalor.v8.bean.message.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveServiceImp implements LiveService{
	private static final String TAG = "LiveServiceImp";
	
	@Override
	public long insert(List<Message> list) {
		// Column names must stay aligned by position with the values built below, 26 of each;
		// adding a column means editing both arrays here and in the single-message insert.
		String[] keys = new String[]{"messageId","message2Id","targetId","conversationType","senderUserId","senderUserPhoto","senderUserRole",
				"senderUserName","receivedUserId","receivedTime","sendTime","content","messageType","readStatus","clazzName","sendStatus",
				"url","thumb","duration","sendType","UId","questionId","questionStatus","question","messageDirection","extra"};
		List<Object[]> args = new ArrayList<Object[]>();
		// An empty list still calls batchInsert, with no rows.
		for(int i=0;i<list.size();i++){
			Message message = list.get(i);
			Object[] arg = new Object[]{
					message.getMessageId(),message.getMessage2Id(),message.getTargetId(),message.getConversationType(),
					message.getSenderUserId(),message.getSenderUserPhoto(),message.getSenderUserRole(),message.getSenderUserName(),
					message.getReceivedUserId(),message.getReceivedTime(),message.getSendTime(),message.getContent(),
					message.getMessageType(),message.getReadStatus(),message.getClazzName(),message.getSendStatus(),
					message.getUrl(),message.getThumb(),message.getDuration(),message.getSendType(),
					message.getUId(),message.getQuestionId(),message.getQuestionStatus(),message.getQuestion(),
					message.getMessageDirection(),message.getExtra()
			};
			args.add(arg);
		}
		
		return SQLite.batchInsert("MESSAGE", keys, args);
	}

	@Override
	public long insert(Message message) {
		// Same columns and values as the list insert, wrapped as a one-row batch.
		String[] keys = new String[]{"messageId","message2Id","targetId","conversationType","senderUserId","senderUserPhoto","senderUserRole",
				"senderUserName","receivedUserId","receivedTime","sendTime","content","messageType","readStatus","clazzName","sendStatus",
				"url","thumb","duration","sendType","UId","questionId","questionStatus","question","messageDirection","extra"};
		List<Object[]> args = new ArrayList<Object[]>();
		Object[] arg = new Object[]{
				message.getMessageId(),message.getMessage2Id(),message.getTargetId(),message.getConversationType(),
				message.getSenderUserId(),message.getSenderUserPhoto(),message.getSenderUserRole(),message.getSenderUserName(),
				message.getReceivedUserId(),message.getReceivedTime(),message.getSendTime(),message.getContent(),
				message.getMessageType(),message.getReadStatus(),message.getClazzName(),message.getSendStatus(),
				message.getUrl(),message.getThumb(),message.getDuration(),message.getSendType(),
				message.getUId(),message.getQuestionId(),message.getQuestionStatus(),message.getQuestion(),
				message.getMessageDirection(),message.getExtra()
		};
		args.add(arg);
		return SQLite.batchInsert("MESSAGE", keys, args);
	}

	@Override
	public void updateRecall(int messageId) {
		// Matched on messageId, unlike the read-status and question updates, which match
		// message2Id.
		String sql = "UPDATE MESSAGE SET clazzName=?,messageType=? WHERE messageId=?";
		// Fixed values replace clazzName and messageType on the recalled row.
		Object[] args = new Object[]{"RC:RcNtf","6",messageId};
		SQLite.executeSQL(sql,args);
	}
	
	@Override
	public void updateReadStatus(int message2Id) {
		String sql = "UPDATE MESSAGE SET readStatus=? WHERE message2Id=?";
		// readStatus becomes 1; calling it again leaves the row unchanged.
		Object[] args = new Object[]{1,message2Id};
		SQLite.executeSQL(sql,args);
	}

	@Override
	public List<Message> getList(String targetId) {
		// The newest 30 rows are taken by sorting sendTime descending, then reversed so the caller
		// gets them oldest first.
		String sql = "SELECT * FROM MESSAGE T WHERE  T.targetId=?  AND T.sendType<>? AND T.receivedUserId=? AND T.messageType IN (0,1,2,3,4,5,6,7) ORDER BY T.sendTime DESC  LIMIT 30 ";
		List<Message> list = SQLite.getFetchAllNew(sql, new String[]{targetId,"1",String.valueOf(Preference.acc.getUserId())}, Message.class);
		LogUtil.i("MIDALOR", "LiveServiceImp>>>getList="+list);
		Collections.reverse(list);
		return list;
	}

	@Override
	public List<Message> getList(String targetId, long sendTime) {
		// sendTime < ? loads the page before a given message: passing 1000 returns up to 30 rows
		// sent before 1000, again oldest first after the reverse.
		String sql = "SELECT * FROM MESSAGE T WHERE  T.targetId=?  AND T.sendType<>? AND T.receivedUserId=?  AND T.sendTime <? AND T.messageType IN (0,1,2,3,4,5,6,7) ORDER BY T.sendTime DESC  LIMIT 30 ";
		List<Message> list = SQLite.getFetchAllNew(sql, new String[]{targetId,"1",String.valueOf(Preference.acc.getUserId()),String.valueOf(sendTime)}, Message.class);
		LogUtil.i("MIDALOR", "LiveServiceImp>>>getList>>>分页="+list);
		Collections.reverse(list);
		return list;
	}
	
	@Override
	public List<Message> getListAll(String targetId) {
		// No LIMIT: every matching row is returned, oldest first after the reverse.
		String sql = "SELECT * FROM MESSAGE T WHERE  T.targetId=?  AND T.sendType<>? AND T.receivedUserId=? AND T.messageType IN (0,1,2,3,4,5,6,7) ORDER BY T.sendTime DESC  ";
		List<Message> list = SQLite.getFetchAllNew(sql, new String[]{targetId,"1",String.valueOf(Preference.acc.getUserId())}, Message.class);
		LogUtil.i("MIDALOR", "LiveServiceImp>>>getListAll="+list);
		Collections.reverse(list);
		return list;
	}

	@Override
	public List<Message> getListDiscuss(String targetId) {
		// Same shape as getList, but for sendType 1 and message types 1, 8 and 9.
		String sql = "SELECT * FROM MESSAGE T WHERE T.targetId=? AND T.sendType=? AND T.receivedUserId=? AND T.messageType IN(1,8,9) ORDER BY T.sendTime DESC  LIMIT 30 ";
		List<Message> list = SQLite.getFetchAllNew(sql, new String[]{targetId,"1",String.valueOf(Preference.acc.getUserId())}, Message.class);
		LogUtil.i("MIDALOR", "LiveServiceImp>>>getListDiscuss="+list);
		Collections.reverse(list);
		return list;
	}

	@Override
	public List<Message> getListDiscuss(String targetId, long sendTime) {
		// Discussion paging; works like the paged getList.
		String sql = "SELECT * FROM MESSAGE T WHERE T.targetId=? AND T.sendType=? AND T.receivedUserId=? AND T.sendTime <? AND T.messageType IN(1,8,9) ORDER BY T.sendTime DESC  LIMIT 30 ";
		List<Message> list = SQLite.getFetchAllNew(sql, new String[]{targetId,"1",String.valueOf(Preference.acc.getUserId()),String.valueOf(sendTime)}, Message.class);
		LogUtil.i("MIDALOR", "LiveServiceImp>>>getListDiscuss>>>分页="+list);
		Collections.reverse(list);
		return list;
	}
	
	@Override
	public List<Message> getListDiscussAll(String targetId) {
		String sql = "SELECT * FROM MESSAGE T WHERE T.targetId=? AND T.sendType=? AND T.receivedUserId=? AND T.messageType IN(1,8,9) ORDER BY T.sendTime DESC  ";
		List<Message> list = SQLite.getFetchAllNew(sql, new String[]{targetId,"1",String.valueOf(Preference.acc.getUserId())}, Message.class);
		LogUtil.i("MIDALOR", "LiveServiceImp>>>getListDiscussAll="+list);
		Collections.reverse(list);
		return list;
	}

	@Override
	public List<Message> getListQuestion(String targetId) {
		// Only type 8 rows, of any sendType; not reversed, so the newest comes first.
		String sql = "SELECT * FROM MESSAGE T WHERE T.targetId=? AND T.receivedUserId=? AND T.messageType=? ORDER BY T.sendTime DESC ";
		List<Message> list = SQLite.getFetchAllNew(sql, new String[]{targetId,String.valueOf(Preference.acc.getUserId()),"8"}, Message.class);
		LogUtil.i("MIDALOR", "LiveServiceImp>>>getListQuestion="+list);
		return list;
	}

	@Override
	public void updateQuestionStatus(int message2Id) {
		String sql = "UPDATE MESSAGE SET questionStatus=? WHERE message2Id=?";
		// questionStatus becomes 2 for the row with this message2Id.
		Object[] args = new Object[]{2,message2Id};
		SQLite.executeSQL(sql,args);
	}
	
	@Override
	public Message getFirstMessage(String targetId) {
		// Only the smallest message2Id is selected, so only the message2Id field of the returned
		// Message comes from the query.
		String sql = "SELECT Min(message2Id) AS message2Id FROM MESSAGE T WHERE T.targetId=? AND T.receivedUserId=?";
		Message m = SQLite.getFetch(sql, new String[]{targetId,String.valueOf(Preference.acc.getUserId())}, Message.class);
		return m;
	}
	
	@Override
	public void delete() {
		// Clears rows for every user and target, not just the current account.
		String sql = "DELETE FROM MESSAGE";
		SQLite.executeSQL(sql);
	}

}
