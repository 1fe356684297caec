/*
 * Runnable that writes a StatisticsModel to the manager's db4o database, opening the database for
 * this one call and closing it afterwards.
 */
package com.sina.sinaraider.usercredit;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.returnmodel.StatisticsModel;

class SaveStatisticsTask implements Runnable{
	
	final StatisticsManager manager;
	final StatisticsModel model;

	SaveStatisticsTask(StatisticsManager manager,StatisticsModel model){
		this.manager = manager;
		this.model = model;
	}
	@Override
	public void run(){
		Db4oDatabase db = new Db4oDatabase(manager.getDbName()).open();
		try {
			// The predicate accepts every stored StatisticsModel, so no field narrows the update.
			db.update(model, new Predicate<StatisticsModel>() {
				public boolean match(StatisticsModel candidate) {
					return true;
				}
			}, StatisticsModel.class.getName());
		} finally {
			db.close();
		}
		
	}

}
