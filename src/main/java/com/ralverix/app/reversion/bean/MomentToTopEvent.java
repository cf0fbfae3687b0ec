/*
 * Serializable class with no fields; only its type carries information.
 */
package com.ralverix.app.reversion.bean;

import java.io.Serializable;

public class MomentToTopEvent implements Serializable {
}
