package com.sina.sinagame.push;

/**
 * 推送类型枚举
 */
public enum LaunchType {
    TYPE_NEWS,      // 新闻
    TYPE_VIDEO,     // 视频
    TYPE_GIFT,      // 礼包
    TYPE_GAME,      // 游戏
    TYPE_TOPIC,     // 专题
    TYPE_WEB,       // 链接
    TYPE_QUESTION,  // 问题
    TYPE_ANSWER,    // 回答
    TYPE_RAIDER,
    TYPE_WITHDRAW,  // 撤回
    TYPE_NOTIF       // 通知
}
