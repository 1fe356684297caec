/*
 * Runnable used by QADraftManager.saveDraft to write one draft into the draft database through
 * QADraftDBProcess.SaveTask, keyed by the draft's absId.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.QADraftModel;

final class SaveDraftTask implements Runnable {

	final QADraftModel draft;

	SaveDraftTask(QADraftModel draft) {
		this.draft = draft;
	}

	@Override
	public void run() {
		Db4oDatabase database = new Db4oDatabase(
				DBConstant.DRAFT_DB_NAME.getPath()).open();
		try {
			// A null draft throws NullPointerException here, after the database has been opened;
			// finally still closes it.
			String absId = draft.getAbsId();
			database.update(draft, new QADraftDBProcess.SaveTask(
					this, absId), QADraftModel.class.getName());
		} finally {
			database.close();
		}
	}
}
