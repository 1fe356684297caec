package com.sina.sinaraider.returnmodel;

/**
 * Holds two vote tallies, agree and combat counts, with plain accessors and no update-from-other
 * method.
 */
public class VoteReturnModel extends BaseModel{
    
    private int agreeCount;
    private int combatCount;
    public int getAgreeCount() {
        return agreeCount;
    }
    public void setAgreeCount(int agreeCount) {
        this.agreeCount = agreeCount;
    }
    public int getCombatCount() {
        return combatCount;
    }
    public void setCombatCount(int combatCount) {
        this.combatCount = combatCount;
    }

}
