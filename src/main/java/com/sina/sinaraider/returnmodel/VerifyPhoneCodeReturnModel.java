/*
 * Carries the result of a phone code check: an int checkResult and a seed string, both copied over
 * by objectUpdate from another instance.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

public class VerifyPhoneCodeReturnModel extends BaseModel implements ObjectUpdater<VerifyPhoneCodeReturnModel>{
    
    private static final long serialVersionUID = 1L;
    private int checkResult;
    private String seed;
    public int getCheckResult() {
        return checkResult;
    }
    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }
    public String getSeed() {
        return seed;
    }
    public void setSeed(String seed) {
        this.seed = seed;
    }
    @Override
    public void objectUpdate(VerifyPhoneCodeReturnModel other) {
        // A null source leaves both fields unchanged; otherwise both are overwritten, including
        // with null or zero values.
        if(other!=null){
        	setCheckResult(other.getCheckResult());
        	setSeed(other.getSeed());
        }
    }
    
    

}
