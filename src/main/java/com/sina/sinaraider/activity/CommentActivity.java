/*
 * Hosts CommentListFragment in the content frame and passes it key presses, touch events and
 * activity results. The fragment sees each key first, then the back key always closes the screen
 * with a slide-out animation. Touch coordinates are handed to the fragment, and its answer becomes
 * the activity's touch result.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sina.sinaraider.fragment.CommentListFragment;
import com.sina.sinaraider.support.R;

/**
 * 评论列表
 *
 */
public class CommentActivity extends RaiderBaseActivity {


    private CommentListFragment commentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.content_frame);

        showFragment();
    }

    private void showFragment() {
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (restored instanceof CommentListFragment) {
            commentFragment = (CommentListFragment) restored;
            return;
        }

        commentFragment = new CommentListFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_frame, commentFragment);
        fragmentTransaction.commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Called for every key before the switch, and its return value is ignored, so the fragment
        // cannot stop the back key from finishing the activity.
        commentFragment.onKey(keyCode, event);
        
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                    finish();
                    overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
                    result = true;
                break;
            default:
                result =  super.onKeyDown(keyCode, event);
                break;
        }
        return result;

        
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are truncated to whole pixels with x first, for example (120.7, 45.2)
        // becomes {120, 45}.
        int[] xy = new int[]{(int)event.getX(), (int)event.getY()};
        boolean flag = commentFragment.setSizes(xy);
        // The base onTouchEvent is not consulted; the fragment's answer alone decides whether the
        // event counts as handled.
        return  flag;  
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (commentFragment != null) {
            commentFragment.onActivityResult(requestCode, resultCode, data);
        }

    }
}
