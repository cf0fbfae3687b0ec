/*
 * Declares no fields or methods; it is only a Serializable type.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class SourceListBean implements Serializable {
}
