/*
 * Swaps the shared QaManager for a variant that hides the raider home page, followed-games page
 * and Q&A tab, stops Q&A pager swiping and game-list requests, restricts search and choosing,
 * skips prologue and guide, and uses the Mi-series style. Its factory methods hand out the start
 * page, single-game page and Q&A home page fragments used by this variant. At app start it may
 * trigger a login.
 */
package com.sina.sinaraider.support;

import android.app.Activity;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.sinaraider.fragment.LayoutFragment;
import com.sina.sinaraider.fragment.GamePageFragment;
import com.sina.sinaraider.fragment.MiSeriesSingleGameMainFragment;
import com.sina.sinaraider.fragment.QaHomePageBase;
import com.sina.sinaraider.fragment.QaHomePageFragment;
import com.sina.sinaraider.fragment.StartPageFragment;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.usercredit.QaManager;

import java.util.Map;

public class SupportQaManager extends QaManager {
    static {
        // The old instance is unregistered before the field is reassigned, or the reference to it
        // would be lost and it would stay registered. This runs once, when this class is first
        // initialized.
        RunningEnvironment.getInstance().removeManager(instance);
        instance = new SupportQaManager();
        RunningEnvironment.getInstance().addManager(instance);
    }

    @Override
    public LayoutFragment getStartFragment() {
        return new StartPageFragment();
    }

    @Override
    public GamePageFragment getSingleGamePageFragment() {
        return new MiSeriesSingleGameMainFragment();
    }

    @Override
    public QaHomePageBase getQaHomePageFragment() {
        return new QaHomePageFragment();
    }

    @Override
    public boolean isRaiderHomePageVisiable() {
        return false;
    }

    @Override
    public boolean isMyAttentionedGamePageVisiable() {
        return false;
    }

    @Override
    public boolean isQaHomeTabVisiable() {
        return false;
    }

    @Override
    public boolean isQaViewPagerCanScroll() {
        return false;
    }

    @Override
    public boolean isSearchRestricted() {
        return true;
    }

    @Override
    public boolean passPrologue() {
        return true;
    }

    @Override
    public boolean passGuide() {
        return true;
    }

    @Override
    public boolean isChooseRestricted() {
        return true;
    }

    @Override
    public boolean isFamilyAppVisible() {
        return true;
    }

    @Override
    public boolean allowRequestGameList() {
        return false;
    }

    @Override
    public boolean isMiSeriesStyle() {
        return true;
    }

    @Override
    public void onApplicationCreated() {

    }

    @Override
    public void handleStartAppLogic(Activity startAppActivity) {
        LogUtils.d("QM", "handleStartAppLogic");
        // Only on the Mi channel, and only when no user is logged in, does startup open the login
        // flow from the given activity; logged-in users pass through with nothing done.
        if (isMiChannel()) {
            if (UserManager.getInstance().isLogin()) {

            } else {
                UserManager.getInstance().doLogin(startAppActivity);
            }
        }
    }

    @Override
    public Map<String, Integer> getStartPageScale() {
        // Keeps the parent's scale map unchanged.
        return super.getStartPageScale();
    }

}
