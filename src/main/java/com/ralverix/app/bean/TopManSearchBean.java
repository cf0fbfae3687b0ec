/*
 * Serializable search entry that holds one name string in a public field.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class TopManSearchBean implements Serializable {
    public String name;
}
