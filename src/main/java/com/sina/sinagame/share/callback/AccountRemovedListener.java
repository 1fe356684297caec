package com.sina.sinagame.share.callback;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;
import com.sina.sinagame.usercredit.AccountItem;

/**
 * 授权帐号移除之后的回调<br>
 * 权限类型为：UIEvent<br>
 * 延时回调：是<br>
 */
public interface AccountRemovedListener extends BaseManagerInterface, BaseUIListener {

    /**
     * 授权帐号成功移除之后回调<br>
     * 权限类型为：UIEvent<br>
     * 延时回调：是<br>
     */
    public void onAccountRemoved(AccountItem accountItem);
}
