/*
 * Runnable that tells every registered RelationListener about a relation. flag true reports the
 * relation as set, with its type; flag false reports it as removed, by name only.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class NotifyRelationChangeTask implements Runnable{
	
	final RelationType relationType;
	final String name;
	final QaManager qaManager;
	/**
	 * True selects onRelation, false selects onRelationRemoved.
	 */
	final boolean flag;

	NotifyRelationChangeTask(QaManager qaManager,boolean flag,String name,RelationType relationType){
		this.qaManager = qaManager;
		this.flag = flag;
		this.name = name;
		this.relationType = relationType;
	}
	@Override
	public void run(){
		if(flag){
			for(RelationListener relationListener : RunningEnvironment.getInstance().getUIListeners(RelationListener.class)){
				relationListener.onRelation(name,relationType);
			}
		}else{
			for(RelationListener relationListener : RunningEnvironment.getInstance().getUIListeners(RelationListener.class)){
				// relationType is not passed on when a relation is removed.
				relationListener.onRelationRemoved(name);
			}
		}
		
	}

}
