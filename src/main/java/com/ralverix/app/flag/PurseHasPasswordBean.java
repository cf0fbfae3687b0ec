/*
 * Payload with a single boolean telling whether a password exists.
 */
package com.ralverix.app.flag;

import java.io.Serializable;

public class PurseHasPasswordBean implements Serializable {
    public boolean hasPassword;
}
