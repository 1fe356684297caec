/*
 * Stores, reads and deletes question/answer drafts in the draft database. Saves and deletes are
 * wrapped in SaveDraftTask and DeleteDraftTask and handed to RunningEnvironment.runInBackground.
 * getDraft queries on the calling thread, so this class does not order a read issued right after a
 * save against that save.
 */
package com.sina.sinaraider.request.process;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.QADraftModel;

import java.util.List;

/**
 * 管理草稿的数据库的类，包括增删改操作
 */
public class QADraftManager {

	/**
	 * 保存草稿
	 */
	public static void saveDraft(QADraftModel draft) {
		Runnable runnable = new SaveDraftTask(draft);
		RunningEnvironment.getInstance().runInBackground(runnable);
	}

	/**
	 * 获得某条id的草稿
	 */
	public static QADraftModel getDraft(String id) {
		QADraftModel result;
		List<QADraftModel> draft;

		Db4oDatabase database = new Db4oDatabase(
				DBConstant.DRAFT_DB_NAME.getPath()).open();
		try {
			draft = database.query(new QADraftDBProcess.GetTask(id));
		} finally {
			database.close();
		}
		// Only the first match is returned; no match or a null query result gives null.
		if (draft == null || draft.size() <= 0) {
			result = null;
		} else {
			result = draft.get(0);
		}
		return result;
	}

	/**
	 * 删除某条id的草稿
	 */
	public static void deleteDraft(String id) {
		Runnable runnable = new DeleteDraftTask(id);
		RunningEnvironment.getInstance().runInBackground(runnable);
	}

	/**
	 * 同 deleteDraft
	 */
	public static void removeDraft(String id) {
		deleteDraft(id);
	}
}
