package com.sina.sinaraider.db;

import com.android.overlay.BaseUIListener;

/**
 * 当数据库被清空时回调
 */
public interface DbClearedListener extends BaseUIListener {

    /**
     * 回调方法
     */
    void onDbCleared();

}
