package com.sina.sinagame.share.callback;

import com.android.overlay.BaseUIListener;
import com.sina.sinagame.share.entity.Friend;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.List;

/**
 * 当请求好友列表时调用，如果成功则回调<br>
 * 权限类型为：UIEvent<br>
 * 延时回调：是.<br>
 */
public interface FriendsUIListener extends BaseUIListener {

    /**
     * 如果获取失败，或者在请求令牌失败时回调<br>
     * 权限类型为：UIEvent<br>
     * 延时回调：是 <br>
     * 
     * @param message 错误信息
     */
    public void onFriendsError(PlatformType platformType, String message);

    /**
     * 当成功获得好友列表之后回调.<br>
     * 权限类型为：UIEvent<br>
     * 延时回调：是. 
     * @param columnId 获取好友列表关联的栏目ID，与传进去的栏目ID一致
     * @param friends 返回结果集合
     */
    public void onFriendsList(PlatformType platformType, String columnId, List<Friend> friends);

}
