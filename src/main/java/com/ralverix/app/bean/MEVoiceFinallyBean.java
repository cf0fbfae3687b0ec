/*
 * Combines an isOpen int with an ad list typed by MEVoiceFinalsBean's nested AdList and a list of
 * MEInstitutionsMeBean articles. The getters return the stored lists as they are, so a missing
 * list stays null.
 */
package com.ralverix.app.bean;

import java.util.List;

public class MEVoiceFinallyBean {
    /**
     * Kept as an int rather than a boolean, so callers compare it against numbers.
     */
    private int isOpen; // 是否公开
    private List<MEVoiceFinalsBean.AdList> adList;
    private List<MEInstitutionsMeBean> articleList;

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public List<MEVoiceFinalsBean.AdList> getAdList() {
        return adList;
    }

    public void setAdList(List<MEVoiceFinalsBean.AdList> adList) {
        this.adList = adList;
    }

    public List<MEInstitutionsMeBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<MEInstitutionsMeBean> articleList) {
        this.articleList = articleList;
    }
}
