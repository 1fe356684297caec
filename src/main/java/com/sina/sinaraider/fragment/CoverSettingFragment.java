/*
 * Shows a grid of page covers, first from those stored in the local database and then from the
 * server's list, which replaces them on screen and is written back to the store. onCreateView
 * fills the shared covers list from the database, sets the load view's state and fires
 * requestCovers. resultCallBack later swaps the list's contents and updates each stored cover
 * matched by id. The adapter and the click handler read that same list, so every change to it is
 * followed by notifyDataSetChanged. The retry button only re-sends the request.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.activity.CoverPreviewActivity;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.custom.view.ItemListAdapter;
import com.sina.sinaraider.custom.view.LoadStateView;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.UserPageRequestModel;
import com.sina.sinaraider.returnmodel.CoverImageModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The covers one may put on one's page (user/bg_img_list, kept in cover_image.db4o and shown from there
 * until the server answers). A cover picked opens its preview (CoverPreviewActivity, extra "cover_model"),
 * where it is confirmed.
 */
public class CoverSettingFragment extends AskBaseFragment implements ResultCallBackListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * The one list that both the adapter and onItemClick index into; it is cleared and refilled in
	 * place, never reassigned, so the adapter keeps seeing current data.
	 */
	final List<CoverImageModel> covers = new ArrayList<CoverImageModel>();
	/**
	 * Declared after covers because its constructor passes that list to ItemListAdapter; if the
	 * two fields swapped order, null would be passed.
	 */
	final CoverAdapter adapter = new CoverAdapter();
	LoadStateView loadStateView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view that was already built is returned as is, so the stored covers are not loaded
		// again and no second request goes out.
		if (!needsCreate()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.cover_setting_fragment, container, false);
		GridView grid = (GridView) rootView.findViewById(R.id.gv_covers);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		loadStateView = new LoadStateView(getActivity());
		loadStateView.setNoDataText(R.string.user_list_empty);
		loadStateView.attach((FrameLayout) rootView.findViewById(R.id.cover_frame), this);

		// The database is opened only for this read, and finally closes it even when the query
		// throws.
		Db4oDatabase db = new Db4oDatabase(DBConstant.COVER_IMAGE_DB_NAME.getPath()).open();
		try {
			covers.addAll(db.query(new StoredCoversPredicate(this)));
		} finally {
			db.close();
		}
		adapter.notifyDataSetChanged();
		// With stored covers the grid shows them at once under state 2; with none, state 0 stays
		// until the server answers.
		loadStateView.setState(covers.isEmpty() ? 0 : 2);
		// The request is sent even when stored covers exist, so the server's list always gets the
		// last word.
		requestCovers();
		return rootView;
	}

	void requestCovers() {
		UserPageRequestModel model = new UserPageRequestModel(ApiConstants.apiBaseUrl, ApiConstants.bgImgListPath);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setReadCache(false)
				.setWriteCache(false).setDbCacheEnabled(false).setReturnDataClassType(ReturnDataClassTypeEnum.list)
				.setReturnModelClass(CoverImageModel.class);
		RequestDispatcher.sendRequest(true, model, builder, this, null);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void resultCallBack(TaskModel taskModel) {
		// The answer can arrive after the fragment has left its activity; then no view or list is
		// touched.
		if (getActivity() == null) {
			return;
		}
		// A failed or empty answer keeps whatever stored covers are shown; only with none does the
		// view change to state 1.
		if (!ApiConstants.successCode.equals(taskModel.getResult()) || taskModel.getReturnModel() == null) {
			if (covers.isEmpty()) {
				loadStateView.setState(1);
			}
			return;
		}
		List<CoverImageModel> list = (List<CoverImageModel>) taskModel.getReturnModel();
		Db4oDatabase db = new Db4oDatabase(DBConstant.COVER_IMAGE_DB_NAME.getPath()).open();
		try {
			for (CoverImageModel cover : list) {
				// Each server cover goes through update with a predicate matching its id ignoring
				// case, one query per cover.
				db.update(cover, new SameCoverPredicate(this, cover.getAbsId()));
			}
		} finally {
			db.close();
		}
		// The grid shows exactly the server's list: covers it no longer returns disappear from the
		// screen.
		covers.clear();
		covers.addAll(list);
		adapter.notifyDataSetChanged();
		// A successful but empty answer gives state 3, not the failure state 1.
		loadStateView.setState(covers.isEmpty() ? 3 : 2);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), CoverPreviewActivity.class);
		// The position indexes covers directly, the same list getView draws from, so the tapped
		// cell and the cover sent always agree.
		intent.putExtra("cover_model", (Parcelable) covers.get(position));
		startActivity(intent);
	}

	/** The retry button of the failed state. */
	@Override
	public void onClick(View v) {
		// Goes back to state 0, the same state used while nothing is stored, until the new answer
		// arrives.
		loadStateView.setState(0);
		requestCovers();
	}

	class CoverAdapter extends ItemListAdapter<CoverImageModel> {
		CoverAdapter() {
			super(covers);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cover_list_item, parent, false);
			}
			CoverImageModel cover = covers.get(position);
			UserListFragment.showImage((SimpleDraweeView) convertView.findViewById(R.id.iv_cover), cover.getAbsImage());
			((TextView) convertView.findViewById(R.id.tv_title)).setText(cover.getAbstitle());
			return convertView;
		}
	}

	/**
	 * Matches the stored cover whose id equals uid ignoring case; for example, uid "A1" matches a
	 * stored "a1".
	 */
	static class SameCoverPredicate extends
			Predicate<CoverImageModel> {
		final CoverSettingFragment fragment;
		final String uid;

		SameCoverPredicate(CoverSettingFragment fragment,
				String uid) {
			this.fragment = fragment;
			this.uid = uid;
		}

		public boolean match(CoverImageModel candidate) {
			// uid must not be null or match throws; a candidate with a null id gives false.
			return candidate != null
					&& uid.equalsIgnoreCase(candidate.getAbsId());
		}
	}

	/**
	 * Used for the startup read; stored covers without an id never reach the grid.
	 */
	static class StoredCoversPredicate extends
			Predicate<CoverImageModel> {
		final CoverSettingFragment fragment;

		StoredCoversPredicate(CoverSettingFragment fragment) {
			this.fragment = fragment;
		}

		public boolean match(CoverImageModel candidate) {
			// Selects every stored cover that has a non-null id.
			return candidate != null && candidate.getAbsId() != null;
		}
	}
}
