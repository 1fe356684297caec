package com.sina.sinaraider.usercredit;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.db4o.UpdateCallbackLisenter;
import com.sina.sinaraider.returnmodel.AppConfigModel;

/**
 * Writes the config to db4o, merging only the update time and the message, following and follower
 * counts into a stored record; other fields of that record are kept.
 */
class SaveAppConfigRunnable implements Runnable {

	final ConfigurationManager manager;
	final AppConfigModel model;
	
	SaveAppConfigRunnable(ConfigurationManager manager, AppConfigModel model) {
		this.manager = manager;
		this.model = model;
	}

	@Override
	public void run() {
		// The database is closed in finally, so a failed update does not leave it open.
		Db4oDatabase db4o = new Db4oDatabase(manager.getDbName()).open();
		try {
			db4o.update(model, new UpdateCallbackLisenter() {
				
				@Override
				public boolean updateEntity(Object newObject,
						Object oldObject) {
					if (newObject instanceof AppConfigModel
							&& oldObject instanceof AppConfigModel) {
						AppConfigModel newModel = (AppConfigModel)newObject;
						AppConfigModel oldModel = (AppConfigModel)oldObject;
						
						oldModel.setLastUpdatedTime(newModel.getLastUpdatedTime());
						oldModel.setMessageCount(newModel.getMessageCount());
						oldModel.setFollowingCount(newModel.getFollowingCount());
						oldModel.setFollowerCount(newModel.getFollowerCount());
						
						return true;
					}
					
					// Returning false tells the update that the objects did not match, so nothing
					// is merged.
					return false;
				}
			}, AppConfigModel.class.getName());
		} finally {
			db4o.close();
		}
	}
}
