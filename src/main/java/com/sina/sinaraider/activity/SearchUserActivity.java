/*
 * Hosts a SearchUserFragment in frame_content and opens with a slide-in animation. A fragment that
 * the fragment manager has already restored into that container is reused instead of a second copy
 * being added.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.sina.sinaraider.fragment.SearchUserFragment;
import com.sina.sinaraider.support.R;

public class SearchUserActivity extends RaiderBaseActivity {
	
	private SearchUserFragment searchUserFragment;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the enter animation before the content view is inflated.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.search_user_activity);
        initFragment();
        
    }
   
   
	private void initFragment() {
        // After the activity is recreated, the fragment manager has already put the old fragment
        // back in the container; reusing it avoids stacking a duplicate.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.frame_content);
        if (restored instanceof SearchUserFragment) {
            searchUserFragment = (SearchUserFragment) restored;
            return;
        }
        searchUserFragment = new SearchUserFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame_content, searchUserFragment,"searchUserFragment");
        // commitAllowingStateLoss does not throw if state was already saved, but the add can be
        // lost if the activity is then destroyed and restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

}
