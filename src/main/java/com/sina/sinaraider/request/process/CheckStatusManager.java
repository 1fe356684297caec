/*
 * Keeps four feature switches (download, rate, review, recommend) in the "checkStatus" preferences
 * and refreshes them from the server. fetchStatus queues a GET whose CheckStatusCallback writes
 * the answer back through saveStatuses. The is...Enabled getters read the stored values, and
 * getStatusCode packs them into a four-character string. Until a value is stored, download, rate
 * and review default to true, or to false on a channel in the configured switch list. Recommend
 * always defaults to false.
 */
package com.sina.sinaraider.request.process;

import android.content.Context;
import android.text.TextUtils;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.CheckStatusRequestModel;
import com.sina.sinaraider.returnmodel.CheckStatusModel;
import com.sina.sinaraider.usercredit.ConfigurationManager;
import com.sina.sinaraider.util.PreferenceUtil2;

public class CheckStatusManager {
	private static CheckStatusManager instance = null;

	private CheckStatusManager() {

	}

	public static synchronized CheckStatusManager getInstance() {
		if (instance == null) {
			instance = new CheckStatusManager();
		}
		return instance;
	}

	/**
	 * Gives one digit per flag in the order download, review, rate, recommend, with "1" for on.
	 * For example, download on, review off, rate on and recommend off give "1010". This order
	 * differs from the saveStatuses parameter order.
	 */
	public String getStatusCode(Context context) {
		String downloadFlag = isDownloadEnabled(context) ? "1" : "0";
		String reviewFlag = isReviewEnabled(context) ? "1" : "0";
		String rateFlag = isRateEnabled(context) ? "1" : "0";
		String shareFlag = isRecommendEnabled(context) ? "1" : "0";

		return downloadFlag + reviewFlag + rateFlag + shareFlag;
	}

	public void fetchStatus(Context context, CheckStatusListener callback) {
		requestStatus(context, callback);
	}

	private void requestStatus(Context context, CheckStatusListener callback) {
		String baseUrl = ApiConstants.apiBaseUrl;
		String path = ApiConstants.cfSwiftPath;

		RequestBuilder requestBuilder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get)
				.setCacheEnabled(false)
				.setDbCacheEnabled(false)
				.setPageable(false)
				.setTimeout(ApiConstants.connectTimeoutSeconds)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(CheckStatusModel.class);

		CheckStatusRequestModel requestModel = new CheckStatusRequestModel(baseUrl, path);

		// The five-argument sendRequest shows no offline popup. Because its first argument is
		// true, buildTask queues a network fetch only and never consults the memory or db cache.
		RequestDispatcher.sendRequest(true, requestModel, requestBuilder,
				new CheckStatusCallback(this, context, callback), null);
	}

	/**
	 * Parameters come in the order download, rate, review, recommend, and CheckStatusCallback
	 * passes the model's values in that same order.
	 */
	protected void saveStatuses(Context context, boolean isDownloadEnabled,
			boolean isRateEnabled, boolean isReviewEnabled,
			boolean isRecommendEnabled) {
		setDownloadFlag(context, isDownloadEnabled);
		setRateFlag(context, isRateEnabled);
		setReviewFlag(context, isReviewEnabled);
		setRecommendFlag(context, isRecommendEnabled);
	}

	public void setRecommendFlag(Context context, boolean isEnabled) {
		PreferenceUtil2.saveBoolean(context,
				"checkStatus", "status_recommend",
				isEnabled);
	}

	public boolean isRecommendEnabled(Context context) {
		return PreferenceUtil2.getBoolean(context,
				"checkStatus", "status_recommend",
				false);
	}

	public boolean isDownloadEnabled(Context context) {
		// Only the default depends on the channel. Once a value has been stored it wins either
		// way.
		if(isSwitchChannel(context)) {
			return PreferenceUtil2.getBoolean(context,
					"checkStatus", "status_download",
					false);
		} else {
			return PreferenceUtil2.getBoolean(context,
					"checkStatus", "status_download",
					true);
		}
	}
	
	public boolean isRateEnabled(Context context) {
		if(isSwitchChannel(context)) {
			return PreferenceUtil2.getBoolean(context,
					"checkStatus", "status_rate",
					false);
		} else {
			return PreferenceUtil2.getBoolean(context,
					"checkStatus", "status_rate",
					true);
		}
	}
	
	public boolean isReviewEnabled(Context context) {
		if(isSwitchChannel(context)) {
			return PreferenceUtil2.getBoolean(context,
					"checkStatus", "status_review",
					false);
		} else {
			return PreferenceUtil2.getBoolean(context,
					"checkStatus", "status_review",
					true);
		}
	}

	public void setDownloadFlag(Context context, boolean isEnabled) {
		PreferenceUtil2.saveBoolean(context,
				"checkStatus", "status_download",
				isEnabled);
	}

	public void setRateFlag(Context context, boolean isEnabled) {
		PreferenceUtil2.saveBoolean(context,
				"checkStatus", "status_rate",
				isEnabled);
	}

	public void setReviewFlag(Context context, boolean isEnabled) {
		PreferenceUtil2.saveBoolean(context,
				"checkStatus", "status_review",
				isEnabled);
	}
	
	/**
	 * Caches the isSwitchChannel result on this instance. After channelChecked is set, the
	 * configuration is not read again.
	 */
	boolean channelChecked = false;
	boolean switchChannelCached = false;
	
	// 当前渠道是否在配置的切换渠道列表中，结果只计算一次
	private boolean isSwitchChannel(Context context){
		if(channelChecked) {
			return switchChannelCached;
		} else {
			boolean isSwitch = false;
			try{
				String switchChannel = ConfigurationManager.getInstance().getSwitchChannelid();
				String currentChannel = ConfigurationManager.getInstance().getChannelId();
	    		if(TextUtils.isEmpty(switchChannel)) {
	    			isSwitch = false;
				} else {
		    		// The switch list is comma-separated and compared ignoring case, so the list
		    		// "a,b" with current channel "B" gives true. Ids are not trimmed, so "a, b"
		    		// does not match "b".
		    		String[] channelIds = switchChannel.split(",");
		    		if(channelIds != null) {
		    			for(String id : channelIds) {
		    				if(id.equalsIgnoreCase(currentChannel)) {
		    					isSwitch = true;
		    				}
		    			}
		    		}
				}
			} catch(Exception e) {
				// Any failure while reading the configuration counts as a switch channel, so the
				// three flags then default to false.
				isSwitch = true;
			}
			
			channelChecked = true;
			switchChannelCached = isSwitch;
			return isSwitch;
		}
		
	}
}
