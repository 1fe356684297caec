/*
 * Shows AnswerFragment in the content frame and relays key presses, activity results and window
 * focus changes to it. showFragment runs during onCreate and sets answerFragment either to the
 * fragment the manager restored or to a newly added one, and the later callbacks rely on that
 * field being set.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.AnswerFragment;
import com.sina.sinaraider.support.R;

public class AnswerActivity extends RaiderBaseActivity {


    private AnswerFragment answerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.content_frame);

        showFragment();
    }

    private void showFragment() {
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // After a re-creation the fragment manager has already put the old fragment back into the
        // frame, so adding another would stack a second copy.
        if (restored instanceof AnswerFragment) {
            answerFragment = (AnswerFragment) restored;
            return;
        }

        answerFragment = new AnswerFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_frame, answerFragment);
        fragmentTransaction.commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(answerFragment!=null){
            answerFragment.handleKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is handed every result this activity receives, after the base activity has
        // handled it.
        answerFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passed on after the base call, so the fragment hears both gaining focus (true) and
        // losing it (false).
        answerFragment.onWindowFocus(hasFocus);
    }
}
