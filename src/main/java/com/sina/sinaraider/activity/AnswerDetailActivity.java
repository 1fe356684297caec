/*
 * Hosts AnswerDetailFragment below a custom title bar and routes back presses, title bar clicks,
 * new intents and activity results to it. onCreate adds the fragment, then gives the title bar a
 * return icon, a right-hand more button and a clickable center view with an arrow. The back key
 * tries, in order, the fragment's own back handler, a showing popup, another open element and
 * finally the fragment's default back action. setTitle lets other code write text into the title
 * bar.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.sina.sinaraider.fragment.AnswerDetailFragment;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.TitleBarUtil;

public class AnswerDetailActivity extends RaiderBaseActivity implements View.OnClickListener {
    private AnswerDetailFragment detailFragment;
    /**
     * Title bar root that setTitle writes into, so setTitle must not be called before onCreate has
     * set it.
     */
    private View topView;
    /** 更多 */
    private View moreButton;
    /**
     * Arrow inside the center title view, handed to the fragment when the center title is tapped.
     */
    private ImageView arrowView;
    private View titleContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_content_frame);
        showFragment();
        // 自定义标题栏
        topView = findViewById(R.id.ly_top_view);
        TitleBarUtil.setTitleReturnIcon(topView, R.drawable.main_back_icon_selector);
        TitleBarUtil.setTitleColor(topView, getResources().getColor(R.color.black));
        // The right and center views have to be added to the title bar before their children (more
        // button, arrow, title content) can be found by id below.
        TitleBarUtil.addTitleRightView(this, topView, R.layout.answer_detail_title_right);
        TitleBarUtil.setTitleReturnListener(topView, this);
        TitleBarUtil.addTitleCenterView(this, topView, R.layout.answer_detail_title_center_bottom);
        moreButton = topView.findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);
        arrowView = (ImageView) topView.findViewById(R.id.iv_arrow);
        titleContent = topView.findViewById(R.id.title_content);
        titleContent.setOnClickListener(this);
    }

    public void showFragment() {
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (restored instanceof AnswerDetailFragment) {
            detailFragment = (AnswerDetailFragment) restored;
            return;
        }
        // Only reached when the frame held no AnswerDetailFragment; a fragment already held in the
        // field is reused rather than replaced.
        if (detailFragment == null) {
            detailFragment = new AnswerDetailFragment();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_frame, detailFragment);
        fragmentTransaction.commit();
    }

    /**
     * 设置标题
     */
    public void setTitle(String title){
        // Null or empty titles are ignored and leave the current title text in place.
        if(!TextUtils.isEmpty(title)){
            TitleBarUtil.setTitleText(topView, title);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (detailFragment != null) {
            detailFragment.onNewIntent(intent);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is always consumed: either the fragment's handler decides the result, or one
        // fallback runs and true is returned, so the base activity never sees the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (detailFragment != null && detailFragment.hasBackHandler()) {
                result = detailFragment.handleKeyDown(keyCode, event);
            } else {
                // Only one step runs per press: a showing popup is dismissed first, else an open
                // element is closed, else the fragment's default back action runs.
                if(detailFragment != null && detailFragment.getPopup() != null) {
                    detailFragment.dismissPopup();
                }else if(detailFragment != null && detailFragment.isSomethingOpen()){
                    detailFragment.closeSomething();
                }else if(detailFragment != null) {
                    detailFragment.onBackPressedDefault();
                }
                result = true;
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The return button closes a showing popup first and finishes the activity, sliding it out
        // to the right, only when no popup is shown.
        if (id == R.id.title_turn_return) {
            if (detailFragment != null && detailFragment.getPopup() != null) {
                detailFragment.dismissPopup();
            } else {
                finish();
                overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
            }
        } else if (id == R.id.iv_more) {
            if(detailFragment != null){
                detailFragment.showMoreMenu();
            }

        } else if(id == R.id.title_content){
            if(detailFragment != null){
                detailFragment.showDropdown(arrowView);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment gets the result before the base handling runs.
        if (detailFragment != null) {
            detailFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
