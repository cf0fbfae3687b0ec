/*
 * Serializable entry that holds a single name string in a public field.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class ReadLocalSearchBean implements Serializable {
    public String name;
}
