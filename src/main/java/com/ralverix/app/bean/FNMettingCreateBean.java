/*
 * Collects the data entered while creating or editing a meeting activity: names, place, times,
 * coordinates and images, each behind a getter and a setter. Most String fields start as empty
 * strings and the numbers start at zero. activityId, the three Calendar times, imgDesc and
 * indexPageImageUrl start as null, so readers must handle both kinds of unset value. The nested
 * ImageData marks each image as local or not, and the _Up strings hold separate text forms next to
 * the image data.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class FNMettingCreateBean implements Serializable {

    /**
     * activityId has no initialiser, unlike the other Strings, so it is null until set.
     */
    private String activityId;
    private String teamName = "";                      // 主办队伍名
    private String meetNum = "";                       // 球会期数
    private String actName = "";                       // 活动名称
    private String city = "";                          // 城市
    /**
     * step is a plain int that starts at 0; the class puts no bounds on it.
     */
    private int step = 0;
    private int indexPageMode = 0;                     // 索引页模板
    private ImageData indexPageImageUrl = null;        // 球会首页大图
    private String addr = "";                          // 地址
    private String addrDesc = "";                      // 详细地址
    private String yqMa = "";                          // 邀请码
    private String actDesc = "";                       // 活动描述
    /**
     * Calendar is mutable and the getters return the stored instance, so calling add or set on a
     * returned value also changes this bean's time.
     */
    private Calendar startTime;                        // 活动开始时间
    private Calendar endTime;                          // 活动结束时间
    private Calendar bmTime;                           // 活动报名时间
    /**
     * Both coordinates default to 0.0, so an unset location reads the same as a real point at 0,0;
     * the two are set independently.
     */
    private double longitude = 0.0;                    // 经度
    private double latitude = 0.0;                     // 纬度
    /**
     * imgDesc starts as null, not as an empty list, and setImgDesc keeps the caller's list, so
     * later changes to that list show here.
     */
    private List<ImageData> imgDesc;                   // 图文描述
    private String imgDesc_Up = "";                    // 图文描述文本
    private String indexPageImageUrl_Up = "";          // 球会首页大图上传成功后的URL
    /**
     * isEdit starts as false; its accessors are named isEdit and setEdit, following the boolean
     * property form.
     */
    private boolean isEdit = false;                    // 用于编辑时判断需要填充的数据
    private String addrResult = "";                    // 地址选择成功后的结果
    private String longiAndlatiResult = "";            // 经纬度选择成功后的结果

    public String getMeetNum() {
        return meetNum;
    }

    public void setMeetNum(String meetNum) {
        this.meetNum = meetNum;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getIndexPageMode() {
        return indexPageMode;
    }

    public void setIndexPageMode(int indexPageMode) {
        this.indexPageMode = indexPageMode;
    }

    public ImageData getIndexPageImageUrl() {
        return indexPageImageUrl;
    }

    public void setIndexPageImageUrl(ImageData indexPageImageUrl) {
        this.indexPageImageUrl = indexPageImageUrl;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAddrDesc() {
        return addrDesc;
    }

    public void setAddrDesc(String addrDesc) {
        this.addrDesc = addrDesc;
    }

    public String getYqMa() {
        return yqMa;
    }

    public void setYqMa(String yqMa) {
        this.yqMa = yqMa;
    }

    public String getActDesc() {
        return actDesc;
    }

    public void setActDesc(String actDesc) {
        this.actDesc = actDesc;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public Calendar getBmTime() {
        return bmTime;
    }

    public void setBmTime(Calendar bmTime) {
        this.bmTime = bmTime;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public List<ImageData> getImgDesc() {
        return imgDesc;
    }

    public void setImgDesc(List<ImageData> imgDesc) {
        this.imgDesc = imgDesc;
    }

    public String getImgDesc_Up() {
        return imgDesc_Up;
    }

    public void setImgDesc_Up(String imgDesc_Up) {
        this.imgDesc_Up = imgDesc_Up;
    }

    public String getIndexPageImageUrl_Up() {
        return indexPageImageUrl_Up;
    }

    public void setIndexPageImageUrl_Up(String indexPageImageUrl_Up) {
        this.indexPageImageUrl_Up = indexPageImageUrl_Up;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getAddrResult() {
        return addrResult;
    }

    public void setAddrResult(String addrResult) {
        this.addrResult = addrResult;
    }

    public String getLongiAndlatiResult() {
        return longiAndlatiResult;
    }

    public void setLongiAndlatiResult(String longiAndlatiResult) {
        this.longiAndlatiResult = longiAndlatiResult;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Being a static nested class, ImageData holds no reference to the outer bean and can be
     * created on its own with new.
     */
    public static class ImageData implements Serializable
    {

        /**
         * Keeps the defaults: isLocal is false and imgUrl is an empty string.
         */
        public ImageData()
        {
        }

        /**
         * Field initialisers run before this body, so the given arguments replace the defaults; a
         * null aImgUrl is stored as null.
         */
        public ImageData(boolean aIsLocal, String aImgUrl)
        {
            isLocal = aIsLocal;
            imgUrl = aImgUrl;
        }

        private boolean isLocal = false;          // 是否是本地新增图片
        private String imgUrl = "";               // 图片的绝对路径

        public boolean isLocal() {
            return isLocal;
        }

        public void setLocal(boolean local) {
            isLocal = local;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

    }
}
