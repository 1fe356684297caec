/*
 * Shows the result of a withdrawal and lets the user leave it. onCreateView builds the view once,
 * titles it, and fills the result text from the hosting activity's intent extras "money" and
 * "account". It routes the done button, the records link and the title's return icon to onClick,
 * and every one of these clicks finishes the activity. Key presses are not consumed here.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sinaraider.activity.WithDrawRecordListActivity;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * 提现结果: the withdrawal the server took (extras "money" and "account" of WithDrawResultActivity),
 * with a way to the withdraw records.
 */
public class WithDrawResultFragment extends AskBaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When needsCreate() is false, the view built earlier is returned as is, so the text and
        // listeners are not set again.
        if (!needsCreate()) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.withdraw_result_fragment, container, false);
        View titleLayout = rootView.findViewById(R.id.title_layout);
        TitleBarUtil.setTitleText(titleLayout, getString(R.string.withdraw_result_title));
        TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
        // The return icon also goes to onClick; its id is not tv_withdraw_records, so it only
        // finishes the activity.
        TitleBarUtil.setTitleReturnListener(titleLayout, this);
        // Both values come from the activity's intent, not from fragment arguments, so the
        // activity must carry the extras.
        Intent intent = getActivity().getIntent();
        ((TextView) rootView.findViewById(R.id.tv_withdraw_result)).setText(getString(R.string.withdraw_result_text,
                intent.getStringExtra("money"), intent.getStringExtra("account")));
        rootView.findViewById(R.id.btn_withdraw_done).setOnClickListener(this);
        rootView.findViewById(R.id.tv_withdraw_records).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_withdraw_records) {
            startActivity(new Intent(getActivity(), WithDrawRecordListActivity.class));
        }
        // Runs for every click, after startActivity in the records case, so the result page never
        // stays behind the record list.
        getActivity().finish();
    }

    /** Back is left to the activity. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the key to the activity.
        return false;
    }
}
