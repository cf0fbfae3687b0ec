/*
 * Serializable user record with status, mobile, avatar, times, login fields, country code and an
 * agent info object.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoFor3Bean implements Serializable {

    public String status;
    public UserInfoBean.User.AgentInfo agentInfo;
    public String mobile;
    public String avatar;
    public String lastTime;
    public String createTime;
    public String username;
    public String password;
    public String clientId;
    public String countryCode;
    public String userId;
    /**
     * Wildcard list, so role elements can only be read as Object.
     */
    public List<?> roles;

}
