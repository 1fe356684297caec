/*
 * Shows the followed games from GameAttentionManager and lets the user unfollow them in manage
 * mode. Each onResume registers the fragment as a RaidersHomeListener and draws the manager's
 * sorted list at once; onPause unregisters it, so updates arrive only while it is visible.
 * onGamesLoaded refills the shared games list and shows or hides the host activity's manage
 * button. toggleManage flips the mode the adapter reads: in manage mode each row shows its cancel
 * button and row taps do nothing.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sinaraider.activity.GameAttentionActivity;
import com.sina.sinaraider.activity.GameDetailActivity;
import com.sina.sinaraider.custom.view.ItemListAdapter;
import com.sina.sinaraider.custom.view.MessageDialogBuilder;
import com.sina.sinaraider.request.process.GameAttentionManager;
import com.sina.sinaraider.request.process.GameListResultCallback;
import com.sina.sinaraider.request.process.RaidersHomeListener;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.support.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The followed games (GameAttentionManager), a row opening the game's page. In manage mode (the host's
 * "管理" button) each row offers to unfollow the game.
 */
public class GameAttentionFragment extends AskBaseFragment implements RaidersHomeListener,
		AdapterView.OnItemClickListener {

	ListView listView;
	TextView emptyView;
	/**
	 * Shared by the adapter and onItemClick, and refilled in place by onGamesLoaded.
	 */
	final List<RaidersHomeGameModel> games = new ArrayList<RaidersHomeGameModel>();
	/**
	 * Declared after games because its constructor passes that list on.
	 */
	final GameAdapter adapter = new GameAdapter();
	/**
	 * Read by every getView and onItemClick, and flipped only by toggleManage.
	 */
	boolean managing;
	MessageDialogBuilder messageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!needsCreate()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.game_attention_fragment, container, false);
		messageView = new MessageDialogBuilder(getActivity());
		listView = (ListView) rootView.findViewById(R.id.game_attention_list);
		emptyView = (TextView) rootView.findViewById(R.id.game_attention_empty);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		RunningEnvironment.getInstance().addUIListener(RaidersHomeListener.class, this);
		// Drawing the current list here shows it without waiting for a listener call.
		onGamesLoaded(GameAttentionManager.getInstance().getSortedAttentionList());
	}

	@Override
	public void onPause() {
		RunningEnvironment.getInstance().removeUIListener(RaidersHomeListener.class, this);
		super.onPause();
	}

	@Override
	public void onGamesLoaded(List<RaidersHomeGameModel> models) {
		games.clear();
		games.addAll(models);
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(games.isEmpty() ? View.VISIBLE : View.GONE);
		// Casts the host to GameAttentionActivity, so any other host activity would throw here.
		TextView managerView = ((GameAttentionActivity) getActivity()).getManagerView();
		// During manage mode the button's visibility is left alone, even when the list becomes
		// empty.
		if (managerView != null && !managing) {
			managerView.setVisibility(games.isEmpty() ? View.GONE : View.VISIBLE);
		}
	}

	public void toggleManage() {
		managing = !managing;
		// Redraws every row so the cancel buttons appear or vanish with the mode.
		adapter.notifyDataSetChanged();
	}

	public boolean isManaging() {
		return managing;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In manage mode a row tap opens nothing; only the row's cancel button reacts.
		if (managing) {
			return;
		}
		Intent intent = new Intent(getActivity(), GameDetailActivity.class);
		intent.putExtra("gameId", games.get(position).getAbsId());
		startActivity(intent);
	}

	void unfollow(RaidersHomeGameModel game) {
		// This callback only shows a message; it does not change games itself.
		GameAttentionManager.getInstance().requestToCancelAttentionGame(game, new GameListResultCallback() {
			@Override
			public void onGameListLoaded(List<RaidersHomeGameModel> list) {
				messageView.showMessage(R.string.mashup_cancelattend_game_success);
			}

			@Override
			public void onGameListFailed() {
				messageView.showMessage(R.string.mashup_cancelattend_game_fail);
			}
		});
	}

	class GameAdapter extends ItemListAdapter<RaidersHomeGameModel> {
		GameAdapter() {
			super(games);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_attention_item, parent, false);
			}
			final RaidersHomeGameModel game = getItem(position);
			SimpleDraweeView icon = (SimpleDraweeView) convertView.findViewById(R.id.game_attention_icon);
			// An empty image clears the icon, so a recycled row does not keep the previous game's
			// picture.
			if (!TextUtils.isEmpty(game.getAbsImage())) {
				icon.setImageURI(Uri.parse(game.getAbsImage()));
			} else {
				icon.setImageURI((Uri) null);
			}
			((TextView) convertView.findViewById(R.id.game_attention_name)).setText(game.getAbstitle());
			View cancel = convertView.findViewById(R.id.game_attention_cancel);
			cancel.setVisibility(managing ? View.VISIBLE : View.GONE);
			// The listener is bound again on every call, so a recycled row's button unfollows the
			// game it now shows.
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					unfollow(game);
				}
			});
			return convertView;
		}
	}
}
