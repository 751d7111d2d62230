/*
 * Converts chat messages into the app's own Message model, from both live Rong IM SDK messages and
 * server history records. For a live message, the first convert copies ids and timestamps, picks
 * the message type and payload fields by the content's runtime class, and then parses the
 * content's JSON extra for sender details, the question link and the thumbnail. That parsing can
 * override the type and class name. The second convert maps each HistoryMessage field directly and
 * reads sender details from its extra. Both read the receiving user from Preference.acc and set
 * conversation type 3.
 */
package com.midalor.v8;

import android.net.Uri;
import android.text.TextUtils;

import com.midalor.constant.Preference;
import com.midalor.util.LogUtil;
import com.midalor.v5.MessageType;
import com.midalor.v5.bean.CommentMessage;
import com.midalor.v5.bean.DocumentMessage;
import com.midalor.v5.bean.EnjoyMessage;
import com.midalor.v5.bean.QuestionMessage;
import com.midalor.v5.bean.VideoMessage;
import com.midalor.v8.bean.HistoryMessage;
import com.midalor.v8.bean.message.Message;

import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageUtil {

    private static final String TAG = "MessageUtil";

    /**
     * Builds one Message from a Rong IM message. The extra JSON is parsed only after the type
     * branches, so its answer checks can replace the type and class name set there. Preference.acc
     * must be set, because its user id is read without a null check.
     */
    public static Message convert(io.rong.imlib.model.Message messageRC) {

        Message message = new Message();
        message.setMessageId(messageRC.getMessageId());
        message.setTargetId(messageRC.getTargetId());
        message.setSendTime(messageRC.getSentTime());
        message.setReceivedTime(messageRC.getReceivedTime());
        message.setClazzName(messageRC.getObjectName());
        message.setUId(messageRC.getUId());
        message.setReceivedUserId(Preference.acc.getUserId());
        message.setConversationType(3);

        MessageContent messageContent = messageRC.getContent();
        // Stays empty for recall and document content and for unmatched content classes, so the
        // JSON block below is skipped for those. A null extra from any branch also counts as empty
        // for TextUtils.isEmpty.
        String extra = "";

        if (messageContent instanceof TextMessage) {

            TextMessage textMessage = (TextMessage) messageContent;
            extra = textMessage.getExtra();
            message.setContent(textMessage.getContent());
            message.setMessageType(MessageType.TEXT.getValue());
        } else if (messageContent instanceof VoiceMessage) {

            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            extra = voiceMessage.getExtra();
            message.setDuration(voiceMessage.getDuration());
            message.setMessageType(MessageType.VOICE.getValue());
            // The voice URI is only logged here. The url is set later inside the extra block, so a
            // voice message with an empty extra ends up with no url.
            Uri uri = voiceMessage.getUri();
            if (uri != null) {
                LogUtil.i("MIDALOR", "MessageUtil>>>path=" + uri.getPath());
            }
        } else if (messageContent instanceof ImageMessage) {

            ImageMessage imageMessage = (ImageMessage) messageContent;
            extra = imageMessage.getExtra();
            // Only the path component of the remote URI is kept, not its scheme or host.
            message.setUrl(imageMessage.getRemoteUri().getPath());
            message.setMessageType(MessageType.IMAGE.getValue());
        } else if (messageContent instanceof VideoMessage) {

            VideoMessage videoMessage = (VideoMessage) messageContent;
            extra = videoMessage.getExtra();
            message.setUrl(videoMessage.getUrl());
            message.setDuration(videoMessage.getDuration());
            message.setMessageType(MessageType.VIDEO.getValue());
        } else if (messageContent instanceof CommentMessage) {

            CommentMessage commentMessage = (CommentMessage) messageContent;
            extra = commentMessage.getExtra();
            message.setContent(commentMessage.getContent());
            message.setMessageType(MessageType.COMMENT.getValue());
        } else if (messageContent instanceof EnjoyMessage) {

            EnjoyMessage enjoyMessage = (EnjoyMessage) messageContent;
            extra = enjoyMessage.getExtra();
            message.setContent(enjoyMessage.getContent());
            message.setMessageType(MessageType.ENJOY.getValue());
            // Enjoy messages take send type 20 here. The extra block applies 20 again after
            // groupRoleId, so that value does not overwrite it.
            message.setSendType(20);
        } else if (messageContent instanceof QuestionMessage) {

            QuestionMessage questionMessage = (QuestionMessage) messageContent;
            extra = questionMessage.getExtra();
            message.setContent(questionMessage.getContent());
            message.setMessageType(MessageType.QUESTION.getValue());
        } else if (messageContent instanceof RecallNotificationMessage) {

            message.setMessageType(MessageType.RECALL.getValue());

        } else if (messageContent instanceof DocumentMessage) {

            message.setMessageType(MessageType.DOCUMENT.getValue());
            DocumentMessage documentMessage = (DocumentMessage) messageContent;
            message.setFileType(documentMessage.getFileType());
            message.setSize(documentMessage.getSize());
            message.setContent(documentMessage.getContent());
            message.setUrl(documentMessage.getUrl());
        }

        // A missing required key (username, userId, photo, groupRole, quest, icon or id) makes
        // getString or getInt throw, and the catch below handles it. Values already set stay on
        // the message. For example, if id is missing, the question id and send type are kept but
        // no sender fields are set.
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                String username = jsonObject.getString("username");
                int userId = jsonObject.getInt("userId");
                String photo = jsonObject.getString("photo");
                String groupRole = jsonObject.getString("groupRole");
                // Defaults to 0 and is replaced only when questId is present. The answer branches
                // write this value back, so a text answer without questId gets question id 0.
                int questionId = 0;
                String quest = jsonObject.getString("quest");
                String icon = jsonObject.getString("icon");
                if (jsonObject.has("questId")) {
                    questionId = jsonObject.getInt("questId");
                    message.setQuestionId(questionId);
                }
                if (jsonObject.has("groupRoleId")) {
                    int groupRoleId = jsonObject.getInt("groupRoleId");
                    message.setSendType(groupRoleId);
                    if (messageContent instanceof EnjoyMessage) {
                        message.setSendType(20);
                    }
                }
                int id = jsonObject.getInt("id");
                message.setSenderUserId(userId);
                message.setSenderUserName(username);
                message.setSenderUserPhoto(photo);
                message.setSenderUserRole(groupRole);
                message.setQuestion(quest);
                message.setMessage2Id(id);

                /** 回答问题**/
                if (messageContent instanceof TextMessage) {

                    // A non-empty quest turns a text message into a text answer with class name
                    // app:TxtAnswerMsg. An empty quest leaves it a plain text message.
                    if (!TextUtils.isEmpty(quest)) {
                        message.setMessageType(MessageType.TEXT_ANSWER.getValue());
                        message.setClazzName("app:TxtAnswerMsg");
                        message.setQuestionId(questionId);
                    }
                }
                /** 回答语音**/
                else if (messageContent instanceof VoiceMessage) {

                    if (!TextUtils.isEmpty(quest)) {
                        message.setMessageType(MessageType.VOICE_ANSWER.getValue());
                        message.setQuestionId(questionId);
                        message.setClazzName("app:VcAnswerMsg");
                    }
                    VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                    // When an audioCut key is present, the message id is zeroed and the url comes
                    // from icon. Otherwise the url is the path of the voice URI.
                    if (jsonObject.has("audioCut")) {
                        message.setMessageId(0);
                        message.setUrl(icon);
                    } else {
                        message.setUrl(voiceMessage.getUri().getPath());
                    }

                }
                /** 图片**/
                else if (messageContent instanceof ImageMessage) {
                    // For image content, and for video content below, icon becomes the thumbnail.
                    message.setThumb(icon);
                }
                /** 视频**/
                else if (messageContent instanceof VideoMessage) {
                    message.setThumb(icon);
                }

            } catch (Exception e) {
                // Parse failures are only printed. The partly filled message is still logged and
                // returned.
                e.printStackTrace();
            }
        }
        LogUtil.i("MIDALOR", "MessageUtil>>>" + message.toString());
        return message;
    }

    /**
     * Maps each history record, in order, to exactly one Message, even when the record's extra
     * JSON fails to parse. An empty input list gives an empty result.
     */
    public static List<Message> convert(List<HistoryMessage> list) {

        List<Message> data = new ArrayList<>();
        for (HistoryMessage historyMessage : list) {

            Message message = new Message();
            message.setReceivedUserId(Preference.acc.getUserId());
            message.setMessage2Id(historyMessage.getId());
            message.setTargetId(String.valueOf(historyMessage.getActId()));
            message.setContent(historyMessage.getContent());
            message.setClazzName(historyMessage.getType());
            // The record's type string serves as the class name, and through MessageType.value it
            // also supplies the numeric message type.
            message.setMessageType(MessageType.value(historyMessage.getType()).getValue());
            message.setQuestionStatus(historyMessage.getStatus());
            message.setSendTime(historyMessage.getCreateTime());
            message.setUrl(historyMessage.getUrl());
            // url fills both url and thumb. For video records, the thumb is later replaced by icon
            // from the extra.
            message.setThumb(historyMessage.getUrl());
            message.setDuration(historyMessage.getDuration());
            message.setConversationType(3);

            String extra = historyMessage.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    // userId, username, groupRole and photo are each set right after they are
                    // read. If a later key is missing, the earlier values are kept.
                    int userId = jsonObject.getInt("userId");
                    message.setSenderUserId(userId);
                    String username = jsonObject.getString("username");
                    message.setSenderUserName(username);
                    String groupRole = jsonObject.getString("groupRole");
                    message.setSenderUserRole(groupRole);
                    String photo = jsonObject.getString("photo");
                    message.setSenderUserPhoto(photo);

                    // Only video records require icon. If icon is missing, the exception skips the
                    // questId, send type and quest handling.
                    if (MessageType.value(historyMessage.getType()).getValue() == MessageType.VIDEO.getValue()) {
                        String icon = jsonObject.getString("icon");
                        message.setThumb(icon);
                    }

                    if (jsonObject.has("questId")) {
                        int questionId = jsonObject.getInt("questId");
                        message.setQuestionId(questionId);
                    }
                    // When groupRoleId is present, it becomes the send type, forced to 20 for
                    // app:EnjoyMsg records. Without it, question and comment records get send type
                    // 1, and other records are left as they are.
                    if (jsonObject.has("groupRoleId")) {
                        int groupRoleId = jsonObject.getInt("groupRoleId");
                        message.setSendType(groupRoleId);
                        if (TextUtils.equals("app:EnjoyMsg", historyMessage.getType())) {
                            message.setSendType(20);
                        }
                    } else {
                        if (message.getMessageType() == MessageType.QUESTION.getValue() || message.getMessageType() == MessageType.COMMENT.getValue()) {
                            message.setSendType(1);
                        }
                    }
                    // quest is read last and is required. A record without it still keeps every
                    // field set above.
                    String quest = jsonObject.getString("quest");
                    message.setQuestion(quest);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            data.add(message);
        }
        return data;
    }
}
