/*
 * Builds the questions page from the qa_home_page layout: a titled bar, an ask button, and a child
 * list fragment from createListFragment held under a fixed tag. Subclasses choose the list and may
 * change the title through getTitleResId. The ask button reads the configured single game id at
 * click time and opens AskActivity for that game, with the game's name from GameAttentionManager.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinaraider.activity.AskActivity;
import com.sina.sinaraider.request.process.GameAttentionManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.ConfigurationManager;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * The questions' home page of a build (QaManager.getQaHomePageFragment): a title bar, whose ask
 * button asks about the build's game, over the list of questions the build's subclass gives.
 */
public abstract class QaHomePageBase extends AskBaseFragment implements View.OnClickListener {

	static final String LIST_TAG = "qa_home_list";

	/** The list of questions the page shows. */
	protected abstract Fragment createListFragment();

	protected int getTitleResId() {
		return R.string.qa_home_title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// needsCreate is inherited. When it returns false, the view made earlier is returned and
		// nothing is inflated or added again.
		if (!needsCreate()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.qa_home_page, container, false);
		View titleLayout = rootView.findViewById(R.id.title_layout);
		TitleBarUtil.setTitle(titleLayout, getTitleResId());
		rootView.findViewById(R.id.qa_home_ask).setOnClickListener(this);
		// The tag check keeps a child list that the child fragment manager already holds from
		// being added a second time, which would put two lists in qa_home_content.
		if (getChildFragmentManager().findFragmentByTag(LIST_TAG) == null) {
			getChildFragmentManager().beginTransaction()
					.add(R.id.qa_home_content, createListFragment(), LIST_TAG).commit();
		}
		return rootView;
	}

	/** The ask button. */
	@Override
	public void onClick(View v) {
		// Read on each click, so a change to the configured game takes effect without rebuilding
		// the page.
		String gameId = ConfigurationManager.getInstance().getSingleGameId();
		AskActivity.launch(getActivity(), gameId, GameAttentionManager.getInstance().getGameNameById(gameId), null,
				null);
	}
}
