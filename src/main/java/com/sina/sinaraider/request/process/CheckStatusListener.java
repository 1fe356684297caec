/*
 * Callback pair for a status check: one method receives the resulting model, the other signals
 * failure.
 */
package com.sina.sinaraider.request.process;

import com.sina.sinaraider.returnmodel.CheckStatusModel;

public interface CheckStatusListener {
    public void onCheckStatus(CheckStatusModel model);

    public void onCheckFailed();
}
