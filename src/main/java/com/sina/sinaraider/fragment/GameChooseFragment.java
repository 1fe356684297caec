/*
 * Lists the games from GameAttentionManager under letter section headers, with a letter index
 * beside the list, and reports the chosen game to the parent AskFragment through setGame. onCreate
 * fills gameList and derives letters before any view exists. onCreateView then wraps
 * GameListAdapter in GameChooseSectionAdapter and gives that same wrapper to the letter index as
 * its SectionIndexer. A letter change shows selectLetterView, and HideLetterRunnable hides it a
 * second later.
 */
package com.sina.sinaraider.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;
import com.handmark.pulltorefresh.library.extras.PinnedSectionListView;
import com.sina.sinaraider.custom.view.LetterFilterListView;
import com.sina.sinaraider.custom.view.SectionedListAdapter;
import com.sina.sinaraider.request.process.GameAttentionManager;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.support.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GameChooseFragment extends AskBaseFragment
    implements View.OnClickListener, LetterFilterListView.LetterChangeListener {
  
  private PinnedSectionListView listView;
  private PullToRefreshPinnedSectionListView pullRefreshList;
  private View otherGameView;
  private TextView otherGameText;
  private LetterFilterListView letterFilterView;
  private LetterSectionAdapter sectionAdapter;
  private GameListAdapter gameAdapter;
  /**
   * Filled in onCreate and shared by reference with GameListAdapter.
   */
  private List<RaidersHomeGameModel> gameList = new ArrayList<RaidersHomeGameModel>();
  private List<Character> letters = null;
  /**
   * Package-private so that HideLetterRunnable can hide it.
   */
  View selectLetterView;
  private TextView selectLetterText;
  
  public GameChooseFragment() {
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Loading here, before onCreateView, means letters exist by the time initViews hands them to
    // the index view.
    loadGameList();
  }
  
  private void loadGameList() {
    gameList.clear();
    // buildLetters drops only consecutive repeats, so a letter appears once only if the games that
    // share it are adjacent in this list.
    List<RaidersHomeGameModel> list = GameAttentionManager.getInstance().getSortedGameList();
    gameList.addAll(list);
    letters = buildLetters();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if (!needsCreate()) {
      return rootView;
    }
    rootView = inflater.inflate(R.layout.ask_game_choose_fragment, container, false);
    setupViews(rootView);
    return rootView;
  }
  
  private void setupViews(View rootView) {
    initViews(rootView);
  }
  
  private void initViews(View view) {
    selectLetterView = view.findViewById(R.id.select_letter_view);
    selectLetterText = (TextView)view.findViewById(R.id.tv_select_letter);
    
    otherGameView = view.findViewById(R.id.ll_other_game);
    otherGameView.setOnClickListener(this);
    otherGameText = (TextView)view.findViewById(R.id.tv_other_game);
    
    Resources resources = getActivity().getResources();
    String template = resources.getString(R.string.add_other_game);
    // The string resource is parsed as HTML, so any markup in it styles the text.
    CharSequence userTitle = Html.fromHtml(template);
    otherGameText.setText(userTitle);
    
    letterFilterView = (LetterFilterListView)view.findViewById(R.id.letterFilterView);
    // The index's own overlay is off because onLetterChanged shows the letter in selectLetterView
    // instead.
    letterFilterView.setShowOverlay(false);
    pullRefreshList = (PullToRefreshPinnedSectionListView)view.findViewById(R.id.game_choose_list);
    pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
    gameAdapter = new GameListAdapter(getActivity(),gameList);
    sectionAdapter = new GameChooseSectionAdapter(this,
        getActivity().getLayoutInflater(), gameAdapter);
    listView = pullRefreshList.getRefreshableView();
    listView.initShadow(false);
    listView.setAdapter(sectionAdapter);
    letterFilterView.setSectionIndexer(sectionAdapter);
    ((LetterFilterListView.LetterIndexView)letterFilterView.getChildAt(1)).setLetters(letters);
    letterFilterView.setLetterChangeListener(this);
  }
  
  /**
   * The list starts with a fixed marker: a space for an empty game list, otherwise the full-width
   * asterisk. Each first letter that differs from the previous entry follows it, so games starting
   * A, A, B, D give [＊, A, B, D].
   */
  private List<Character> buildLetters() {
    List<Character> letters = new ArrayList<Character>();
    if(gameList.size() <= 0) {
      letters.add(" ".charAt(0));
    } else {
      String firstLetter = "＊";
      letters.add(firstLetter.charAt(0));
    }
    if (gameList != null && gameList.size() > 0) {
      for(int i = 0; i < gameList.size(); i++) {
        // Each game's first-letter string must be non-empty, or charAt(0) throws.
        char firstLetter = gameList.get(i).getFirstLetter().charAt(0);
        if(i > 0) {
          if(firstLetter != letters.get(letters.size() - 1)) {
            letters.add(firstLetter);
          }
        } else {
          letters.add(firstLetter);
        }
      }
    }
    return letters;
  }

  @Override
  public void onClick(View v) {
    // The other-game row passes a fixed id and a null title to the parent, which must be an
    // AskFragment.
    if (v.getId() == R.id.ll_other_game) {
      AskFragment askFragment = (AskFragment)getParentFragment();
      askFragment.setGame("2031", null);
    }
  }
  
  /* SectionAdapter */
  class LetterSectionAdapter extends SectionedListAdapter implements
      SectionIndexer {

    public LetterSectionAdapter(LayoutInflater layoutInflater, ListAdapter adapter) {
      super(layoutInflater, adapter);
    }

    @Override
    public Object[] getSections() {
      return null;
    }

    /**
     * Scans the inherited sections map, whose keys are list positions and whose values are titles.
     * It returns the key of the first title whose first char code equals section, so 66 matches a
     * title starting with B, and it returns 0 when nothing matches.
     */
    @Override
    public int getPositionForSection(int section) {
      for (Map.Entry<Integer, String> currentEntry : sections.entrySet()) {
        if (currentEntry.getValue().charAt(0) == section) {
          return currentEntry.getKey();
        }
      }
      return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
      return 0;
    }
  }
  
  public class GameListAdapter extends BaseAdapter {
    final GameChooseFragment outer = GameChooseFragment.this;
    private Context context;
    private List<RaidersHomeGameModel> games = null;

    public GameListAdapter(Context context,List<RaidersHomeGameModel> games) {
      this.context = context;
      this.games = games;
    }

    @Override
    public int getCount() {
      if(games == null && games.size() <= 0){
        return 0;
      }else{
        return games.size();
      }
    }

    @Override
    public Object getItem(int position) {
      return getModel(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    public RaidersHomeGameModel getModel(int position) {
      if(games == null && games.size() <= 0){
        return null;
      }else{
        return games.get(position);
      }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final RaidersHomeGameModel model = getModel(position);
      ViewHolder holder = null;
      if (convertView == null) {
        holder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.ask_game_choose_list_item,
            null);
        TextView nameTx = (TextView) convertView.findViewById(R.id.name_tv);
        holder.nameText = nameTx;
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      if (model != null) {
        holder.nameText.setVisibility(View.VISIBLE);
        holder.nameText.setText(model.getAbstitle());
      }
      // The model is kept under the R.id.add key, apart from the ViewHolder tag, so
      // GameItemClickListener can read it from the clicked row.
      convertView.setTag(R.id.add,model);
      convertView.setOnClickListener(new GameItemClickListener(this));
      
      return convertView;
    }

    class ViewHolder {
      TextView nameText;
    }
  }
  
  /**
   * Each call posts its own hide runnable 1000 ms later without removing earlier ones.
   */
  @Override
  public void onLetterChanged(String letter) {
    this.selectLetterView.setVisibility(View.VISIBLE);
    this.selectLetterText.setText(letter);
    selectLetterView.postDelayed(new HideLetterRunnable(this), 1000);
  }
}
