/*
 * Only fixes the type of the request, reusing the mark and action fields of
 * MarkActionRequestModel.
 */
package com.sina.sinaraider.requestmodel;

/**
 * 攻略收藏请求参数：mark 攻略id（逗号分隔），action 0收藏 1取消收藏 2查询
 */
public class CollectRequestModel extends MarkActionRequestModel {

	private static final long serialVersionUID = 1L;

	public CollectRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}
}
