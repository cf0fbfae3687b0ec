package com.ralverix.app.event;

/**
 * EventBus 事件：以游客身份登录成功后发出。
 */
public class PwdRegisterEvent {
}
