package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * The questions' home page of a build (QaManager.getQaHomePageFragment): a title bar over the
 * list of questions the build's subclass gives.
 */
public abstract class QaHomePageBase extends AskBaseFragment {

	static final String LIST_TAG = "qa_home_list";

	/** The list of questions the page shows. */
	protected abstract Fragment createListFragment();

	protected int getTitleResId() {
		return R.string.qa_home_title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!needsCreate()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.qa_home_page, container, false);
		View titleLayout = rootView.findViewById(R.id.title_layout);
		TitleBarUtil.setTitle(titleLayout, getTitleResId());
		if (getChildFragmentManager().findFragmentByTag(LIST_TAG) == null) {
			getChildFragmentManager().beginTransaction()
					.add(R.id.qa_home_content, createListFragment(), LIST_TAG).commit();
		}
		return rootView;
	}
}
