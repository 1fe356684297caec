/*
 * Holds an item's title, id, image and tag strings; tags starts as an empty list, so getTags
 * returns a non-null list unless a subclass reassigns the field.
 */
package com.sina.sinaraider.returnmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Item text bundle
 *
 */
public class ItemTextBundle {
    protected String title;
    protected String absId;
    protected String absImage;
    protected List<String> tags = new ArrayList<>();
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getAbsImage() {
        return absImage;
    }
    public void setAbsImage(String absImage) {
        this.absImage = absImage;
    }
    public String getAbsId() {
        return absId;
    }
    public void setAbsId(String absId) {
        this.absId = absId;
    }
    public List<String> getTags() {
        return tags;
    }
    public void setTags(List<String> tags) {
        // Copies the entries into the existing list instead of keeping the caller's list, so later
        // changes to the argument don't reach this bundle; a null argument makes addAll throw
        // NullPointerException after the list is already cleared.
        this.tags.clear();
        this.tags.addAll(tags);
    }
}
