/*
 * Lists the feedback that has a reply, always read back from RaidersDbManager, and sends new
 * feedback. onCreateView shows the stored list at once and asks the server for this device's
 * feedback. Items that have a reply are saved, and the list is then reread from storage, so the
 * screen never shows the server's list directly. Both requests carry the device id from
 * StatisticsManager. Sending trims the input, refuses empty text, and clears the field only on
 * success.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.ItemListAdapter;
import com.sina.sinaraider.custom.view.MessageDialogBuilder;
import com.sina.sinaraider.request.process.RaidersDbManager;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.FeedBackRequestModel;
import com.sina.sinaraider.returnmodel.FeedBackModel;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.StatisticsManager;
import com.sina.sinaraider.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * My feedback: the replied feedback kept by RaidersDbManager (refreshed from the server's replies to this
 * device's feedback when the screen opens), and a field to send new feedback.
 */
public class FeedbackListFragment extends AskBaseFragment implements View.OnClickListener {

	ListView listView;
	TextView emptyView;
	EditText input;
	/**
	 * Filled only by showStored, cleared and refilled in place so the adapter keeps the same list.
	 */
	final List<FeedBackModel> feedbacks = new ArrayList<FeedBackModel>();
	/**
	 * Declared after feedbacks because its constructor passes that list on.
	 */
	final FeedbackAdapter adapter = new FeedbackAdapter();
	MessageDialogBuilder messageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!needsCreate()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.feedback_list_fragment, container, false);
		messageView = new MessageDialogBuilder(getActivity());
		listView = (ListView) rootView.findViewById(R.id.feedback_list);
		emptyView = (TextView) rootView.findViewById(R.id.feedback_empty);
		input = (EditText) rootView.findViewById(R.id.feedback_input);
		rootView.findViewById(R.id.feedback_send).setOnClickListener(this);
		listView.setAdapter(adapter);
		showStored();
		requestReplies();
		return rootView;
	}

	/**
	 * Requests are keyed by the device id, not a user session, so feedback belongs to this device.
	 */
	private FeedBackRequestModel request(String path) {
		FeedBackRequestModel model = new FeedBackRequestModel(ApiConstants.apiBaseUrl, path);
		model.setDeviceId(StatisticsManager.getInstance().getDeviceId());
		return model;
	}

	/**
	 * Caching is off both ways, so each request reaches the server; type picks list or object
	 * parsing.
	 */
	private static RequestBuilder builder(ReturnDataClassTypeEnum type) {
		return new RequestBuilder().setHttpType(HttpTypeEnum.get).setAsync(true).setReadCache(false)
				.setWriteCache(false).setReturnDataClassType(type).setReturnModelClass(FeedBackModel.class);
	}

	void showStored() {
		// Replaces the list with exactly what storage holds; the empty text shows exactly when
		// that is empty.
		feedbacks.clear();
		feedbacks.addAll(RaidersDbManager.getFeedBackList(getActivity()));
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(feedbacks.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** The feedback this device sent: each one replied to is kept, then the list shows them. */
	void requestReplies() {
		RequestDispatcher.sendRequest(true, request(ApiConstants.feedbackListPath),
				builder(ReturnDataClassTypeEnum.list), new ResultCallBackListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void resultCallBack(TaskModel taskModel) {
						// On a failure or a reply that is not a list, the stored list shown at
						// open stays as it is.
						if (!ApiConstants.successCode.equals(taskModel.getResult())
								|| !(taskModel.getReturnModel() instanceof List)) {
							return;
						}
						for (FeedBackModel feedback : (List<FeedBackModel>) taskModel.getReturnModel()) {
							// Feedback with no reply yet is never saved, so it never appears in
							// this list.
							if (!TextUtils.isEmpty(feedback.getReplyStr())) {
								RaidersDbManager.saveFeedBack(feedback);
							}
						}
						// Storage is written even if the fragment left meanwhile; only the refresh
						// of the views is skipped.
						if (isAdded()) {
							showStored();
						}
					}
				}, null);
	}

	void send() {
		String content = input.getText().toString().trim();
		// Whitespace-only input trims to an empty string and is refused without a request.
		if (content.length() == 0) {
			messageView.showMessage(R.string.feedback_empty);
			return;
		}
		FeedBackRequestModel model = request(ApiConstants.feedbackSubmitPath);
		model.setContent(content);
		RequestDispatcher.sendRequest(true, model, builder(ReturnDataClassTypeEnum.object),
				new ResultCallBackListener() {
					@Override
					public void resultCallBack(TaskModel taskModel) {
						if (ApiConstants.successCode.equals(taskModel.getResult())) {
							// The field is cleared only after success, so a failed send keeps the
							// text for another try. New feedback is not added to the list; it
							// shows only once a requestReplies call finds a reply to it.
							input.setText("");
							messageView.showMessage(R.string.feedback_sent);
						} else {
							messageView.showMessage(R.string.feedback_send_failed);
						}
					}
				}, null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.feedback_send) {
			send();
		}
	}

	class FeedbackAdapter extends ItemListAdapter<FeedBackModel> {
		FeedbackAdapter() {
			super(feedbacks);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_list_item, parent, false);
			}
			FeedBackModel feedback = getItem(position);
			((TextView) convertView.findViewById(R.id.feedback_content)).setText(feedback.getContentStr());
			((TextView) convertView.findViewById(R.id.feedback_reply)).setText(
					parent.getContext().getString(R.string.feedback_reply, feedback.getReplyStr()));
			((TextView) convertView.findViewById(R.id.feedback_time)).setText(AppUtil.formatTimestamp(feedback.getTime()));
			return convertView;
		}
	}
}
