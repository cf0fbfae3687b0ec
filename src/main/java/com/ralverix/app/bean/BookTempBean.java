/*
 * Serializable book entry with BookBean's six fields plus isTemp, hasFocus and a reference to an
 * Android EditText; nothing here converts to or from BookBean.
 */
package com.ralverix.app.bean;

import android.widget.EditText;

import java.io.Serializable;
import java.util.List;

public class BookTempBean implements Serializable {
    public String articleId;
    public String author;
    public String articleName;
    public String coverSource;
    public String showCover;
    public List<EnRollTagBean> labelList;
    public boolean isTemp;
    public boolean hasFocus;
    public EditText editText;
}
