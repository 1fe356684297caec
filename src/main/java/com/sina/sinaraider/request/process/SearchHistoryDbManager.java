/*
 * Stores search history in a db4o-backed file through one shared Db4oDatabase. saveRecord writes a
 * record matched by name, and loadRecords returns the newest ten and deletes the rest.
 * deleteRecord and clearRecords remove one record or the whole file. Each method opens the
 * database if it is closed and closes it at the end.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.requestmodel.SearchHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDbManager {
	private static SearchHistoryDbManager instance = null;
	private Db4oDatabase db;

	private SearchHistoryDbManager() {
		db = new Db4oDatabase(DBConstant.SEARCH_RECORD_DB_NAME.getPath());
	}

	public static synchronized SearchHistoryDbManager getInstance() {
		if (instance == null) {
			instance = new SearchHistoryDbManager();
		}
		return instance;
	}

	public void saveRecord(SearchHistoryModel newRecord) {
		if (!db.isOpen()) {
			db.open();
		}

		try {
			final String recordName = newRecord.getRecordName();
			
			// The matcher selects stored records whose name equals the new one ignoring case, and
			// null entries never match. db.update receives this matcher together with the new
			// record.
			Comparator2 model1Comparator = new Comparator2<SearchHistoryModel>(
					SearchHistoryModel.class) {
				@Override
				public boolean compare(SearchHistoryModel record) {
					if (record == null) {
						return false;
					}

					String name = record.getRecordName();
					if (name != null && name.equalsIgnoreCase(recordName)) {
						return true;
					}
					return false;
				}
			};
			db.update(newRecord, model1Comparator, SearchHistoryModel.class.getName());

		} catch (Exception e) {
			System.out.print(e);
		} finally {
			db.close();
		}
	}

	public List<SearchHistoryModel> loadRecords() {
		List<SearchHistoryModel> records = new ArrayList<SearchHistoryModel>();
		
		if (!db.isOpen()) {
			db.open();
		}

		try {
			List<SearchHistoryModel> rawRecords = db.query(
					new Comparator2<SearchHistoryModel>(
							SearchHistoryModel.class) {
						@Override
						public boolean compare(SearchHistoryModel record) {
							if (record == null) {
								return false;
							}
							return true;
						}
					}, new RecordTimeComparator(this));
			
			// The result is a subList view of the newest-first query. For example, 13 stored
			// records yield the first 10, and records 10 to 12 are deleted by name.
			if(rawRecords.size() > 10) {
				records = rawRecords.subList(0, 10);
			} else {
				records = rawRecords;
			}
			
			// 只保留最近的 10 条记录
			if(rawRecords.size() > 10) {
				for(int i=10;i<rawRecords.size();i++) {
					// deleteRecord closes the database when it finishes. The next call reopens it,
					// and the finally block closes it once more.
					this.deleteRecord(rawRecords.get(i));
				}
			}
		} catch (Exception e) {
			System.out.print(e);
		} finally {
			db.close();
		}

		// If the query throws, the method returns an empty list.
		return records;
	}

	public void deleteRecord(final SearchHistoryModel deleteRecord) {
		if (!db.isOpen()) {
			db.open();
		}
		db.delete(new Comparator2<SearchHistoryModel>(SearchHistoryModel.class){
			@Override
			public boolean compare(SearchHistoryModel entity) {
				if (entity.getRecordName().equalsIgnoreCase(
						deleteRecord.getRecordName())) {
					return true;
				}
				return false;
			}
		}, SearchHistoryModel.class.getName());

		db.close();
	}

	public void clearRecords() {
		if (!db.isOpen()) {
			db.open();
		}
		db.deleteFile();
		db.close();
	}
}
