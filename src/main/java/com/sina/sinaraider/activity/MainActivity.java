/*
 * Builds the launcher's pages in onCreate. Each home page the QaManager supplies is added, or
 * recovered by tag, in one transaction together with the optional start page, and then page 0 is
 * shown. pages and tabs are parallel lists: entry i of one belongs to entry i of the other, and
 * currentPage is the index on screen. The start page is removed by a StartPageEnd posted with a
 * delay on startFrame. Tab clicks and new intents both act through currentPage.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.sinaraider.fragment.AskBaseFragment;
import com.sina.sinaraider.fragment.LayoutFragment;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.QaManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher. It shows the build's start page (QaManager.getStartFragment) over the home pages
 * for START_PAGE_TIME while they load, and runs the build's start logic (handleStartAppLogic). The
 * home pages are the ones the QaManager gives: the single game's page and the questions' home page;
 * with both, a bottom bar switches between them. Other screens bring it back to the front
 * (CLEAR_TOP | SINGLE_TOP): the new intent goes to the page shown.
 */
public class MainActivity extends RaiderBaseActivity implements View.OnClickListener {

	/** How long the start page stays, in ms. */
	static final long START_PAGE_TIME = 2000;
	/**
	 * The start page is added under this tag so that StartPageEnd can find it again.
	 */
	static final String START_TAG = "start_page";
	/**
	 * A home page's tag is this prefix plus its position in pages, e.g. "home_page_0" for the
	 * first page added.
	 */
	static final String PAGE_TAG = "home_page_";

	/**
	 * pages.get(i) is the page shown when tabs.get(i) is tapped.
	 */
	final List<Fragment> pages = new ArrayList<Fragment>();
	final List<TextView> tabs = new ArrayList<TextView>();
	/**
	 * -1 means no page is shown yet, so the first showPage(0) is never skipped as a repeat.
	 */
	int currentPage = -1;
	View startFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		startFrame = findViewById(R.id.start_frame);
		QaManager qaManager = QaManager.getInstance();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction tx = fm.beginTransaction();
		addPage(fm, tx, qaManager.getSingleGamePageFragment(), R.string.main_tab_game);
		addPage(fm, tx, qaManager.getQaHomePageFragment(), R.string.main_tab_qa);
		// On a recreation (savedInstanceState non-null) the start page is not shown again.
		LayoutFragment startFragment = savedInstanceState == null ? qaManager.getStartFragment() : null;
		if (startFragment != null) {
			tx.add(R.id.start_frame, startFragment, START_TAG);
			// Posting on the view runs StartPageEnd on the main thread once START_PAGE_TIME has
			// passed.
			startFrame.postDelayed(new StartPageEnd(), START_PAGE_TIME);
		} else {
			startFrame.setVisibility(View.GONE);
		}
		// One commit covers the home pages and the start page added above.
		tx.commit();
		// The bottom bar appears only when there are two or more pages.
		findViewById(R.id.main_tabs).setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
		// showPage ignores an index out of range, so a build with no home page shows nothing here.
		showPage(0);
		qaManager.handleStartAppLogic(this);
	}

	/** Adds a home page (none when the build has none), or takes the one kept from a former instance. */
	private void addPage(FragmentManager fm, FragmentTransaction tx, AskBaseFragment created, int titleResId) {
		if (created == null) {
			return;
		}
		// The tag depends on the order of the addPage calls, so a recreated activity finds its
		// former fragment only when pages are added in the same order. For example, the questions
		// page is "home_page_1" only when a game page came first.
		String tag = PAGE_TAG + pages.size();
		Fragment page = fm.findFragmentByTag(tag);
		if (page == null) {
			// When a kept fragment exists, the freshly created one is dropped unused.
			page = created;
			tx.add(R.id.main_content, page, tag);
		}
		pages.add(page);
		TextView tab = new TextView(this);
		tab.setText(titleResId);
		tab.setGravity(Gravity.CENTER);
		tab.setTextSize(16);
		tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
		tab.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.main_tabs)).addView(tab,
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		// The tab is added right after its page, so the two lists always grow together.
		tabs.add(tab);
	}

	void showPage(int index) {
		// An index out of range, such as -1 from indexOf, or the page already shown, does nothing.
		if (index < 0 || index >= pages.size() || index == currentPage) {
			return;
		}
		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		// Every page is either shown or hidden on each call, so exactly one page is visible and
		// its tab is the only selected one.
		for (int i = 0; i < pages.size(); i++) {
			if (i == index) {
				tx.show(pages.get(i));
			} else {
				tx.hide(pages.get(i));
			}
			tabs.get(i).setSelected(i == index);
		}
		tx.commitAllowingStateLoss();
		currentPage = index;
	}

	/** A tab of the bottom bar. */
	@Override
	public void onClick(View v) {
		// indexOf returns -1 for a view that is not in tabs, and showPage ignores that value.
		showPage(tabs.indexOf(v));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest intent.
		setIntent(intent);
		// Only the page on screen receives the intent, and a page that is not an AskBaseFragment
		// receives nothing.
		if (currentPage >= 0 && pages.get(currentPage) instanceof AskBaseFragment) {
			((AskBaseFragment) pages.get(currentPage)).onNewIntent(intent);
		}
	}

	/** Takes the start page away. */
	class StartPageEnd implements Runnable {
		@Override
		public void run() {
			Fragment start = getSupportFragmentManager().findFragmentByTag(START_TAG);
			// Without a transaction on an activity that is finishing, the frame is still hidden in
			// every case.
			if (start != null && !isFinishing()) {
				getSupportFragmentManager().beginTransaction().remove(start).commitAllowingStateLoss();
			}
			startFrame.setVisibility(View.GONE);
		}
	}
}
