/*
 * Shows a paged list of records of type T in a pull-to-refresh list, and keeps the signed-in
 * user's own list in a db4o file. onCreateView first fills items from the kept records, then asks
 * the server for page 1. Each answer comes back through PageCallback into onPageResult, which
 * merges it into items, writes it back through keep and redraws through the shared adapter.
 * Subclasses supply the request, the model class, the id used for paging and matching, the row
 * binding and the database predicates.
 */
package com.sina.sinaraider.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.db4o.query.Predicate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.db4o.ObjectUpdater;
import com.sina.engine.base.db4o.UpdateCallbackLisenter;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.custom.view.ItemListAdapter;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.request.process.UserPageRequests;
import com.sina.sinaraider.requestmodel.UserPageRequestModel;
import com.sina.sinaraider.sharesdk.UserItem;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.TokenExpiredResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the user pages (fans, followed users, answers, followed questions, collected answers, rewards).
 * One's own list is kept in its db4o database, selected by the subclass's predicate, and shown from there
 * until the server answers; another user's list ("user_gid" in the activity's intent) is not kept.
 * Pulling down reloads the first page (which replaces the kept list); pulling up asks for the next page
 * after the last record shown (max_id).
 */
public abstract class UserListFragment<T extends ObjectUpdater<T>> extends PagedListFragment implements
		AdapterView.OnItemClickListener {

	/** Whose list: null for one's own. */
	String userGid;
	/** The signed-in user when the page was made: whose own records are kept. */
	UserItem currentUser;
	/**
	 * ItemAdapter is given this same list in its constructor, so every change here must be
	 * followed by adapter.notifyDataSetChanged.
	 */
	final List<T> items = new ArrayList<T>();
	final ItemAdapter adapter = new ItemAdapter();

	/** The request of a page; maxId is the id of the last record shown (null for the first page). */
	abstract RequestModel createRequestModel(int page, String maxId);

	abstract Class<T> getModelClass();

	abstract String getItemId(T item);

	abstract void bindItem(ItemHolder holder, T item);

	abstract DBConstant getDatabase();

	/** The kept records of one's own list. */
	abstract Predicate<T> getCachePredicate();

	/** The kept records a first page replaces. */
	Predicate<T> getReplacedPredicate() {
		// By default a first page deletes exactly the records loadKept shows; a subclass overrides
		// this when a refresh must drop a different set.
		return getCachePredicate();
	}

	/** The kept record that is the same as the item; null: the one with the same id. */
	Predicate<T> getSamePredicate(T item) {
		// Returning null makes keep match kept records through SameIdCallback, by class and
		// getItemId.
		return null;
	}

	/** A record the server gave, before it is shown and kept. */
	void prepare(T item) {
	}

	void onItemClicked(T item) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		currentUser = UserManager.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		// Read after super.onCreate; a non-null value turns off loadKept and keep and selects
		// otherPath in createUserPageRequest.
		userGid = getActivity().getIntent().getStringExtra("user_gid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When needsCreate is false the existing rootView is reused, so items is not refilled and
		// no second page-1 request is sent.
		if (!needsCreate()) {
			return rootView;
		}
		createListView(inflater, container, R.layout.user_list_fragment, R.string.user_list_empty);
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setOnItemClickListener(this);

		items.addAll(loadKept());
		adapter.notifyDataSetChanged();
		// A non-empty kept list picks state 2 at once, an empty one state 0; page 1 is requested
		// either way and replaces the kept records when it succeeds.
		loadStateView.setState(items.isEmpty() ? 0 : 2);
		requestPage(1);
		return rootView;
	}

	void requestPage(int page) {
		// Example: if items ends with a record whose id is "88", page 3 sends maxId "88"; page 1,
		// or an empty list, sends null.
		String maxId = page > 1 && !items.isEmpty() ? getItemId(items.get(items.size() - 1)) : null;
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setReadCache(false)
				.setWriteCache(false).setDbCacheEnabled(false).setReturnDataClassType(ReturnDataClassTypeEnum.list)
				.setReturnModelClass(getModelClass());
		RequestDispatcher.sendRequest(true, page, createRequestModel(page, maxId), builder, new PageCallback(page),
				null);
	}

	/** The request of one's own list at path, or of user_gid's at otherPath. */
	UserPageRequestModel createUserPageRequest(String path, String otherPath, int page, String maxId) {
		UserPageRequestModel model = UserPageRequests.createPageRequest(userGid == null ? path : otherPath, page,
				maxId);
		model.setUid(userGid);
		return model;
	}

	@SuppressWarnings("unchecked")
	void onPageResult(int page, TaskModel taskModel) {
		// The refresh indicator is stopped before any early return, so a failed request does not
		// leave it running.
		listView.onRefreshComplete();
		if (!ApiConstants.successCode.equals(taskModel.getResult())) {
			// A failure leaves items as they were; state 1 is set only when nothing is shown.
			if (items.isEmpty()) {
				loadStateView.setState(1);
			}
			return;
		}
		List<T> list = (List<T>) taskModel.getReturnModel();
		// A null list counts as an empty page, which on page 1 still clears items and the kept
		// records.
		if (list == null) {
			list = new ArrayList<T>();
		}
		for (T item : list) {
			// prepare runs before the records are shown and before keep writes them, so both see
			// the prepared values.
			prepare(item);
		}
		if (page == 1) {
			items.clear();
		}
		items.addAll(list);
		keep(list, page == 1);
		adapter.notifyDataSetChanged();
		// A page shorter than ApiConstants.pageSize is taken as the end, and the footer is hidden.
		listView.setHideFooterView(list.size() < ApiConstants.pageSize);
		loadStateView.setState(items.isEmpty() ? 3 : 2);
	}

	List<T> loadKept() {
		if (userGid != null) {
			return new ArrayList<T>();
		}
		// Each call opens its own Db4oDatabase, and the finally closes it even if the query
		// throws.
		Db4oDatabase db = new Db4oDatabase(getDatabase().getPath()).open();
		try {
			return db.query(getCachePredicate());
		} finally {
			db.close();
		}
	}

	/** Keeps one's own records; a first page replaces the kept list. */
	void keep(List<T> list, boolean replace) {
		if (userGid != null) {
			return;
		}
		Db4oDatabase db = new Db4oDatabase(getDatabase().getPath()).open();
		try {
			if (replace) {
				// Deleting first means the old kept records of the replaced set are dropped and
				// only the new first page remains among them.
				db.delete(getReplacedPredicate());
			}
			for (T item : list) {
				// Each record is matched either by the subclass's predicate or, when that is null,
				// by SameIdCallback comparing class and id.
				Predicate<T> same = getSamePredicate(item);
				if (same != null) {
					db.update(item, same);
				} else {
					db.update(item, new SameIdCallback());
				}
			}
		} finally {
			db.close();
		}
	}

	@Override
	int getPagedCount() {
		return items.size();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count header views: with one header, position 0 is the header (index -1,
		// ignored) and position 1 is items[0].
		int index = position - listView.getRefreshableView().getHeaderViewsCount();
		if (index >= 0 && index < items.size()) {
			onItemClicked(items.get(index));
		}
	}

	/**
	 * An empty or null url clears the image, so a recycled row does not keep the previous record's
	 * avatar.
	 */
	static void showImage(SimpleDraweeView view, String url) {
		if (!TextUtils.isEmpty(url)) {
			view.setImageURI(Uri.parse(url));
		} else {
			view.setImageURI((Uri) null);
		}
	}

	class PageCallback extends TokenExpiredResultCallback {
		final int page;

		PageCallback(int page) {
			this.page = page;
		}

		@Override
		public void resultCallBack(TaskModel taskModel) {
			super.resultCallBack(taskModel);
			// The answer may come after the fragment has left its activity; the result is then
			// dropped and no view is touched.
			if (getActivity() != null) {
				onPageResult(page, taskModel);
			}
		}
	}

	/** A kept record of the same class and id takes the new record's values. */
	class SameIdCallback implements UpdateCallbackLisenter {
		@Override
		@SuppressWarnings("unchecked")
		public boolean updateEntity(Object newObject, Object oldObject) {
			// Returning false tells db.update that this kept record is not the match; on a match
			// the kept object takes the new values through objectUpdate.
			if (oldObject.getClass() != newObject.getClass()
					|| !TextUtils.equals(getItemId((T) oldObject), getItemId((T) newObject))) {
				return false;
			}
			((T) oldObject).objectUpdate((T) newObject);
			return true;
		}
	}

	static class ItemHolder {
		SimpleDraweeView avatar;
		TextView title;
		TextView subtitle;
	}

	class ItemAdapter extends ItemListAdapter<T> {
		ItemAdapter() {
			super(items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder;
			// Rows are recycled: the holder stored as the tag saves the lookups, and bindItem must
			// set every field because the row may have shown another record.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_item, parent, false);
				holder = new ItemHolder();
				holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			bindItem(holder, items.get(position));
			return convertView;
		}
	}
}
