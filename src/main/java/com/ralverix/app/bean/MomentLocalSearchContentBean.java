/*
 * Has the same single name field as MomentLocalSearchBean but is a separate type.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class MomentLocalSearchContentBean implements Serializable {
    public String name;
}
