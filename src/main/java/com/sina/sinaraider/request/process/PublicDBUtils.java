/*
 * Holds named database predicates for game lists, scan results, recommended apps, collections and
 * feedback. Each subclass only forwards its constructor arguments, such as a manager, a save or
 * clear task, an absId, or a reply and time, to a superclass that does the matching. The
 * subclasses add no behaviour of their own. The two without constructors use their superclass's
 * no-argument constructor.
 */
package com.sina.sinaraider.request.process;

/**
 * 游戏列表、扫描结果、推荐应用、收藏和反馈数据库的查询条件
 */
final class PublicDBUtils {

	/**
	 * The private constructor keeps this holder from being instantiated; only its nested classes
	 * are used.
	 */
	private PublicDBUtils() {
	}

	/** 收藏：同id的攻略 */
	static class RaiderCollectionUpdateTask extends CollectionAbsIdPredicate {
		/**
		 * Passes the owning collection manager along with the absId, so the superclass can match
		 * against that manager.
		 */
		RaiderCollectionUpdateTask(RaiderCollectionDBManager manager, String absId) {
			super(manager, absId);
		}
	}

	/** 收藏：全部攻略 */
	static class RaiderGetCollectionTask extends AllCollectionPredicate {
		RaiderGetCollectionTask(RaiderCollectionDBManager manager) {
			super(manager);
		}
	}

	/** 扫描到的未关注游戏：全部 */
	static class ScanNoAttentionGetTask extends NonNullAbsIdPredicate {
	}

	/** 扫描到的未关注游戏：同id的游戏 */
	static class ScanNoAttentionUpdateTask extends AbsIdEqualsPredicate {
		ScanNoAttentionUpdateTask(String absId) {
			super(absId);
		}
	}

	/** 扫描到的未关注游戏：后台保存时同id的游戏 */
	static class ScanNoAttentionBackgroundUpdateTask extends ScanNotAttentionSaveAbsIdPredicate {
		ScanNoAttentionBackgroundUpdateTask(ScanNotAttentionSaveTask task, String absId) {
			super(task, absId);
		}
	}

	/** 推荐应用：全部 */
	static class ScanRecommendAppGetTask extends AbsIdPresentPredicate {
	}

	/** 推荐应用：保存时同id的游戏 */
	static class ScanRecommendAppUpdateTask extends ScanRecommendSaveAbsIdPredicate {
		ScanRecommendAppUpdateTask(ScanRecommendSaveTask task, String absId) {
			super(task, absId);
		}
	}

	/** 推荐应用：删除任务指定的游戏 */
	static class ScanRecommendAppClearTask extends RecommendAppClearPredicate {
		/**
		 * Takes the whole clear task rather than an id; the id to match comes from the task.
		 */
		ScanRecommendAppClearTask(RecommendAppClearTask task) {
			super(task);
		}
	}

	/** 推荐应用：删除同id的游戏 */
	static class ScanRecommendAppRemoveTask extends RecommendAppRemoveAbsIdPredicate {
		ScanRecommendAppRemoveTask(RecommendAppRemoveTask task, String absId) {
			super(task, absId);
		}
	}

	/** 首页常规列表：保存时同id的游戏 */
	static class NormalUpdateTask extends RaidersHomeNormalSaveAbsIdPredicate {
		NormalUpdateTask(RaidersHomeNormalSaveTask task, String absId) {
			super(task, absId);
		}
	}

	/** 首页未关注列表：保存时同id的游戏 */
	static class NotAttentionUpdateTask extends NotAttentionSaveAbsIdPredicate {
		NotAttentionUpdateTask(RaidersHomeNotAttentionSaveTask task, String absId) {
			super(task, absId);
		}
	}

	/** 首页未关注列表：删除任务指定的游戏 */
	static class NotAttentionClearTask extends NotAttentionClearPredicate {
		/**
		 * Like the recommend-app clear predicate, this reads its target from the task that it is
		 * given.
		 */
		NotAttentionClearTask(RaidersHomeNotAttentionClearTask task) {
			super(task);
		}
	}

	/** 首页未关注列表：删除同id的游戏 */
	static class NotAttentionRemoveTask extends NotAttentionRemoveAbsIdPredicate {
		NotAttentionRemoveTask(RaidersHomeNotAttentionRemoveTask task, String absId) {
			super(task, absId);
		}
	}

	/** 反馈：回复和时间相同的反馈 */
	static class FeedbackObjectUpdateTask extends FeedBackMatchPredicate {
		/**
		 * Both the reply text and the time are passed on, so a match needs both.
		 */
		FeedbackObjectUpdateTask(String replyStr, long time) {
			super(replyStr, time);
		}
	}

	/** 反馈：有回复的反馈 */
	static class FeedbackGetTask extends FeedBackNonEmptyPredicate {
	}
}
