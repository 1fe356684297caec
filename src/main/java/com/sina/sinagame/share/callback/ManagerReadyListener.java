package com.sina.sinagame.share.callback;

import com.android.overlay.BaseManagerInterface;

/**
 * 从服务端读取平台帐号列表等操作，是异步进行的，需要等待数据加载成功之后，才会回调当前方法<br>
 * 在{@link ManagerReadyListener#onReady()}回调前，<br>
 * {@link SharePlatform#isAuthorized()}返回数据不可靠，以及登录后的用户昵称等，也不可以靠<br>
 * 
 * 权限类型为：BusinessEvent<br>
 * 延时回调：是<br>
 */
public interface ManagerReadyListener extends BaseManagerInterface {

    /**
     * 当PlatformManager准备就绪之后回调. 异步加载，无需等待.<br>
     * 权限类型为：BusinessEvent<br>
     * 延时回调：是<br>
     */
    public void onReady();

}
