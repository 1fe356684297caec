/*
 * Wraps a single integer gesture value that objectUpdate copies from another instance, ignoring a
 * null argument.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

public class GestureSetModel extends BaseModel implements
        ObjectUpdater<GestureSetModel> {
    private int gestured;

    @Override
    public void objectUpdate(GestureSetModel obj) {
        if (obj != null) {
            this.setGestured(obj.getGestured());
        }
    }

    public int getGestured() {
        return gestured;
    }

    public void setGestured(int gestured) {
        this.gestured = gestured;
    }
}
