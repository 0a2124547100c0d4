package com.ixtatix.android.ola_android.been;

import java.util.List;

/**
 * 帖子评论, comments holds the replies under it. Gson matches JSON keys by field name.
 */
public class CorePostCommentBean {

    /**
     * id : 主键id
     * authorName : 评论人昵称
     * content : 内容
     * replyToName : 被回复人昵称, 直接评论时为null
     * comments : 回复列表
     */

    private String id;
    private String authorName;
    private String content;
    private String replyToName;
    private List<CorePostCommentBean> comments;

    public String getAuthorName() {
        return authorName;
    }

    public String getContent() {
        return content;
    }

    public String getReplyToName() {
        return replyToName;
    }

    public List<CorePostCommentBean> getComments() {
        return comments;
    }
}
