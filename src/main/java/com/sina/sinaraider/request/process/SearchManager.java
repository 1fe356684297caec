/*
 * Runs keyword searches. Each searchCategoryN method fixes a type code from 3 to 6 and calls
 * doSearch. doSearch builds a pageable GET to the search path and queues it through
 * RequestDispatcher. The caller's SearchListener is wrapped in SearchResultCallback, which turns
 * the task result into onSuccess or onFailure.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.SearchRequestModel;
import com.sina.sinaraider.returnmodel.SearchResultModel;
import com.sina.sinaraider.util.AppUtil;

public class SearchManager {
	private static SearchManager instance = null;

	public static synchronized SearchManager getInstance() {
		if (instance == null) {
			instance = new SearchManager();
		}
		return instance;
	}

	/**
	 * Adapts the request engine's callback to SearchListener. If the SearchListener is null, the
	 * result is dropped unreported.
	 */
	class SearchResultCallback implements ResultCallBackListener {
		SearchListener callback;

		public SearchResultCallback(SearchListener callback) {
			this.callback = callback;
		}

		@Override
		public void resultCallBack(TaskModel taskModel) {
			SearchResultModel resultModel = null;
			if (this.callback != null) {
				String result = taskModel.getResult();
				// Success needs the success code, matched ignoring case, and a non-null return
				// model. onSuccess also receives the TaskModel itself.
				if (ApiConstants.successCode.equalsIgnoreCase(result)
						&& taskModel.getReturnModel() != null) {
					resultModel = new SearchResultModel();
					resultModel = (SearchResultModel) taskModel.getReturnModel();
					this.callback.onSuccess(resultModel, taskModel);
				} else {
					this.callback.onFailure();
				}
			}
		}
	}

	public void searchCategory3(int pn, int ps, String key, String maxId,
			String relatedGame, SearchListener callback) {
		doSearch(pn, ps, key, maxId, relatedGame, 3, callback);
	}

	public void searchCategory4(int pn, int ps, String key , String maxId, String relatedGame,SearchListener callback) {
		doSearch(pn, ps, key, maxId, relatedGame , 4, callback);
	}

	public void searchCategory5(int pn, int ps, String key, String maxId, String relatedGame,SearchListener callback) {
		doSearch(pn, ps, key, maxId, relatedGame, 5, callback);
	}

	/**
	 * Type 6 takes no related game, so null is sent in its place.
	 */
	public void searchCategory6(int pn, int ps, String key, String maxId,SearchListener callback) {
		doSearch(pn, ps, key, maxId, null, 6, callback);
	}

	private void doSearch(int pn, int ps, String key, String maxId, String relatedGame ,int type,
			SearchListener callback) {
		String baseUrl = ApiConstants.apiBaseUrl;
		String path = ApiConstants.searchPath;

		RequestBuilder requestBuilder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get)
				.setCacheEnabled(true)
				.setDbCacheEnabled(false)
				.setPageable(true)
				.setTimeout(ApiConstants.connectTimeoutSeconds)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(SearchResultModel.class);

		SearchRequestModel requestModel = new SearchRequestModel(baseUrl, path);
		requestModel.setCount(ps);
		// The keyword is passed through AppUtil.stripUnsupportedChars before it is sent. maxId,
		// page and count go out as given.
		requestModel.setKeyword(AppUtil.stripUnsupportedChars(key));
		requestModel.setMax_id(maxId);
		requestModel.setPage(pn);
		requestModel.setRelatedGame(relatedGame);
		requestModel.setType(type);

		// The six-argument sendRequest shows a popup when the device is offline but still queues
		// the task. The first argument true makes buildTask use a network fetch, and pn is
		// recorded as the task's page.
		RequestDispatcher.sendRequest(true, pn, requestModel, requestBuilder,
				new SearchResultCallback(callback), null);

	}


	public interface SearchListener {
		void onSuccess(SearchResultModel data, TaskModel taskModel);
		void onFailure();
	}
}
