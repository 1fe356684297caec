/*
 * Mutable record of one account with a full set of getters and setters, plus helpers that work
 * with AccountManager. checkChanged tells whether new values differ, update overwrites every
 * field, and cloneAttributes, the chaining update methods and submit let a caller edit a copy and
 * hand it back. No method checks its input, so any field may hold null.
 */
package com.sina.sinagame.usercredit;

import java.io.Serializable;
import java.util.Date;

/**
 * One social-platform account as AccountManager keeps it: the platform's user id (userName, also the
 * account key), profile, protocol (the PlatformType name), access token (resource), priority (1 marks the
 * current account) and its sync and expiry times.
 */
public class AccountItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;
    private String nickName;
    private String avatar;
    private String gender;
    private String protocol;
    private String unionName;
    private String resource;
    private String password;
    private int priority;
    private Date lastSync;
    private Date expiresin;

    /**
     * Takes the values in the order cloneAttributes passes them, which differs from the parameter
     * order of checkChanged and update.
     */
    public AccountItem(String userName, String nickName, String avatar, String gender, String protocol,
            String unionName, String resource, String password, int priority, Date lastSync, Date expiresin) {
        this.userName = userName;
        this.nickName = nickName;
        this.avatar = avatar;
        this.gender = gender;
        this.protocol = protocol;
        this.unionName = unionName;
        this.resource = resource;
        this.password = password;
        this.priority = priority;
        this.lastSync = lastSync;
        this.expiresin = expiresin;
    }

    /**
     * Returns the same field as getUserName.
     */
    public String getAccount() {
        return userName;
    }

    /**
     * True when any of the given values differs from this item's.
     */
    public boolean checkChanged(String account, String nickname, String avatar, String gender, String password,
            String resource, int priority, String protocol, String unionName, Date expiresin) {
        // Compares every field except lastSync, so values that differ only in their sync time give
        // false; a priority of 1 against a stored 0, for example, gives true.
        return !same(userName, account) || !same(nickName, nickname) || !same(this.avatar, avatar)
                || !same(this.gender, gender) || !same(this.password, password) || !same(this.resource, resource)
                || this.priority != priority || !same(this.protocol, protocol) || !same(this.unionName, unionName)
                || !same(this.expiresin, expiresin);
    }

    public void update(String account, String nickname, String avatar, String gender, String password,
            String resource, int priority, String protocol, String unionName, Date lastSync, Date expiresin) {
        // Overwrites all fields, lastSync included, whether or not checkChanged reported a
        // difference.
        this.userName = account;
        this.nickName = nickname;
        this.avatar = avatar;
        this.gender = gender;
        this.password = password;
        this.resource = resource;
        this.priority = priority;
        this.protocol = protocol;
        this.unionName = unionName;
        this.lastSync = lastSync;
        this.expiresin = expiresin;
    }

    /**
     * A detached copy: edits on it reach AccountManager only through submit().
     */
    public AccountItem cloneAttributes() {
        // The copy gets the same Date objects, not copies, so mutating a date through it also
        // changes this item.
        return new AccountItem(userName, nickName, avatar, gender, protocol, unionName, resource, password, priority,
                lastSync, expiresin);
    }

    public AccountItem updateNickName(String nickName) {
        // Returns this so edits chain, as in item.cloneAttributes().updateNickName(name).submit().
        this.nickName = nickName;
        return this;
    }

    public AccountItem updateAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public AccountItem updateGender(String gender) {
        this.gender = gender;
        return this;
    }

    /**
     * Stores this item's values in AccountManager (written and announced as a change).
     */
    public void submit() {
        AccountManager.getInstance().updateAccount(this);
    }

    private static boolean same(Object a, Object b) {
        // Equality that accepts nulls: two nulls count as the same, while null and an empty string
        // differ.
        return a == null ? b == null : a.equals(b);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Date getLastSync() {
        return lastSync;
    }

    public void setLastSync(Date lastSync) {
        this.lastSync = lastSync;
    }

    public Date getExpiresin() {
        return expiresin;
    }

    public void setExpiresin(Date expiresin) {
        this.expiresin = expiresin;
    }

    @Override
    public String toString() {
        // Lists only some fields; avatar, gender, unionName, resource and password are left out.
        return "AccountItem{account=" + userName + ", nickName=" + nickName + ", protocol=" + protocol
                + ", priority=" + priority + ", lastSync=" + lastSync + ", expiresin=" + expiresin + "}";
    }
}
