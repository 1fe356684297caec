/*
 * Loads withdrawal records page by page into records, which RecordAdapter shows directly. reload
 * resets the paging state and asks for page 1. Each answer is handled in requestPage's callback,
 * which replaces or extends records, saves or restores the kept first page, and sets loadedPage
 * and lastPage. onScroll reads loading, lastPage and loadedPage to ask for loadedPage + 1 once the
 * end of the list is visible.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.ItemListAdapter;
import com.sina.sinaraider.custom.view.LoadStateView;
import com.sina.sinaraider.request.process.WithdrawRecordDBManager;
import com.sina.sinaraider.request.process.WithdrawRequester;
import com.sina.sinaraider.returnmodel.WithDrawRecordItemModel;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.TitleBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录: the user's withdrawals from the server (order/withdraw_list), a page more when the list
 * is scrolled to its end; the first page is kept (WithdrawRecordDBManager) and shown when the
 * server cannot be reached. A new intent (a withdraw push) loads the list again.
 */
public class WithDrawRecordListFragment extends AskBaseFragment
        implements View.OnClickListener, AbsListView.OnScrollListener {

    final List<WithDrawRecordItemModel> records = new ArrayList<WithDrawRecordItemModel>();
    RecordAdapter adapter;
    LoadStateView loadStateView;
    /**
     * The last page that loaded successfully; it stays 0 until page 1 succeeds, which keeps
     * onScroll from paging.
     */
    int loadedPage;
    /**
     * True from sending a request until its answer, so scrolling cannot start a second request at
     * the same time.
     */
    boolean loading;
    /**
     * Set when a page held fewer than ApiConstants.pageSize records.
     */
    boolean lastPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needsCreate()) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.withdraw_record_list_fragment, container, false);
        View titleLayout = rootView.findViewById(R.id.title_layout);
        TitleBarUtil.setTitleText(titleLayout, getString(R.string.withdraw_records_title));
        TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
        TitleBarUtil.setTitleReturnListener(titleLayout, this);
        ListView listView = (ListView) rootView.findViewById(R.id.lv_withdraw_records);
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        loadStateView = new LoadStateView(getActivity());
        loadStateView.attach((FrameLayout) rootView.findViewById(R.id.fl_withdraw_records), this);
        loadStateView.setNoDataText(R.string.withdraw_records_none);
        reload();
        return rootView;
    }

    void reload() {
        // records is not cleared here; the old list stays shown until page 1 answers and replaces
        // it.
        loadedPage = 0;
        lastPage = false;
        loadStateView.setState(0);
        requestPage(1);
    }

    void requestPage(final int page) {
        loading = true;
        // Paging continues after the absId of the last record shown; for example, page 2 after a
        // record with absId "40" sends maxId "40".
        String maxId = page > 1 && !records.isEmpty() ? records.get(records.size() - 1).getAbsId() : null;
        WithdrawRequester.requestWithdrawList(page, maxId, new ResultCallBackListener() {
            @SuppressWarnings({ "rawtypes", "unchecked" })
            @Override
            public void resultCallBack(TaskModel taskModel) {
                // Cleared before the activity check, so a late answer never leaves loading stuck.
                loading = false;
                if (getActivity() == null) {
                    return;
                }
                List<WithDrawRecordItemModel> list = (List<WithDrawRecordItemModel>) taskModel.getReturnModel();
                if (ApiConstants.successCode.equals(taskModel.getResult()) && list != null) {
                    if (page == 1) {
                        records.clear();
                        // Only page 1 is saved; a later failure of page 1 reads it back through
                        // loadWithdrawRecords(1).
                        WithdrawRecordDBManager.getInstance().saveWithdrawRecords(list);
                    }
                    records.addAll(list);
                    loadedPage = page;
                    lastPage = list.size() < ApiConstants.pageSize;
                } else if (page == 1) {
                    List<WithDrawRecordItemModel> saved = WithdrawRecordDBManager.getInstance().loadWithdrawRecords(1);
                    records.clear();
                    if (saved != null) {
                        records.addAll(saved);
                    } else {
                        // State 1 is set only when page 1 failed and nothing was saved.
                        loadStateView.setState(1);
                        return;
                    }
                }
                adapter.notifyDataSetChanged();
                loadStateView.setState(records.isEmpty() ? 3 : 2);
            }
        });
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 20 rows, the first visible at 12 and 8 visible, 12 + 8 >= 20 asks for the
        // next page; totalItemCount > 0 skips calls made on an empty list.
        if (!loading && !lastPage && loadedPage > 0 && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            requestPage(loadedPage + 1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_turn_return) {
            getActivity().finish();
        } else {
            // Every other click, including those from loadStateView, which was given this
            // listener, reloads from page 1.
            reload();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent reloads in place, keeping the shown records until page 1 answers.
        reload();
    }

    /** Back is left to the activity. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    class RecordAdapter extends ItemListAdapter<WithDrawRecordItemModel> {
        RecordAdapter() {
            super(records);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.withdraw_record_item, parent, false);
            WithDrawRecordItemModel record = getItem(position);
            // The status indexes the withdraw_record_states array: status 1 shows its second
            // entry, and a negative or too large status shows empty text.
            String[] states = parent.getResources().getStringArray(R.array.withdraw_record_states);
            ((TextView) item.findViewById(R.id.tv_record_money)).setText(
                    parent.getContext().getString(R.string.withdraw_record_money, record.getMoney()));
            ((TextView) item.findViewById(R.id.tv_record_time)).setText(record.getUpdateTime());
            ((TextView) item.findViewById(R.id.tv_record_state)).setText(
                    record.getStatus() >= 0 && record.getStatus() < states.length ? states[record.getStatus()] : "");
            return item;
        }
    }
}
