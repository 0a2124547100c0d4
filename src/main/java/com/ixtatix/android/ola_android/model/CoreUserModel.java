/*
 * Holds a user's profile as the server sends it. Every value is a string, including counts and
 * measures such as login_count, height and weight. Each field has a plain getter and setter with
 * no checks or conversion, so callers parse numbers themselves, and Gson leaves null for any key
 * the JSON lacks. CoreUser wraps one instance and reads id from it in getUserId.
 */
package com.ixtatix.android.ola_android.model;

/**
 * 用户信息. Gson matches JSON keys by field name, and all values are strings.
 */
public class CoreUserModel {

    /**
     * id : 主键id
     * account : 账号
     * password : 密码
     * phone : 手机号
     * login_count : 登录次数
     * state : 状态
     * user_type : 用户类型
     * user_level : 用户等级, ORDINARY 为普通用户
     * user_name : 用户名
     * user_nick_name : 昵称
     * header_img : 头像地址
     * synopsis : 简介
     * sex : 性别
     * height : 身高
     * weight : 体重
     * birthday : 生日
     * address : 地址
     * explain : 说明
     */

    private String id;
    private String account;
    private String password;
    private String phone;
    /**
     * This count is held as text, for example "12". Integer.parseInt is needed before any
     * arithmetic, and it throws on a null or empty value.
     */
    private String login_count;
    private String state;
    private String user_type;
    /**
     * Compare this value with equals, not ==, because it is a String. Writing
     * "ORDINARY".equals(getUser_level()) also avoids a null pointer when the level is unset.
     */
    private String user_level;
    private String user_name;
    private String user_nick_name;
    private String header_img;
    private String synopsis;
    private String sex;
    /**
     * Stored as text such as "170". Parse it before computing with it, and expect null when the
     * server omits it.
     */
    private String height;
    private String weight;
    private String birthday;
    private String address;
    private String explain;

    /**
     * CoreUser.isLogin calls this through getUserId, so a null or empty id here makes isLogin
     * return false even when the other fields are filled.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLogin_count() {
        return login_count;
    }

    public void setLogin_count(String login_count) {
        this.login_count = login_count;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public String getHeader_img() {
        return header_img;
    }

    public void setHeader_img(String header_img) {
        this.header_img = header_img;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
