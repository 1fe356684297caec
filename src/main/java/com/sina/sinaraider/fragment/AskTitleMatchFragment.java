/*
 * Shows the items that match the title being typed and keeps their counters current while the
 * fragment is alive. titleMatchList is the one list the adapter reads, so updateList and the four
 * listener callbacks change it in place and then call notifyDataSetChanged. Tapping a row goes
 * through TitleMatchClickListener and openItemFor to openItem, which opens RaiderDetailActivity
 * for type 0 and QuestionDetailActivity for type 1. openItem reads the game id and title from the
 * parent, so this fragment must be nested in an AskEditFragment.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.sinaraider.activity.QuestionDetailActivity;
import com.sina.sinaraider.activity.RaiderDetailActivity;
import com.sina.sinaraider.returnmodel.AbstractItemInfo;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.CodeListener;
import com.sina.sinaraider.usercredit.CountListener;
import com.sina.sinaraider.usercredit.HideKeyboardTouchListener;
import com.sina.sinaraider.usercredit.LoadListener;
import com.sina.sinaraider.usercredit.PairListener;

import java.util.ArrayList;
import java.util.List;

public final class AskTitleMatchFragment extends AskBaseFragment implements LoadListener,CountListener,PairListener,CodeListener {
  
  private ListView titleListView;
  private TitleMatchAdapter adapter;

  /**
   * Created once and handed to the adapter by reference, so clearing and refilling it here changes
   * what the list shows on the next notifyDataSetChanged.
   */
  private List<AbstractItemInfo> titleMatchList = new ArrayList<AbstractItemInfo>();
  
  public AskTitleMatchFragment() {
  }

  /**
   * Static bridge that lets TitleMatchClickListener reach the private openItem.
   */
  static void openItemFor(AskTitleMatchFragment fragment, AbstractItemInfo item) {
    fragment.openItem(item);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Each listener is added here and removed in onDestroy(), in reverse order, so events never reach a
    // fragment that has been destroyed.
    RunningEnvironment.getInstance().addUIListener(PairListener.class, this);
    RunningEnvironment.getInstance().addUIListener(CodeListener.class, this);
    RunningEnvironment.getInstance().addUIListener(LoadListener.class, this);
    RunningEnvironment.getInstance().addUIListener(CountListener.class, this);
  }
  
  @Override
  public void onDestroy() {
    RunningEnvironment.getInstance().removeUIListener(CountListener.class, this);
    RunningEnvironment.getInstance().removeUIListener(LoadListener.class, this);
    RunningEnvironment.getInstance().removeUIListener(CodeListener.class, this);
    RunningEnvironment.getInstance().removeUIListener(PairListener.class, this);
    super.onDestroy();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // A retained view skips initList, so the adapter and the touch listener are built only once
    // per fragment instance.
    if (!needsCreate()) {
      return rootView;
    }
    rootView = inflater.inflate(R.layout.ask_title_match_fragment, container, false);
    initList(rootView);
    return rootView;
  }

  private void initList(View rootView) {
    titleListView = (ListView)rootView.findViewById(R.id.ask_title_match_list);
    adapter = new TitleMatchAdapter();
    adapter.setItems(titleMatchList);
    titleListView.setAdapter(adapter);
    titleListView.setOnTouchListener(new HideKeyboardTouchListener(this.getActivity()));
  }
  
  /**
   * Type 0 launches RaiderDetailActivity with the item id, the parent's game id and title, and the
   * source tag question_search; type 1 starts QuestionDetailActivity with id, game_id and from
   * extras; any other type does nothing.
   */
  private void openItem(AbstractItemInfo item) {
    if (item.getType() == 0) {
      AskEditFragment editFragment = (AskEditFragment)getParentFragment();
      String gameId = editFragment.getGameId();
      String gameTitle = editFragment.getGameTitle();
      RaiderDetailActivity.launch(getActivity(),item.getAbsId(),gameId,gameTitle,null,null,"question_search");
    } else if (item.getType() == 1) {
      Intent intent = new Intent(this.getActivity(), QuestionDetailActivity.class);
      AskEditFragment editFragment = (AskEditFragment)getParentFragment();
      String gameId = editFragment.getGameId();
      String gameTitle = editFragment.getGameTitle();
      intent.putExtra("id", item.getAbsId());
      intent.putExtra("game_id",gameId);
      intent.putExtra("from","asktitle");
      this.getActivity().startActivity(intent);
    }
  }
  
  /**
   * A null or empty result is ignored, so the previous matches stay on screen. Before the view
   * exists the data is only stored, and initList shows it when it attaches the adapter.
   */
  public void updateList(List<AbstractItemInfo> data) {
    if (data != null && data.size() > 0) {
      titleMatchList.clear();
      titleMatchList.addAll(data);
      if(adapter != null) {
        adapter.setItems(titleMatchList);
        adapter.notifyDataSetChanged();
      }
    }
  }
  
  /**
   * Non-static inner adapter; outer lets a row's TitleMatchClickListener reach the fragment.
   */
  class TitleMatchAdapter extends BaseAdapter {
    final AskTitleMatchFragment outer = AskTitleMatchFragment.this;
    List<AbstractItemInfo> items = null;
    public void setItems(List<AbstractItemInfo> items) {
      this.items = items;
    }
    
    @Override
    public int getCount() {
      // Returns 0 for a null or empty list, so the ListView shows no rows.
      if (items != null && items.size() > 0) {
        return items.size();
      } else {
        return 0;
      }
    }

    @Override
    public Object getItem(int position) {
      if (items != null && items.size() > 0) {
        return items.get(position);
      } else {
        return null;
      }
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    class ViewHolder {
      TextView titleText;
      TextView attendText;
      TextView answerText;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Rows are recycled: a row is inflated and its three text views cached in a ViewHolder tag
      // only when convertView is null.
      AbstractItemInfo item = (AbstractItemInfo)getItem(position);
      ViewHolder holder = null;
      if (convertView == null) {
        convertView = LayoutInflater.from(getActivity()).inflate(
            R.layout.ask_title_match_list_item, null);
        holder = new ViewHolder();
        holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
        holder.attendText = (TextView) convertView.findViewById(R.id.tv_attend);
        holder.answerText = (TextView) convertView.findViewById(R.id.tv_answer);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      if (item != null) {
        holder.titleText.setText(item.getAbstitle());
        String attendString = "";
        String answerString = "";
        
        String scan = String.valueOf(item.getCount1());
        String zan = String.valueOf(item.getCount2());
        // The templates are chosen by type: count1 fills the scan or attend template and count2
        // the zan or answer template. Any other type leaves both texts empty.
        if (item.getType() == 0) {
          attendString = String.format(getActivity().getResources().getString(R.string.ask_title_match_list_item_scan),scan);
          answerString = String.format(getActivity().getResources().getString(R.string.ask_title_match_list_item_zan),zan);
        } else if (item.getType() == 1) {
          attendString = String.format(getActivity().getResources().getString(R.string.ask_title_match_list_item_attend),scan);
          answerString = String.format(getActivity().getResources().getString(R.string.ask_title_match_list_item_answer), zan);
        }
        
        holder.attendText.setText(attendString);
        holder.answerText.setText(answerString);
      }
      
      // A new listener is attached on every bind, so a recycled row opens the item it now shows,
      // not the one it was first built for.
      convertView.setOnClickListener(new TitleMatchClickListener(this,item));
      return convertView;
    }
  }

  /**
   * Adds one to count1 of the first type-0 item whose id matches raiderId, ignoring case: 5
   * becomes 6. A match with a negative count1 is skipped and the search goes on. The adapter is
   * refreshed only when a count changed.
   */
  @Override
  public void onPair(String gameId, String raiderId) {
    boolean changed = false; 
    LogUtils.d("RC", "onRaiderRead["+null+"]:gameId="+gameId+", raiderId="+raiderId);
    for (AbstractItemInfo model : titleMatchList) {
      if (1 == model.getType()) {
        continue;
      } else {
        if (model.getAbsId().equalsIgnoreCase(raiderId)) {
          int factor = 1;
          int scanCount = model.getCount1();
          if (scanCount < 0) {
            continue;
          }
          scanCount += factor;
          model.setCount1(scanCount);
          changed = true;
          break;
        }
      }
    }
    
    if (changed) {
      LogUtils.d("RC", "notifyDataSetChanged["+null+"]:gameId="+gameId+", raiderId="+raiderId);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Adds factor to count2 of the first matching type-0 item and floors the result at 0: count2 of
   * 1 with factor -3 gives -2, which is stored as 0. A match with a negative count2 is left alone.
   */
  @Override
  public void onCode(String gameId, String raiderId, int factor) {
    boolean changed = false;
    LogUtils.d("RC", "onRaiderShouYongChanged["+null+"]:gameId="+gameId+", raiderId="+raiderId+", factor="+factor);
    for (AbstractItemInfo model : titleMatchList) {
      if (1 == model.getType()) {
        continue;
      } else {
        if (model.getAbsId().equalsIgnoreCase(raiderId)) {
          int zanCount = model.getCount2();
          if (zanCount < 0) {
            continue;
          }
          zanCount += factor;
          if (zanCount <= 0) {
            zanCount = 0;
          }
          model.setCount2(zanCount);
          changed = true;
          break;
        }
      }
    }
    
    if (changed) {
      LogUtils.d("RC", "notifyDataSetChanged["+null+"]:gameId="+gameId+", raiderId="+raiderId+", factor="+factor);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Same pattern for every item whose type is not 0: factor is added to count1 of the first item
   * matching questionId and clamped at 0, so 3 with factor -1 gives 2.
   */
  @Override
  public void onLoad(String gameId, String questionId, int factor) {
    boolean changed = false;
    LogUtils.d("RC", "onQuestionAttentionChange["+null+"]:gameId="+gameId+", questionId="+questionId+", factor="+factor);
    for (AbstractItemInfo model : titleMatchList) {
      if (model.getType() == 0) {
        continue;
      } else {
        if (model.getAbsId().equalsIgnoreCase(questionId)) {
          int scanCount = model.getCount1();
          if (scanCount < 0) {
            continue;
          }
          scanCount += factor;
          if (scanCount <= 0) {
            scanCount = 0;
          }
          model.setCount1(scanCount);
          changed = true;
          break;
        }
      }
    }
    
    if (changed) {
      LogUtils.d("RC", "notifyDataSetChanged["+null+"]:gameId="+gameId+", questionId="+questionId+", factor="+factor);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Unlike the other callbacks, this stores value as count2 directly, with no clamp and no skip
   * for negative counts.
   */
  @Override
  public void onCount(String gameId, String questionId, int value) {
    boolean changed = false; 
    LogUtils.d("RC", "onQuestionFollowChange["+null+"]:gameId="+gameId+", questionId="+questionId+", value="+value);
    for (AbstractItemInfo model : titleMatchList) {
      if (model.getType() == 0) {
        continue;
      } else {
        if (model.getAbsId().equalsIgnoreCase(questionId)) {
          model.setCount2(value);
          changed = true;
          break;
        }
      }
    }
    
    if (changed) {
      LogUtils.d("RC", "notifyDataSetChanged["+null+"]:gameId="+gameId+", questionId="+questionId+", value="+value);
      adapter.notifyDataSetChanged();
    }
  }
}
