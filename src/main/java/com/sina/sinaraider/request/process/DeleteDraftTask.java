/*
 * Runnable that deletes the stored draft for one absId from the draft database. It opens the
 * database for this single delete and closes it in finally, passing itself, with its absId field,
 * to QADraftDBProcess.DeleteTask.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.QADraftModel;

final class DeleteDraftTask implements Runnable {

	final String absId;

	DeleteDraftTask(String absId) {
		this.absId = absId;
	}

	@Override
	public void run() {
		Db4oDatabase db = new Db4oDatabase(DBConstant.DRAFT_DB_NAME.getPath()).open();
		try {
			db.delete(new QADraftDBProcess.DeleteTask(this),
					QADraftModel.class.getName());
		} finally {
			db.close();
		}
	}
}
