/*
 * Serializable user record for a moment search result; Gson fills name from either the "name" or
 * the "nickname" JSON key.
 */
package com.ralverix.app.reversion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MomentSearchUserBean implements Serializable {

    /**
     * level : 0
     * num : 0
     */

    public String level;
    public int num;
    @SerializedName(value = "name", alternate = "nickname")
    public String name;
    public String avatar;
    public String userId;
    public int isSubscribe;
}
