/*
 * Mutable record with remark, business parameter, due time, punish id and business type, all
 * strings, each with a plain getter and setter.
 */
package com.ralverix.app.bean;

public class UserBehaviourBean {

        private String remark;
        private String businessParameter;
        /**
         * Due time is held as raw text; nothing here parses it or checks its format.
         */
        private String dueTime;
        private String punishId;
        /**
         * Business type is a free string; this class defines no fixed set of values for it.
         */
        private String businessType;

    public String getPunishId() {
        return punishId;
    }

    /**
     * Setters store values as given, including null, with no validation.
     */
    public void setPunishId(String punishId) {
        this.punishId = punishId;
    }

    public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getBusinessParameter() {
            return businessParameter;
        }

        public void setBusinessParameter(String businessParameter) {
            this.businessParameter = businessParameter;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDueTime() {
            return dueTime;
        }

        public void setDueTime(String dueTime) {
            this.dueTime = dueTime;
        }


}
