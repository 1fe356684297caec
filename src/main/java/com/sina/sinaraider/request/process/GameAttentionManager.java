/*
 * Keeps the followed games in memory, keyed by absId, and mirrors them in the game list database.
 * onLoad, registered in the static block, reads the stored games, sends the sorted list to
 * listeners on the UI thread, and may fetch the server's game list into listedGames. A follow or
 * unfollow first asks the server through AttendGameRequests. BackgroundResult moves the answer
 * onto the single background thread, where the map and database change; the caller's callback and
 * the listeners are then told on the UI thread. Both maps are read and written only under this
 * object's lock.
 */
package com.sina.sinaraider.request.process;

import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.requestmodel.NoParameRequestModel;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.returnmodel.SingleGameModel;
import com.sina.sinaraider.usercredit.QaManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 关注的游戏：启动时从 game_list.db4o 读出，关注和取消关注先发给服务器，成功后改内存中的列表和数据库，
 * 再回调调用者并通知各监听者
 */
public class GameAttentionManager implements OnLoadListener {

	/**
	 * Static initializers run in textual order, so instance is already built when the static block
	 * registers it.
	 */
	private static GameAttentionManager instance = new GameAttentionManager();

	static {
		RunningEnvironment.getInstance().addManager(instance);
	}

	/**
	 * A single thread runs the submitted tasks one at a time, in order, so follow and unfollow
	 * results never change the map at once.
	 */
	private final ExecutorService backgroundExecutor;
	/** 关注的游戏，按 absId */
	private final Map<String, RaidersHomeGameModel> games = new LinkedHashMap<String, RaidersHomeGameModel>();
	/** 游戏列表（home/game_list）中的游戏，按 absId：扫描本机游戏时与关注的游戏一起比对 */
	private final Map<String, RaidersHomeGameModel> listedGames = new HashMap<String, RaidersHomeGameModel>();

	private GameAttentionManager() {
		backgroundExecutor = Executors.newSingleThreadExecutor(new GameAttentionThreadFactory(this));
	}

	public static GameAttentionManager getInstance() {
		return instance;
	}

	void runInBackground(Runnable runnable) {
		backgroundExecutor.submit(new SafeRunnable(this, runnable));
	}

	@Override
	public void onLoad() {
		// The database is closed in the finally block even when the query throws, and the games
		// map is filled only after the query succeeds.
		Db4oDatabase database = new Db4oDatabase(DBConstant.GAME_LIST_DB_NAME.getPath()).open();
		List<RaidersHomeGameModel> cached;
		try {
			cached = database.query(new AbsIdPresentPredicate());
		} finally {
			database.close();
		}
		// A stored duplicate absId overwrites the earlier value but keeps the position where that
		// absId first went into the LinkedHashMap.
		synchronized (this) {
			for (RaidersHomeGameModel game : cached) {
				games.put(game.getAbsId(), game);
			}
		}
		// The sorted list is taken on the loading thread and only handed to the UI task.
		RunningEnvironment.getInstance().runOnUiThread(new NotifyGameListListenersTask(this, getSortedGameList()));
		// The server list is fetched only when QaManager allows it; otherwise listedGames stays
		// empty until requestGameList is called.
		if (QaManager.getInstance().allowRequestGameList()) {
			requestGameList();
		}
	}

