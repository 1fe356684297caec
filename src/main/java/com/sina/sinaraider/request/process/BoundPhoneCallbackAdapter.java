/*
 * Turns the engine's generic request result into the two-method BoundPhoneCallback used by
 * BoundPhoneManager, pulling out the phone string when the request succeeds.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.returnmodel.GetBoundPhoneReturnModel;

final class BoundPhoneCallbackAdapter implements ResultCallBackListener {
	
	final BoundPhoneManager.BoundPhoneCallback callback;
	
	BoundPhoneCallbackAdapter(BoundPhoneManager.BoundPhoneCallback callback) {
		this.callback = callback;
	}

	@SuppressWarnings("rawtypes")
	public void resultCallBack(TaskModel taskModel) {
		// Success depends only on a non-null return model. The cast holds because
		// BoundPhoneManager registers GetBoundPhoneReturnModel as the return class.
		if (taskModel.getReturnModel() != null) {
			String phone = ((GetBoundPhoneReturnModel) taskModel.getReturnModel()).getPhone();
			this.callback.onSuccess(taskModel, phone);
			return;
		}
		this.callback.onFailure(taskModel);
	}
}
