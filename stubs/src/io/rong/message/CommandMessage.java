// Stand-in for the RongCloud IM client's CommandMessage (a command to the app: a name and its data). It is
// delivered but not kept in the history.
package io.rong.message;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CommandMsg", flag = MessageTag.NONE)
public class CommandMessage extends MessageContent {

	private String name;
	private String data;

	private CommandMessage() {
	}

	public CommandMessage(byte[] bytes) {
		JSONObject json = decodeJson(bytes);
		name = textOf(json, "name");
		data = textOf(json, "data");
	}

	public static CommandMessage obtain(String name, String data) {
		CommandMessage message = new CommandMessage();
		message.name = name;
		message.data = data;
		return message;
	}

	@Override
	public byte[] encode() {
		return encodeJson("name", name, "data", data);
	}

	public String getData() {
		return data;
	}
}
