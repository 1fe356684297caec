package com.sina.sinagame.share.callback;

import com.android.overlay.BaseUIListener;

/**
 * 成功加载uid之后，会回调当前方法<br>
 * 权限类型为：UIEvent<br>
 * 延时回调：是<br>
 */
public interface UserIdListener extends BaseUIListener {

    /**
     * 当成功加载uid之后的回调方法<br>
     * 权限类型为：UIEvent<br>
     * 延时回调：是<br>
     */
    public void onUidReceived(String uid);

}
