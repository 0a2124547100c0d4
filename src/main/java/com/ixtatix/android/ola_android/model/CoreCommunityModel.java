/*
 * Response model for one CommunityBeen under obj; it has no setter, so only deserialization fills
 * it.
 */
package com.ixtatix.android.ola_android.model;

import com.google.gson.annotations.SerializedName;
import com.ixtatix.android.ola_android.been.CommunityBeen;

/**
 * 圈子信息
 */
public class CoreCommunityModel extends CoreBase{

    @SerializedName("obj")
    private CommunityBeen obj;

    public CommunityBeen getObj() {
        return obj;
    }
}
