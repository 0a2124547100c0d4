/*
 * Holds one message and also carries a push message to a dialog. Its fields are plain strings, and
 * only some of them have getters.
 */
package com.ixtatix.android.ola_android.model;

//消息, 推送消息也由它传给对话框
public class CoreMessageModel {

    /**
     * id : 主键id
     * user_id : 申请人用户id
     * message_type : 消息类型
     * content : 内容
     * title : 标题
     */

    private String id;
    private String user_id;
    private String message_type;
    private String content;
    private String title;

    /**
     * An explicit empty constructor lets callers create an instance and then set id and content
     * before passing it on.
     */
    public CoreMessageModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }
}
