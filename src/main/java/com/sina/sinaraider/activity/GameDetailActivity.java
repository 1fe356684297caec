/*
 * Shows GameDetailFragment in the game_detail_content container and routes new intents and the
 * back key to it. Each start calls NASLib.a with the application context before the base onStart,
 * while the other lifecycle overrides only call their base methods.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.appsearchlib.NASLib;
import com.sina.sinaraider.fragment.GameDetailFragment;
import com.sina.sinaraider.support.R;

/**
 * 游戏详情页
 *
 */
public class GameDetailActivity extends RaiderBaseActivity 
{

	private GameDetailFragment detailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_detail_activity);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);

		showFragment();
	}
	

	private void showFragment() 
	{
		// Looks in game_detail_content, the same id the fragment is added to below, so a fragment
		// restored after re-creation is reused rather than doubled.
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.game_detail_content);
		if (restored instanceof GameDetailFragment)
		{
			detailFragment = (GameDetailFragment) restored;
			return;
		}
		detailFragment = new GameDetailFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.game_detail_content, detailFragment);
		fragmentTransaction.commit();
	}

	@Override
    protected void onStart()
    {
	    NASLib.a(this.getApplicationContext());
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (detailFragment != null)
        {
            detailFragment.onNewIntent(intent);
        }
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean result = false;
		// Back is always consumed: the fragment's own handler decides the result if it has one,
		// otherwise a single fallback runs and true is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			if(detailFragment != null && detailFragment.hasBackHandler())
			{
				result = detailFragment.handleKeyDown(keyCode, event);
			}
			else
			{
				// Fallbacks are tried in order, one per press: dismiss a showing popup, else close
				// an open element, else run the fragment's default back action. For example, with
				// a popup showing and something open, the first press dismisses the popup and the
				// second closes the other element.
				if(detailFragment != null && detailFragment.getPopup() != null)
				{
					detailFragment.dismissPopup();
				}
				else if(detailFragment != null && detailFragment.isSomethingOpen())
				{
					detailFragment.closeSomething();
				}
				else if(detailFragment != null) 
				{
					detailFragment.onBackPressedDefault();
				}
				result = true;
			}
		}
		else 
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
