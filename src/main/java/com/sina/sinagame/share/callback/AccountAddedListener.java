package com.sina.sinagame.share.callback;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;
import com.sina.sinagame.usercredit.AccountItem;

/**
 * 新授权帐号添加之后的回调<br>
 * 权限类型为：UIEvent<br>
 * 延时回调：是<br>
 */
public interface AccountAddedListener extends BaseManagerInterface, BaseUIListener {

    /**
     * 新授权帐号添加时回调<br>
     * 权限类型为：UIEvent<br>
     * 延时回调：是<br>
     * 
     * @param accountItem
     *            添加的帐号信息
     */
    public void onAccountAdded(AccountItem accountItem);
}
