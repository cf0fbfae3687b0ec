/*
 * Serializable record of one check-in day: a date string and a publish flag.
 */
package com.ralverix.app.poi.bean;

import java.io.Serializable;

public class DkBean implements Serializable {

	/**
	 * 日期
	 */
	public String date;

	/**
	 * 是否发布流量星1发布；0未发布
	 */
	public int isPublish;
}
