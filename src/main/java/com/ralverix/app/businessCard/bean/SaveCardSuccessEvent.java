package com.ralverix.app.businessCard.bean;

import java.io.Serializable;

/**
 * 名片保存成功的事件
 */
public class SaveCardSuccessEvent implements Serializable {
}
