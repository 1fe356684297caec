package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * Simple text object
 *
 */
public class SimpleTextModel implements ObjectUpdater {

    private String text;

    @Override
    public void objectUpdate(Object o) {
        updateFrom((SimpleTextModel)o);
    }

    /**
     * Obtain text
     *
     * @return
     */
    public String getText() {
        return text;
    }

    /**
     * Set text
     *
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Update model from another object
     *
     * @param other
     */
    public void updateFrom(SimpleTextModel other) {
        if (null != other) {
            this.setText(other.getText());
        }
    }
}
