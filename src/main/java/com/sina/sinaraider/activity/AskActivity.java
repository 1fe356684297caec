/*
 * Shows AskFragment in the content frame, forwards key presses and activity results to it, and
 * offers launch() to open the screen with a game and a question attached as intent extras. It also
 * overrides the base activity's game count dialog: while the fragment reports a selected game, a
 * GameCountPopup is shown instead of the base dialog.
 */
package com.sina.sinaraider.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.AskFragment;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.GameCountPopup;

import java.util.List;

public class AskActivity extends RaiderBaseActivity {

    private AskFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.content_frame);

        showFragment();
    }

    private void showFragment() {
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (restored instanceof AskFragment) {
            contentFragment = (AskFragment) restored;
            return;
        }
        contentFragment = new AskFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_frame, contentFragment);
        fragmentTransaction.commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (contentFragment != null) {
            // Called for every key despite the method's name; the base activity's result is
            // returned regardless.
            contentFragment.handleBackKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        contentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Extras go under the keys game_id, game_title, question_id and qa_content, so raiderId
     * becomes game_id and answerId becomes question_id.
     */
    public static void launch(Context context, String raiderId, String raiderTitle, String answerId, String answerContent) {
        Intent intent = new Intent(context, AskActivity.class);
        intent.putExtra("game_id", raiderId);
        intent.putExtra("game_title", raiderTitle);
        intent.putExtra("question_id", answerId);
        intent.putExtra("qa_content", answerContent);
        context.startActivity(intent);
    }

    /**
     * Created on first use and then reused, so repeated calls update the count on the same popup.
     */
    GameCountPopup creditHelper;
    @Override
    protected void showGameCountDialog(List<RaidersHomeGameModel> models) {
        if (contentFragment != null && contentFragment.isGameSelected()) {
            if (creditHelper == null) {
                creditHelper = new GameCountPopup(this);
            }
            // Only the list size is passed, for example three models give a count of 3.
            creditHelper.setGameCount(models.size());
            creditHelper.show();
        } else {
            // With no fragment or no selected game, the base activity's own dialog handles the
            // list.
            super.showGameCountDialog(models);
        }
    }
}
