package com.ixtatix.android.ola_android.model;

//http请求, 关注人数; callers read only success and msg
public class CorePeopleCountModel extends CoreBase {
}