	/**
	 * 请求游戏列表，到达后是扫描本机游戏的范围（getGameCollections）
	 */
	public void requestGameList() {
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setAsync(true)
				.setReadCache(false).setWriteCache(false).setReturnDataClassType(ReturnDataClassTypeEnum.list)
				.setReturnModelClass(RaidersHomeGameModel.class);
		RequestDispatcher.sendRequest(true, new NoParameRequestModel(ApiConstants.apiBaseUrl, ApiConstants.gameListPath),
				builder, new ResultCallBackListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void resultCallBack(TaskModel taskModel) {
						// Only a success code with a List body replaces listedGames; any other
						// answer keeps the previous contents.
						if (ApiConstants.successCode.equals(taskModel.getResult())
								&& taskModel.getReturnModel() instanceof List) {
							synchronized (GameAttentionManager.this) {
								// Clearing and refilling under the lock means getGameCollections
								// never sees a half-filled map.
								listedGames.clear();
								for (RaidersHomeGameModel game : (List<RaidersHomeGameModel>) taskModel.getReturnModel()) {
									listedGames.put(game.getAbsId(), game);
								}
							}
						}
					}
				}, null);
	}

	/**
	 * 关注的游戏，按首字母排序（首字母取自 initialsEng，不是字母的为 #）
	 */
	public synchronized List<RaidersHomeGameModel> getSortedGameList() {
		// A copy of the values, so sorting never reorders the map, though the game objects
		// themselves are shared and changed below.
		List<RaidersHomeGameModel> list = new ArrayList<RaidersHomeGameModel>(games.values());
		for (RaidersHomeGameModel game : list) {
			if (game.getFirstLetter() == null || game.getFirstLetter().length() == 0) {
				String initials = game.getInitialsEng();
				// For example, initialsEng "wzry" gives 'W' and letter "W"; "3d" gives '3', which
				// is outside A to Z, so "#"; null or empty gives "#".
				char c = initials == null || initials.length() == 0 ? '#' : Character.toUpperCase(initials.charAt(0));
				game.setFirstLetter(c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#");
			}
		}
		// The order is RaidersHomeGameModel's own compareTo.
		Collections.sort(list);
		return list;
	}

	public List<RaidersHomeGameModel> getSortedAttentionList() {
		return getSortedGameList();
	}

	/**
	 * 游戏列表中的和关注的游戏，按 absId；是否关注以关注的游戏为准
	 */
	public synchronized Map<String, RaidersHomeGameModel> getGameCollections() {
		// The listed games get their attentioned flag from the followed map. putAll then replaces
		// any listed entry with the followed object, so listed {a, b} and followed {b, c} yield a
		// (false), b (the followed object) and c.
		Map<String, RaidersHomeGameModel> collections = new HashMap<String, RaidersHomeGameModel>(listedGames);
		for (RaidersHomeGameModel game : collections.values()) {
			game.setAttentioned(games.containsKey(game.getAbsId()));
		}
		collections.putAll(games);
		return collections;
	}

	/**
	 * @return 关注的游戏中该 id 的名称，不是关注的游戏时为游戏页保存的该游戏（single_game.db4o）的名称，都没有时为 null
	 */
	public synchronized String getGameNameById(String gameId) {
		// The database scan runs while this lock is held, so other synchronized calls wait for it;
		// a null gameId never matches a stored game.
		RaidersHomeGameModel game = games.get(gameId);
		if (game != null) {
			return game.getAbstitle();
		}
		Db4oDatabase database = new Db4oDatabase(DBConstant.SINGLE_GAME_DB_NAME.getPath()).open();
		try {
			for (SingleGameModel kept : database.queryByClass(SingleGameModel.class)) {
				if (gameId != null && gameId.equals(kept.getGameId())) {
					return kept.getAbstitle();
				}
			}
		} finally {
			database.close();
		}
		return null;
	}

	/**
	 * 关注一个游戏，callback 可为 null
	 */
	public void requestToAttentionGame(final RaidersHomeGameModel game, final GameListFetchCallback callback) {
		// BackgroundResult is the listener, so onResult runs on the background thread.
		AttendGameRequests.addAttendGames(Collections.singletonList(game.getAbsId()), new BackgroundResult() {
			@Override
			void onResult(boolean success) {
				if (success) {
					// The flag is set before the game is stored, so the map and database both hold
					// it as followed.
					game.setAttentioned(true);
					synchronized (GameAttentionManager.this) {
						games.put(game.getAbsId(), game);
					}
					Db4oDatabase database = new Db4oDatabase(DBConstant.GAME_LIST_DB_NAME.getPath()).open();
					try {
						database.update(game, new AbsIdEqualsPredicate(game.getAbsId()),
								RaidersHomeGameModel.class.getName());
					} finally {
						database.close();
					}
					// 已关注的游戏不再是未关注游戏和推荐应用
					RaidersHomeNotAttentionClearTask notAttentionClear = new RaidersHomeNotAttentionClearTask();
					// The two clear tasks run directly on this background thread rather than being
					// queued.
					notAttentionClear.absId = game.getAbsId();
					notAttentionClear.run();
					RecommendAppClearTask recommendClear = new RecommendAppClearTask();
					recommendClear.name = game.getAbsId();
					recommendClear.run();
				}
				// The callback fires on failure too, with the unchanged sorted list.
				if (callback != null) {
					RunningEnvironment.getInstance().runOnUiThread(new GameListFetchCallbackTask(
							GameAttentionManager.this, success, callback, getSortedGameList()));
				}
				if (success) {
					notifyGameListChanged();
					// Unlike the callback, these listeners are called on the background thread
					// itself.
					for (GameListFetchListener listener : RunningEnvironment.getInstance()
							.getManagers(GameListFetchListener.class)) {
						listener.onGameListFetchFromOutside();
					}
				}
			}
		});
	}

	/**
	 * 取消关注一个游戏，callback 可为 null
	 */
	public void requestToCancelAttentionGame(final RaidersHomeGameModel game, final GameListResultCallback callback) {
		// 取消关注的请求是同步的，在后台线程发出
		runInBackground(new Runnable() {
			@Override
			public void run() {
				// The request is made from the background thread, and its answer is posted back
				// there through BackgroundResult.
				AttendGameRequests.removeAttendGames(Collections.singletonList(game.getAbsId()), new BackgroundResult() {
					@Override
					void onResult(boolean success) {
						if (success) {
							game.setAttentioned(false);
							synchronized (GameAttentionManager.this) {
								games.remove(game.getAbsId());
							}
							// Saves the game, now flagged as not followed, through
							// SaveGameListTask on this same thread.
							new SaveGameListTask(GameAttentionManager.this, Collections.singletonList(game)).run();
						}
						if (callback != null) {
							RunningEnvironment.getInstance().runOnUiThread(new GameListCallbackTask(
									GameAttentionManager.this, success, callback, getSortedGameList()));
						}
						if (success) {
							notifyGameListChanged();
						}
					}
				});
			}
		});
	}

	private void notifyGameListChanged() {
		// Two separate UI tasks are posted, the new list first and then the modified notice.
		RunningEnvironment.getInstance().runOnUiThread(new NotifyGameListListenersTask(this, getSortedGameList()));
		RunningEnvironment.getInstance().runOnUiThread(new NotifyGameListModifiedTask(this));
	}

	/** The server's answer to a follow or unfollow, handled on the background thread. */
	abstract class BackgroundResult implements ResultCallBackListener {
		abstract void onResult(boolean success);

		@Override
		public void resultCallBack(TaskModel taskModel) {
			// A null or non-matching result counts as failure. The answer is read on the
			// delivering thread and then handled on the background executor, after earlier queued
			// work.
			final boolean success = ApiConstants.successCode.equals(taskModel.getResult());
			runInBackground(new Runnable() {
				@Override
				public void run() {
					onResult(success);
				}
			});
		}
	}
}
