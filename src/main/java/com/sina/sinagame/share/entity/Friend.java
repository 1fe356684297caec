/*
 * Mutable bean with a setter for every field; nickname, avatar and checked have no getter, so in
 * this class they can be written but not read back.
 */
package com.sina.sinagame.share.entity;

import java.io.Serializable;

/**
 * A friend of a platform account: the owning account, the platform (type name), the friend's id,
 * nickname and avatar, and whether the user checked it in a list.
 */
public class Friend implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	private String type;
	private String id;
	private String nickname;
	private String avatar;
	/**
	 * Defaults to false, so a new friend starts unchecked.
	 */
	private boolean checked;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
