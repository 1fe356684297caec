package com.sina.sinagame.push;

/**
 * Each constant is one recommendation push switch; its name matches a LaunchType name.
 */
public enum SwitchType {
    TYPE_NEWS, // 新闻推荐开关
    TYPE_VIDEO, // 视频推荐开关
    TYPE_GIFT, // 礼包推荐开关
    TYPE_GAME, // 游戏推荐开关
    TYPE_TOPIC, // 话题推荐开关
    TYPE_WEB // 网址推荐开关
}
