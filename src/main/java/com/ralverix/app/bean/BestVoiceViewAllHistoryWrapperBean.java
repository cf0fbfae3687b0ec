/*
 * Two serializable lists of BvViewHistoryBean, todayList and earlierList; this class does not sort
 * entries into them.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class BestVoiceViewAllHistoryWrapperBean implements Serializable {
    public List<BvViewHistoryBean> todayList;
    public List<BvViewHistoryBean> earlierList;
}
