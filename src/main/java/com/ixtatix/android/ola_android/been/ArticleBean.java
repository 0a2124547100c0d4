package com.ixtatix.android.ola_android.been;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子(文章). Serializable so it can travel in an intent extra; also the row of the local
 * history table. Gson matches JSON keys by field name.
 */
public class ArticleBean implements Serializable {

    /**
     * id : 主键id
     * subject : 标题
     * postName : 所属圈子名称
     * saveTime : 本地浏览记录保存时间, 毫秒
     * author : 作者id
     * authorName : 作者昵称
     * authorHeader : 作者头像
     * readCount : 阅读数
     * likeCount : 点赞数
     * commentCount : 评论数
     * createTime : 创建时间, 毫秒数字字符串
     * content : 内容 html
     * likeStatus : 点赞状态 0未点赞
     * sortVal : 排序值, 分页时传回服务器
     * thumbnails : 缩略图地址
     */

    private String id;
    private String subject;
    private String postName;
    private long saveTime;
    private String author;
    private String authorName;
    private String authorHeader;
    private int readCount;
    private int likeCount;
    private int commentCount;
    private String createTime;
    private String content;
    private int likeStatus;
    private double sortVal;
    private List<String> thumbnails;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorHeader() {
        return authorHeader;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public double getSortVal() {
        return sortVal;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }
}
