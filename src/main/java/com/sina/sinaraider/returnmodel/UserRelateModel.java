/*
 * Wraps a single int relationship value between users, which objectUpdate copies from another
 * instance.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

public class UserRelateModel extends BaseModel implements ObjectUpdater<UserRelateModel>{

    /**
     * Package-private rather than private, so other classes in this package can read or write it
     * without the accessors.
     */
    int relationship;

    @Override
    public void objectUpdate(UserRelateModel other) {
        if(null!=other){
            setRelationship(other.getRelationship());
        }
        
    }

    public int getRelationship() {
        
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

}
