// Stand-in for the RongCloud IM client's RongIMClient (chat client; its cloud is not reachable here). It does
// the client's work locally: connect() with a token connects and reports the status; new messages come in
// through deliver(), decoded by their registered type, kept in the history when their type is persisted, and
// handed to the receive listener on the main thread; history pages and recalls work on the kept messages. All
// callbacks and listeners run on the main thread. The cloud's part is played by the replacement server: when
// the system property midalor.api names its API (".../api"), a connected client asks its chat-cloud entry
// point (".../rong") every 200 ms for the new messages of its user's rooms and delivers them the same way.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongIMClient {

	private static final String TAG = "RongIMClient";

	private static RongIMClient instance;

	private final Map<String, Class<? extends MessageContent>> types =
			new HashMap<String, Class<? extends MessageContent>>();
	/** Received persisted messages, oldest first. */
	private final List<Message> history = new ArrayList<Message>();
	/** Messages that came in while not connected, handed on at the next connect. */
	private final List<Message> pending = new ArrayList<Message>();
	private int lastMessageId;
	private String userId;
	private volatile ConnectionStatusListener.ConnectionStatus status =
			ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
	private volatile OnReceiveMessageListener receiveListener;
	private volatile RecallMessageListener recallListener;
	private volatile ConnectionStatusListener statusListener;
	private Thread poller;

	private RongIMClient() {
		register(TextMessage.class);
		register(ImageMessage.class);
		register(VoiceMessage.class);
		register(CommandMessage.class);
		register(RecallNotificationMessage.class);
	}

	/** Runs the task on the main thread, after the current one. */
	private static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}

	public static synchronized RongIMClient getInstance() {
		if (instance == null) {
			instance = new RongIMClient();
		}
		return instance;
	}

	/**
	 * Starts a fresh client: disconnected, with the built-in message types and no messages.
	 */
	public static synchronized void init(Context context, String appKey) {
		instance = new RongIMClient();
	}

	/**
	 * Lets the client decode messages of this type (named by its MessageTag).
	 */
	public static void registerMessageType(Class<? extends MessageContent> type) {
		getInstance().register(type);
	}

	private synchronized void register(Class<? extends MessageContent> type) {
		MessageTag tag = type.getAnnotation(MessageTag.class);
		if (tag == null) {
			throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
		}
		types.put(tag.value(), type);
	}

	public static void setConnectionStatusListener(ConnectionStatusListener listener) {
		getInstance().statusListener = listener;
	}

	public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		getInstance().receiveListener = listener;
	}

	public static void setRecallMessageListener(RecallMessageListener listener) {
		getInstance().recallListener = listener;
	}

	/**
	 * Connects with the token; the token names the user. An empty token is reported as incorrect.
	 */
	public static RongIMClient connect(String token, ConnectCallback callback) {
		RongIMClient client = getInstance();
		client.doConnect(token, callback);
		return client;
	}

	private synchronized void doConnect(final String token, final ConnectCallback callback) {
		if (TextUtils.isEmpty(token)) {
			post(new Runnable() {
				@Override
				public void run() {
					if (callback != null) {
						callback.onTokenIncorrect();
					}
				}
			});
			return;
		}
		status = ConnectionStatusListener.ConnectionStatus.CONNECTING;
		reportStatus(status);
		post(new Runnable() {
			@Override
			public void run() {
				synchronized (RongIMClient.this) {
					userId = token;
					status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
				}
				ConnectionStatusListener listener = statusListener;
				if (listener != null) {
					listener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
				}
				if (callback != null) {
					callback.onSuccess(token);
				}
				synchronized (RongIMClient.this) {
					List<Message> queued = new ArrayList<Message>(pending);
					pending.clear();
					for (int i = 0; i < queued.size(); i++) {
						receive(queued.get(i), queued.size() - 1 - i);
					}
					startPolling();
				}
			}
		});
	}

	/** Called with the lock held: starts the thread that fetches this user's new room messages from the cloud. */
	private void startPolling() {
		final String api = System.getProperty("midalor.api");
		if (api == null || poller != null) {
			return;
		}
		final String cloud = api.substring(0, api.lastIndexOf('/')) + "/rong";
		poller = new Thread("rong-cloud") {
			@Override
			public void run() {
				long after = 0;
				while (instance == RongIMClient.this) {
					try {
						if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
							after = fetch(cloud, after);
						}
						Thread.sleep(200);
					} catch (InterruptedException e) {
						return;
					} catch (Exception e) {
						Log.w(TAG, "cannot reach the chat cloud", e);
					}
				}
			}
		};
		poller.setDaemon(true);
		poller.start();
	}

	/** Delivers the cloud's messages after the given entry; returns the last entry seen. */
	private long fetch(String cloud, long after) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(cloud + "?after=" + after + "&token="
				+ URLEncoder.encode(userId, "UTF-8")).openConnection();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		}
		JSONArray list = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject e = list.getJSONObject(i);
			after = Math.max(after, e.getLong("id"));
			Class<? extends MessageContent> type;
			synchronized (this) {
				type = types.get(e.getString("objectName"));
			}
			if (type == null) {
				continue;
			}
			byte[] data = e.getJSONObject("content").toString().getBytes(StandardCharsets.UTF_8);
			Message m = Message.obtain(e.getString("targetId"), Conversation.ConversationType.GROUP,
					type.getConstructor(byte[].class).newInstance((Object) data));
			m.setUId(e.isNull("uId") ? null : e.getString("uId"));
			m.setSentTime(e.optLong("sentTime"));
			arrive(m);
		}
		return after;
	}

	private void reportStatus(final ConnectionStatusListener.ConnectionStatus reported) {
		post(new Runnable() {
			@Override
			public void run() {
				ConnectionStatusListener listener = statusListener;
				if (listener != null) {
					listener.onChanged(reported);
				}
			}
		});
	}

	public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
		return status;
	}

	/**
	 * The one way new messages come in (in place of the cloud). The content is decoded through its registered
	 * type as it would be off the wire; a message of an unregistered type is dropped. A message without UId or
	 * sent time gets them here. A RecallNotificationMessage with the UId of a kept message recalls that
	 * message. While not connected, messages wait for the next connect.
	 */
	public static void deliver(Message message) {
		getInstance().arrive(message);
	}

	private synchronized void arrive(Message message) {
		MessageContent content = message == null ? null : decode(message.getContent());
		if (content == null) {
			return;
		}
		message.setContent(content);
		if (message.getUId() == null) {
			message.setUId(UUID.randomUUID().toString());
		}
		if (message.getSentTime() == 0) {
			message.setSentTime(System.currentTimeMillis());
		}
		if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
			receive(message, 0);
		} else {
			pending.add(message);
		}
	}

	private MessageContent decode(MessageContent content) {
		MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
		Class<? extends MessageContent> type = tag == null ? null : types.get(tag.value());
		if (type == null) {
			Log.w(TAG, "dropped a message of an unregistered type");
			return null;
		}
		try {
			return type.getConstructor(byte[].class).newInstance((Object) content.encode());
		} catch (Exception e) {
			Log.w(TAG, "cannot decode " + tag.value(), e);
			return null;
		}
	}

	/** Called with the lock held. */
	private void receive(final Message message, final int left) {
		message.setReceivedTime(System.currentTimeMillis());
		if (message.getContent() instanceof RecallNotificationMessage) {
			Message original = findByUId(message.getUId());
			if (original != null) {
				original.setContent(message.getContent());
				notifyRecalled(original.getMessageId(), (RecallNotificationMessage) message.getContent());
			}
			return;
		}
		message.setMessageId(++lastMessageId);
		MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
		if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
			history.add(message);
		}
		post(new Runnable() {
			@Override
			public void run() {
				OnReceiveMessageListener listener = receiveListener;
				if (listener != null) {
					listener.onReceived(message, left);
				}
			}
		});
	}

	private Message findByUId(String uId) {
		for (Message m : history) {
			if (TextUtils.equals(m.getUId(), uId)) {
				return m;
			}
		}
		return null;
	}

	private Message findById(int messageId) {
		for (Message m : history) {
			if (m.getMessageId() == messageId) {
				return m;
			}
		}
		return null;
	}

	private void notifyRecalled(final int messageId, final RecallNotificationMessage notice) {
		post(new Runnable() {
			@Override
			public void run() {
				RecallMessageListener listener = recallListener;
				if (listener != null) {
					listener.onMessageRecalled(messageId, notice);
				}
			}
		});
	}

	/**
	 * Up to count kept messages of the conversation older than oldestMessageId (the newest ones when it is
	 * 0 or less), newest first.
	 */
	public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
			ResultCallback<List<Message>> callback) {
		getHistoryMessages(type, targetId, null, oldestMessageId, count, RongCommonDefine.GetMessageDirection.FRONT,
				callback);
	}

	/**
	 * As above, only messages of the object name (all when it is null).
	 */
	public synchronized void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName,
			int oldestMessageId, int count, RongCommonDefine.GetMessageDirection direction,
			final ResultCallback<List<Message>> callback) {
		final List<Message> page = new ArrayList<Message>();
		for (int i = history.size() - 1; i >= 0 && page.size() < count; i--) {
			Message m = history.get(i);
			if (m.getConversationType() == type && TextUtils.equals(m.getTargetId(), targetId)
					&& (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId)
					&& (objectName == null || objectName.equals(m.getObjectName()))) {
				page.add(m);
			}
		}
		post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(page);
			}
		});
	}

	public synchronized void getMessage(int messageId, final ResultCallback<Message> callback) {
		final Message message = findById(messageId);
		post(new Runnable() {
			@Override
			public void run() {
				if (message != null) {
					callback.onSuccess(message);
				} else {
					callback.onError(ErrorCode.MESSAGE_NOT_FOUND);
				}
			}
		});
	}

	/**
	 * Turns the kept message into a recall notice by this user, then reports it to the callback and to the
	 * recall listener. Needs a connection.
	 */
	public synchronized void recallMessage(Message message, final ResultCallback<RecallNotificationMessage> callback) {
		final Message kept = status == ConnectionStatusListener.ConnectionStatus.CONNECTED && message != null
				? findById(message.getMessageId()) : null;
		if (kept == null) {
			final ErrorCode error = status == ConnectionStatusListener.ConnectionStatus.CONNECTED
					? ErrorCode.MESSAGE_NOT_FOUND : ErrorCode.NOT_CONNECTED;
			post(new Runnable() {
				@Override
				public void run() {
					callback.onError(error);
				}
			});
			return;
		}
		final RecallNotificationMessage notice = new RecallNotificationMessage(userId, System.currentTimeMillis(),
				kept.getObjectName());
		kept.setContent(notice);
		post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(notice);
			}
		});
		notifyRecalled(kept.getMessageId(), notice);
	}

	public static abstract class ResultCallback<T> {

		public abstract void onSuccess(T t);

		public abstract void onError(ErrorCode errorCode);
	}

	public static abstract class ConnectCallback extends ResultCallback<String> {

		/** The token cannot be used; a new one is needed. */
		public abstract void onTokenIncorrect();
	}

	public enum ErrorCode {
		NOT_CONNECTED("未连接"),
		MESSAGE_NOT_FOUND("消息不存在");

		private final String message;

		ErrorCode(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	}

	public interface ConnectionStatusListener extends ConnectionStatusNames {

		void onChanged(ConnectionStatus status);

		enum ConnectionStatus {
			CONNECTED("连接成功"),
			CONNECTING("连接中"),
			DISCONNECTED("断开连接"),
			NETWORK_UNAVAILABLE("网络不可用"),
			KICKED_OFFLINE_BY_OTHER_CLIENT("在其他设备登录");

			private final String message;

			ConnectionStatus(String message) {
				this.message = message;
			}

			public String getMessage() {
				return message;
			}
		}
	}

	/**
	 * Lets an implementer of ConnectionStatusListener name the status as
	 * ConnectionStatusListener.ConnectionStatus (as APP's listener does).
	 */
	public interface ConnectionStatusNames {

		interface ConnectionStatusListener extends RongIMClient.ConnectionStatusListener {
		}
	}

	public interface OnReceiveMessageListener {

		/**
		 * @param left how many more messages of this batch follow
		 */
		boolean onReceived(Message message, int left);
	}

	public interface RecallMessageListener {

		void onMessageRecalled(int messageId, RecallNotificationMessage notice);
	}
}
