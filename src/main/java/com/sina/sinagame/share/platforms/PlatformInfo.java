/*
 * Holds one platform's configuration as its type plus an ordered list of strings, which
 * PlatformManager fills from a resource array. Each accessor reads one fixed position: 0 name, 1
 * app key, also returned as the app ID, 2 secret, 3 redirect URL, 4 scope, 5 and 6 the
 * share-specific key and secret.
 */
package com.sina.sinagame.share.platforms;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlatformInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private PlatformType type;
	/**
	 * Created lazily by addSegment and stays null until the first segment is added.
	 */
	private List<String> segments;

	public PlatformInfo() {
	}

	public PlatformInfo(PlatformType type) {
		this.type = type;
	}

	public PlatformType getType() {
		return type;
	}

	public void addSegment(String segment) {
		if (segments == null) {
			segments = new ArrayList<String>();
		}
		segments.add(segment);
	}

	public String getSegment(int at) {
		// An index past the end gives null instead of throwing; e.g. with three segments,
		// getSegment(4) for the scope returns null.
		return (segments != null && segments.size() > at) ? segments.get(at) : null;
	}

	// PlatformType=0
	public String getName() {
		// Segment 0 is the platform name as written in the resource, in its original case.
		return getSegment(0);
	}

	// PlatformType=0
	// AppKey=1
	public String getAppKey() {
		return getSegment(1);
	}

	// PlatformType=0
	// AppKey=1
	// AppSecret=2
	public String getAppSecret() {
		return getSegment(2);
	}

	// PlatformType=0
	// AppKey=1
	// AppSecret=2
	// RedirectURL=3
	// Scope=4
	public String getRedirectUrl() {
		return getSegment(3);
	}

	// PlatformType=0
	// AppKey=1
	// AppSecret=2
	// RedirectURL=3
	// Scope=4
	public String getScope() {
		return getSegment(4);
	}

	// type=0
	// AppId=1，这个AppId就是AppKey
	public String getAppId() {
		return getAppKey();
	}

	// AppKey=5 自定义AppKey
	// AppSecret=6 自定义AppSecret

	public String getAppKeyForShare() {
		return getSegment(5);
	}

	public String getAppSecretForShare() {
		return getSegment(6);
	}
}
