/*
 * Only fixes the type of the request; the mark and action fields come from MarkActionRequestModel.
 */
package com.sina.sinaraider.requestmodel;

/**
 * 关注游戏请求参数：mark 游戏id（逗号分隔），action 0取消关注 1关注 2关注列表
 */
public class AttendGameRequestModel extends MarkActionRequestModel {

	private static final long serialVersionUID = 1L;

	public AttendGameRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}
}
