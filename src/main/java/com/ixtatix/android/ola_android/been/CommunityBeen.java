package com.ixtatix.android.ola_android.been;

/**
 * 圈子. Gson matches JSON keys by field name.
 */
public class CommunityBeen {

    /**
     * id : 主键id
     * name : 圈子名称
     * description : 描述
     * logoImg : 圈子头像
     * memberCount : 成员数
     * postCount : 帖子数
     * shortKey : 圈子号
     * joinStatus : 加入状态, 2已加入
     */

    private String id;
    private String name;
    private String description;
    private String logoImg;
    private int memberCount;
    private int postCount;
    private String shortKey;
    private int joinStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public String getShortKey() {
        return shortKey;
    }

    public int getJoinStatus() {
        return joinStatus;
    }
}
