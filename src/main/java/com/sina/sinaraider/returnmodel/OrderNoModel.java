/*
 * Wraps a single order number string, refreshed from another instance by objectUpdate, which
 * leaves it unchanged when given null.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

public class OrderNoModel extends BaseModel implements
        ObjectUpdater<OrderNoModel> {
    String orderNo;

    @Override
    public void objectUpdate(OrderNoModel obj) {
        if (obj != null) {
            this.setOrderNo(obj.getOrderNo());
        }
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
