/*
 * Builds a signed page request for the current user, which callers such as WithdrawRequester then
 * send.
 */
package com.sina.sinaraider.request.process;

import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.UserPageRequestModel;
import com.sina.sinaraider.sharesdk.UserManager;

/**
 * 当前用户的分页列表请求
 */
public class UserPageRequests {

	/**
	 * path 的第 page 页（从 1 开始），maxId 为已显示的最后一条记录（第一页为 null）
	 */
	public static UserPageRequestModel createPageRequest(String path, int page, String maxId) {
		UserPageRequestModel model = new UserPageRequestModel(ApiConstants.apiBaseUrl, path);
		// Credentials are read from UserManager at call time.
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		model.setPage(page);
		// The page size is always ApiConstants.pageSize; callers choose only page and maxId.
		model.setCount(ApiConstants.pageSize);
		model.setMax_id(maxId);
		return model;
	}
}
