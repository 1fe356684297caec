/*
 * Holds the same fields and does the same work as NotifyRelationChangeTask; flag chooses between
 * onRelation with the type and onRelationRemoved with only the name.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

/**
 * Runnable that tells every RelationListener of a relation being set or removed.
 */
class NotifyRelationTask implements Runnable{
	
	final String name;
	final RelationType relationType;
	final QaManager qaManager;
	/**
	 * True calls onRelation(name, relationType); false calls onRelationRemoved(name), which drops
	 * the type.
	 */
	final boolean flag;

	NotifyRelationTask(QaManager qaManager,boolean flag,String name,RelationType relationType){
		this.qaManager = qaManager;
		this.flag = flag;
		this.name = name;
		this.relationType = relationType;
	}
	@Override
	public void run(){
		// Listeners are looked up when run executes, not when the task is built.
		if(flag){
			for(RelationListener relationListener : RunningEnvironment.getInstance().getUIListeners(RelationListener.class)){
				relationListener.onRelation(name,relationType);
			}
		}else{
			for(RelationListener relationListener : RunningEnvironment.getInstance().getUIListeners(RelationListener.class)){
				relationListener.onRelationRemoved(name);
			}
		}
		
	}

}
