package com.sina.sinaraider.request.process;

/**
 * 游戏列表、扫描结果、推荐应用、收藏和反馈数据库的查询条件
 */
final class PublicDBUtils {

	private PublicDBUtils() {
	}

	/** 收藏：同id的攻略 */
	static class RaiderCollectionUpdateTask extends CollectionAbsIdPredicate {
		private static final long serialVersionUID = 1L;

		RaiderCollectionUpdateTask(RaiderCollectionDBManager manager, String absId) {
			super(manager, absId);
		}
	}

	/** 收藏：全部攻略 */
	static class RaiderGetCollectionTask extends AllCollectionPredicate {
		private static final long serialVersionUID = 1L;

		RaiderGetCollectionTask(RaiderCollectionDBManager manager) {
			super(manager);
		}
	}

	/** 扫描到的未关注游戏：全部 */
	static class ScanNoAttentionGetTask extends NonNullAbsIdPredicate {
		private static final long serialVersionUID = 1L;

		ScanNoAttentionGetTask() {
			super();
		}
	}

	/** 扫描到的未关注游戏：同id的游戏 */
	static class ScanNoAttentionUpdateTask extends AbsIdEqualsPredicate {
		private static final long serialVersionUID = 1L;

		ScanNoAttentionUpdateTask(String absId) {
			super(absId);
		}
	}

	/** 扫描到的未关注游戏：后台保存时同id的游戏 */
	static class ScanNoAttentionBackgroundUpdateTask extends ScanNotAttentionSaveAbsIdPredicate {
		private static final long serialVersionUID = 1L;

		ScanNoAttentionBackgroundUpdateTask(ScanNotAttentionSaveTask task, String absId) {
			super(task, absId);
		}
	}

	/** 推荐应用：全部 */
	static class ScanRecommendAppGetTask extends AbsIdPresentPredicate {
		private static final long serialVersionUID = 1L;

		ScanRecommendAppGetTask() {
			super();
		}
	}

	/** 推荐应用：保存时同id的游戏 */
	static class ScanRecommendAppUpdateTask extends ScanRecommendSaveAbsIdPredicate {
		private static final long serialVersionUID = 1L;

		ScanRecommendAppUpdateTask(ScanRecommendSaveTask task, String absId) {
			super(task, absId);
		}
	}

	/** 推荐应用：删除任务指定的游戏 */
	static class ScanRecommendAppClearTask extends RecommendAppClearPredicate {
		private static final long serialVersionUID = 1L;

		ScanRecommendAppClearTask(RecommendAppClearTask task) {
			super(task);
		}
	}

	/** 推荐应用：删除同id的游戏 */
	static class ScanRecommendAppRemoveTask extends RecommendAppRemoveAbsIdPredicate {
		private static final long serialVersionUID = 1L;

		ScanRecommendAppRemoveTask(RecommendAppRemoveTask task, String absId) {
			super(task, absId);
		}
	}

	/** 首页常规列表：保存时同id的游戏 */
	static class NormalUpdateTask extends RaidersHomeNormalSaveAbsIdPredicate {
		private static final long serialVersionUID = 1L;

		NormalUpdateTask(RaidersHomeNormalSaveTask task, String absId) {
			super(task, absId);
		}
	}

	/** 首页未关注列表：保存时同id的游戏 */
	static class NotAttentionUpdateTask extends NotAttentionSaveAbsIdPredicate {
		private static final long serialVersionUID = 1L;

		NotAttentionUpdateTask(RaidersHomeNotAttentionSaveTask task, String absId) {
			super(task, absId);
		}
	}

	/** 首页未关注列表：删除任务指定的游戏 */
	static class NotAttentionClearTask extends NotAttentionClearPredicate {
		private static final long serialVersionUID = 1L;

		NotAttentionClearTask(RaidersHomeNotAttentionClearTask task) {
			super(task);
		}
	}

	/** 首页未关注列表：删除同id的游戏 */
	static class NotAttentionRemoveTask extends NotAttentionRemoveAbsIdPredicate {
		private static final long serialVersionUID = 1L;

		NotAttentionRemoveTask(RaidersHomeNotAttentionRemoveTask task, String absId) {
			super(task, absId);
		}
	}

	/** 反馈：回复和时间相同的反馈 */
	static class FeedbackObjectUpdateTask extends FeedBackMatchPredicate {
		private static final long serialVersionUID = 1L;

		FeedbackObjectUpdateTask(String replyStr, long time) {
			super(replyStr, time);
		}
	}

	/** 反馈：有回复的反馈 */
	static class FeedbackGetTask extends FeedBackNonEmptyPredicate {
		private static final long serialVersionUID = 1L;

		FeedbackGetTask() {
			super();
		}
	}
}
