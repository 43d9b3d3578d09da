/*
 * Plain holder for a user's profile fields and a login flag, with no validation or persistence of
 * its own.
 */
package com.zenmenix.bbsframework.data;

public final class UserInfo {
    private String signature;
    private String email;
    private String username;
    private String avatar;
    /**
     * Starts false and only setLoggedIn changes it, so a new object reports not logged in.
     */
    private boolean loggedIn;
//获取邮箱
    public final String getEmail() {
        return email;
    }
//设置签名
    public final void setSignature(String sig1) {
        signature = sig1;
    }
//设置登录状态
    public final void setLoggedIn(boolean login) {
        loggedIn = login;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setEmail(String email1) {
        email = email1;
    }

    public final String getUsername() {
        return username;
    }
//设置头像
    public final void setAvatar(String avatar1) {
        avatar = avatar1;
    }
//设置用户名
    public final void setUsername(String username1) {
        username = username1;
    }
//获得登录状态
    public final boolean isLoggedIn() {
        return loggedIn;
    }
}
