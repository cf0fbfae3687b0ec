/*
 * Serializable check-in status: entry visibility, join stage, streak length and reward points.
 */
package com.ralverix.app.poi.bean;

import java.io.Serializable;

public class DkCheckBean implements Serializable {
	/**
	 * 是否开启入口0隐藏；1显示
	 */
	public int isEnable;
	/**
	 * 0.没达成条件 1.未打卡15天未兑换 2.打卡天数已达到可以兑换
	 */
	public int joinStatus;
	/**
	 * 连续打卡次数
	 */
	public int seriesTimes;
	/**
	 * 如果达到了15天,单位积分
	 */
	public int integral;
}
