/*
 * Serializable holder of an int isOpen plus BvRoundOneStepBean columns and BvRoundOneAdBean ads.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class BvRoundOneBean implements Serializable {
    public int isOpen;
    public List<BvRoundOneStepBean> columnList;
    public List<BvRoundOneAdBean> adList;
}
