/*
 * Holds draft predicates, each of which only forwards its task or id to its superclass; the
 * private constructor keeps the holder itself from being instantiated.
 */
package com.sina.sinaraider.request.process;

/**
 * 草稿数据库的查询条件，都按草稿id匹配
 */
final class QADraftDBProcess {

	private QADraftDBProcess() {
	}

	/** 删除 DeleteDraftTask 的草稿 */
	static class DeleteTask extends DeleteDraftAbsIdPredicate {
		DeleteTask(DeleteDraftTask task) {
			super(task);
		}
	}

	/** 保存时找已有的同id草稿 */
	static class SaveTask extends SaveDraftAbsIdPredicate {
		SaveTask(SaveDraftTask task, String absId) {
			super(task, absId);
		}
	}

	/** 读取某个id的草稿 */
	static class GetTask extends DraftAbsIdEqualsPredicate {
		GetTask(String id) {
			super(id);
		}
	}
}
