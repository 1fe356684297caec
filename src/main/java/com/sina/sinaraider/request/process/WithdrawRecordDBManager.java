/*
 * Caches withdrawal records in a db4o-backed file. saveWithdrawRecords writes each record matched
 * by its absId, loadWithdrawRecords reads one page, and closeDb deletes the file. Save and load
 * open the shared database when needed and close it in a finally block.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.WithDrawRecordItemModel;

import java.util.List;

public class WithdrawRecordDBManager {
	private static WithdrawRecordDBManager instance = null;
	private Db4oDatabase db;

	private WithdrawRecordDBManager() {
		db = new Db4oDatabase(DBConstant.WITHDRAW_RECORD_DB_NAME.getPath());
	}

	public static synchronized WithdrawRecordDBManager getInstance() {
		if (instance == null) {
			instance = new WithdrawRecordDBManager();
		}
		return instance;
	}

	public void saveWithdrawRecords(List<WithDrawRecordItemModel> records) {
		if (!db.isOpen()) {
			db.open();
		}

		try {
			for(final WithDrawRecordItemModel record : records) {
				final String absId = record.getAbsId();
				// The matcher selects stored records whose absId equals this record's ignoring
				// case, and null entries never match.
				Comparator2 model1Comparator = new Comparator2<WithDrawRecordItemModel>(
						WithDrawRecordItemModel.class) {
					@Override
					public boolean compare(WithDrawRecordItemModel record) {
						if (record == null) {
							return false;
						}

						String name = record.getAbsId();
						if (name != null && name.equalsIgnoreCase(absId)) {
							return true;
						}
						return false;
					}
				};
				db.update(record, model1Comparator, WithDrawRecordItemModel.class.getName());
			}
		} catch (Exception e) {
			// Any failure, including a null list, is printed and ends the loop. The finally block
			// still closes the database.
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	public List<WithDrawRecordItemModel> loadWithdrawRecords(int page) {
		List<WithDrawRecordItemModel> rawRecords  = null;
		
		if (!db.isOpen()) {
			db.open();
		}

		try {
			// Passes ApiConstants.maxRetryCount as the second argument, alongside the page.
			rawRecords = db.queryPage(
					page, ApiConstants.maxRetryCount, new Comparator2<WithDrawRecordItemModel>(
							WithDrawRecordItemModel.class) {
						@Override
						public boolean compare(WithDrawRecordItemModel record) {
							if (record == null) {
								return false;
							}
							return true;
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		
		// Callers get null, never an empty list, both when nothing is stored and when the query
		// fails.
		if(rawRecords == null || rawRecords.size() <= 0) {
			return null;
		}

		return rawRecords;
	}
	
	public void closeDb() {
		db.deleteFile();
	}
}
