/*
 * Static helpers for local caches: the not-attention game list and the recommended-app list, each
 * in its own db4o file, the feedback list, and an int scan-progress value kept in preferences.
 * Saves of the two game lists run in the background through RunningEnvironment. Reads, updates,
 * clears and feedback access run on the caller's thread, each opening a fresh database and closing
 * it after use. Clearing deletes the whole database file.
 */
package com.sina.sinaraider.request.process;

import android.content.Context;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.constant.PreferenceKeys;
import com.sina.sinaraider.returnmodel.FeedBackModel;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.util.PreferenceUtil2;

import java.util.ArrayList;
import java.util.List;

public class RaidersDbManager {

	/**
	 * 不可见信息流的缓存管理类：保存不可见游戏的类
	 */
	public static void saveNotAttentionInBackground(
			final List<RaidersHomeGameModel> list) {

		Runnable runnable = new ScanNotAttentionSaveTask(list);
		RunningEnvironment.getInstance().runInBackground(runnable);
	}

	public static List<RaidersHomeGameModel> getNotAttentionList() {
		// Results are copied into a new list before the database is closed; getRecommendAppList,
		// by contrast, returns the query's own list.
		List<RaidersHomeGameModel> results = new ArrayList<RaidersHomeGameModel>();

		Db4oDatabase database = new Db4oDatabase(
				DBConstant.SCAN_NOT_ATTENTION_LIST_DB_NAME.getPath()).open();
		try {
			List<RaidersHomeGameModel> rawList = database
					.query(new PublicDBUtils.ScanNoAttentionGetTask());
			results.addAll(rawList);
		} finally {
			database.close();
		}

		return results;
	}

	/**
	 * 清除不可见信息流列表
	 */
	public static void clearNotAttentionList() {
		// No open is needed here; the file is removed directly.
		Db4oDatabase database = new Db4oDatabase(
				DBConstant.SCAN_NOT_ATTENTION_LIST_DB_NAME.getPath());
		database.deleteFile();
	}

	/**
	 * 更新不可见信息流
	 * 
	 * @param list
	 */
	public static void updateNotAttentionList(
			final List<RaidersHomeGameModel> list) {
		Db4oDatabase database = new Db4oDatabase(
				DBConstant.SCAN_NOT_ATTENTION_LIST_DB_NAME.getPath()).open();
		try {
			// Each game is written synchronously through ScanNoAttentionUpdateTask keyed by its
			// absId, unlike saveNotAttentionInBackground.
			for (RaidersHomeGameModel game : list) {
				String absId = game.getAbsId();
				database.update(game,
						new PublicDBUtils.ScanNoAttentionUpdateTask(absId),
						RaidersHomeGameModel.class.getName());
			}
		} finally {
			database.close();
		}
	}

	/**
	 * 保存某个preference
	 * 
	 * @param context
	 * @param value
	 */
	public static void saveIntPreference(Context context, int value) {
		// Scan progress lives in one int under a fixed file and key. getIntPreference returns 0
		// when nothing is stored, and removePreference clears the whole file.
		PreferenceUtil2.saveInt(context,
				PreferenceKeys.scanGameProgressFile,
				PreferenceKeys.scanGameProgressValueKey, value);
	}

	public static int getIntPreference(Context context) {
		return PreferenceUtil2.getInt(context,
				PreferenceKeys.scanGameProgressFile,
				PreferenceKeys.scanGameProgressValueKey, 0);
	}

	public static void removePreference(Context context) {
		PreferenceUtil2.clearPreferences(context,
				PreferenceKeys.scanGameProgressFile);
	}

	/**
	 * 保存推荐应用信息流
	 */
	public static void saveRecommendAppInBackground(
			final List<RaidersHomeGameModel> list) {
		Runnable runnable = new ScanRecommendSaveTask(list);
		RunningEnvironment.getInstance().runInBackground(runnable);
	}

	/**
	 * 获得推荐应用信息流
	 */
	public static List<RaidersHomeGameModel> getRecommendAppList() {
		Db4oDatabase database = new Db4oDatabase(
				DBConstant.SCAN_RECOMMEND_APP_DB_NAME.getPath()).open();
		try {
			List<RaidersHomeGameModel> homeGameModel = database
					.query(new PublicDBUtils.ScanRecommendAppGetTask());
			// The list is returned after the finally block has closed the database.
			return homeGameModel;
		} finally {
			database.close();
		}
	}

	/**
	 * 删除推荐应用信息流
	 */
	public static void clearRecommendAppList() {
		Db4oDatabase database = new Db4oDatabase(
				DBConstant.SCAN_RECOMMEND_APP_DB_NAME.getPath());
		database.deleteFile();
	}

	public static void saveFeedBack(FeedBackModel model) {
		synchronized (new RaidersDbManager()) {
			Db4oDatabase database = new Db4oDatabase(
					DBConstant.FEEDBACK_DB_NAME.getPath()).open();
			String s = model.getReplyStr();
			long date = model.getTime();
			// The update task is given this entry's reply text and time.
			database.update(model, new PublicDBUtils.FeedbackObjectUpdateTask(s, date), FeedBackModel.class.getName());
			database.close();
		}

	}

	public static List<FeedBackModel> getFeedBackList(Context context) {
		synchronized (context) {
			List<FeedBackModel> results = new ArrayList<FeedBackModel>();
			Db4oDatabase database = new Db4oDatabase(
					DBConstant.FEEDBACK_DB_NAME.getPath()).open();
			// Entries are sorted with FeedBackComparator and copied into a new list before the
			// database is closed.
			List<FeedBackModel> list = database.query(new PublicDBUtils.FeedbackGetTask(), new FeedBackComparator());
			results.addAll(list);
			database.close();
			return results;
		}
	}

}
