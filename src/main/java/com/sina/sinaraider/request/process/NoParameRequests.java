/*
 * Builds a parameterless request model aimed at the app-version path on the API base URL. It only
 * creates the model and does not send it.
 */
package com.sina.sinaraider.request.process;

import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.NoParameRequestModel;

/**
 * 不需要参数的请求
 */
public class NoParameRequests {

    public static NoParameRequestModel createNoParameRequest() {
        return new NoParameRequestModel(ApiConstants.apiBaseUrl,ApiConstants.appVersionPath);
    }
}
