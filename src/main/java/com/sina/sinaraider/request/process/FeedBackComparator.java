/*
 * Comparator passed to the feedback query in RaidersDbManager.getFeedBackList.
 */
package com.sina.sinaraider.request.process;

import com.sina.sinaraider.returnmodel.FeedBackModel;

import java.util.Comparator;

/**
 * 反馈列表排序用的比较器，目前视所有条目相等
 */
final class FeedBackComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		// Any argument that is not a FeedBackModel throws ClassCastException at these casts.
		FeedBackModel model1 = (FeedBackModel) lhs;
		FeedBackModel model2 = (FeedBackModel) rhs;
		return compareFeedBack(model1, model2);
	}

	public int compareFeedBack(FeedBackModel f1,
							   FeedBackModel f2) {
		return 0;
	}
}
