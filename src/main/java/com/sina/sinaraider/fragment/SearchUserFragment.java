/*
 * Shows a keyword box and a result list of users. A tap on search trims the keyword and, if
 * anything is left, asks SearchManager for page 1 of category 6 with ApiConstants.pageSize items,
 * with this fragment as the listener. onSuccess refills the users list in place, and the adapter
 * reads that same list, so notifyDataSetChanged is enough to redraw. Every search asks for page 1,
 * so a new search replaces the old results and never appends to them.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.ItemListAdapter;
import com.sina.sinaraider.request.process.SearchManager;
import com.sina.sinaraider.returnmodel.SearchResultModel;
import com.sina.sinaraider.returnmodel.SearchUserItemModel;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.ActivityLauncher;
import com.sina.sinaraider.util.TitleBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds users by nickname (SearchManager, the users' category) and opens the page of the one picked.
 */
public class SearchUserFragment extends AskBaseFragment implements View.OnClickListener,
		SearchManager.SearchListener, AdapterView.OnItemClickListener {

	/**
	 * Shared by UserAdapter, which was given this exact list in its constructor, and by
	 * onItemClick; it is only cleared and refilled, never reassigned, or the adapter would keep
	 * showing a stale list.
	 */
	final List<SearchUserItemModel> users = new ArrayList<SearchUserItemModel>();
	final UserAdapter adapter = new UserAdapter();
	private EditText keywordEdit;
	private TextView emptyText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When needsCreate is false the view built earlier is returned as it is, and the setup
		// below is skipped.
		if (!needsCreate()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.search_user_fragment, container, false);
		View titleLayout = rootView.findViewById(R.id.title_layout);
		TitleBarUtil.setTitle(titleLayout, R.string.search_user_title);
		TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
		TitleBarUtil.setTitleReturnListener(titleLayout, this);
		keywordEdit = (EditText) rootView.findViewById(R.id.et_search);
		rootView.findViewById(R.id.tv_search).setOnClickListener(this);
		emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
		ListView list = (ListView) rootView.findViewById(R.id.lv_users);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_turn_return) {
			TitleBarUtil.goBack(getActivity());
		} else if (v.getId() == R.id.tv_search) {
			// Trimmed first, so a keyword of only spaces counts as empty and gets the toast
			// instead of a request.
			String keyword = keywordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(keyword)) {
				Toast.makeText(getActivity(), R.string.search_user_no_key, Toast.LENGTH_SHORT).show();
				return;
			}
			SearchManager.getInstance().searchCategory6(1, ApiConstants.pageSize, keyword, null, this);
		}
	}

	@Override
	public void onSuccess(SearchResultModel data, TaskModel taskModel) {
		// The result can arrive after the fragment has left its activity; then there is nothing to
		// update and no context for the views.
		if (getActivity() == null) {
			return;
		}
		users.clear();
		// Either the users block or its result list may be null; then users stays empty and the
		// empty text is shown.
		if (data.getUsers() != null && data.getUsers().getResultList() != null) {
			users.addAll(data.getUsers().getResultList());
		}
		adapter.notifyDataSetChanged();
		// The text is set only here, on a result, so the empty message appears only once a search
		// has come back with no users; with three users found it is GONE.
		emptyText.setText(R.string.search_user_empty);
		emptyText.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFailure() {
		// On failure only a toast is shown; the previous results stay in the list.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), R.string.search_user_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes users directly, which holds because no header view is added to the
		// list.
		ActivityLauncher.openUserPage(users.get(position).getGuid(), getActivity());
	}

	class UserAdapter extends ItemListAdapter<SearchUserItemModel> {
		UserAdapter() {
			super(users);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is and only its contents are replaced below; a row is
			// inflated only when none is offered.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_item, parent, false);
			}
			SearchUserItemModel user = users.get(position);
			// The subtitle formats the user's level into the user_level string, for example level
			// 5 filled into its placeholder.
			UserListFragment.showImage((SimpleDraweeView) convertView.findViewById(R.id.iv_avatar), user.getHeadImg());
			((TextView) convertView.findViewById(R.id.tv_title)).setText(user.getNickName());
			((TextView) convertView.findViewById(R.id.tv_subtitle)).setText(parent.getContext().getString(
					R.string.user_level, user.getULevel()));
			return convertView;
		}
	}
}
