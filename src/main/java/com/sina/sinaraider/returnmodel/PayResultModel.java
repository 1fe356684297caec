/*
 * Result of a payment: a timestamp string and an integer result code. objectUpdate copies both
 * from another instance and does nothing for null.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 支付结果
 */
public class PayResultModel extends BaseModel implements ObjectUpdater<PayResultModel> {
    private String timestamp;
    /**
     * Starts at -1, so an instance whose result was never set or updated differs from one holding
     * 0.
     */
    private int payResult = -1;

    @Override
    public void objectUpdate(PayResultModel newModel) {
        if (null != newModel) {
            setTimestamp(newModel.getTimestamp());
            setPayResult(newModel.getPayResult());
        }
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }
}
