/*
 * Carries the result of a gesture check as two integers, a state and an available time, and
 * refreshes both together from another instance.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

public class GestureVerifyResultModel extends BaseModel implements
        ObjectUpdater<GestureVerifyResultModel> {
    private static final long serialVersionUID = 1L;
    private int gestureState;
    private int availableTime;

    public int getAvailableTime() {
        return availableTime;
    }

    public void setAvailableTime(int availableTime) {
        this.availableTime = availableTime;
    }

    public int getGestureState() {
        return gestureState;
    }

    public void setGestureState(int gestureState) {
        this.gestureState = gestureState;
    }
    
    @Override
    public void objectUpdate(GestureVerifyResultModel obj) {
        if (obj != null) {
            this.setAvailableTime(obj.getAvailableTime());
            this.setGestureState(obj.getGestureState());
        }
    }
}
