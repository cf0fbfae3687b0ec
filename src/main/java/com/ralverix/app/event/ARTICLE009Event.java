package com.ralverix.app.event;

/**
 * EventBus 事件：去完成发布动态任务（ARTICLE009）时发出，首页切到动态页、新人页关闭。
 */
public class ARTICLE009Event {
}
