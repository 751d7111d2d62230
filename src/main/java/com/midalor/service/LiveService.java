package com.midalor.service;

import com.midalor.v8.bean.message.Message;

import java.util.List;

/**
 * Local store for live-room Message records. Every read is scoped by liveId. delete and the three
 * update methods take no liveId, so the implementation sets their scope. The insert methods return
 * the affected row count.
 */
public interface LiveService {
    /**
     * 插入
     *
     * @param entity 要插入的对象
     * @return 受影响行
     */
    long insert(Message entity);

    /**
     * 插入
     *
     * @param entities 要插入的对象列表
     * @return 受影响行
     */
    long insert(List<Message> entities);

    /**
     * 删除
     */
    void delete();

    /**
     * 拉取列表
     *
     * @return 列表
     */
    List<Message> getList(String liveId);

    /**
     * 拉取所有
     *
     * @return 列表
     */
    List<Message> getListAll(String liveId);

    /**
     * 拉取列表
     *
     * @param offset 偏移
     * @return 列表
     */
    List<Message> getList(String liveId, long offset);

    /**
     * 拉取讨论
     *
     * @return 列表
     */
    List<Message> getListDiscuss(String liveId);

    /**
     * 拉取所有讨论
     *
     * @return 列表
     */
    List<Message> getListDiscussAll(String liveId);

    /**
     * 拉取讨论
     *
     * @param offest 偏移
     * @return 列表
     */
    List<Message> getListDiscuss(String liveId, long offest);

    /**
     * 拉取问题
     *
     * @return 列表
     */
    List<Message> getListQuestion(String liveId);

    /**
     * 更新消息已读状态
     *
     * @param value 已读状态
     */
    void updateReadStatus(int value);

    /**
     * 更新问题状态
     *
     * @param value 问题状态
     */
    void updateQuestionStatus(int value);

    /**
     * 更新撤回状态
     *
     * @param value 撤回状态
     */
    void updateRecall(int value);

    /**
     * 获得第一条消息
     *
     * @return 消息
     */
    Message getFirstMessage(String liveId);
}
