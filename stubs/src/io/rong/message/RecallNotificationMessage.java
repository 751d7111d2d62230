// Stand-in for the RongCloud IM client's RecallNotificationMessage: the notice that replaces a recalled
// message (who recalled it, when, and the object name of what it was).
package io.rong.message;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:RecallNtf")
public class RecallNotificationMessage extends MessageContent {

	private String operatorId;
	private long recallTime;
	private String originalObjectName;

	public RecallNotificationMessage(String operatorId, long recallTime, String originalObjectName) {
		this.operatorId = operatorId;
		this.recallTime = recallTime;
		this.originalObjectName = originalObjectName;
	}

	public RecallNotificationMessage(byte[] data) {
		JSONObject json = decodeJson(data);
		operatorId = textOf(json, "operatorId");
		recallTime = json.optLong("recallTime");
		originalObjectName = textOf(json, "originalObjectName");
	}

	@Override
	public byte[] encode() {
		return encodeJson("operatorId", operatorId, "recallTime", recallTime, "originalObjectName", originalObjectName);
	}
}
