/*
 * Empty Serializable class that carries no data, so only its type tells it apart.
 */
package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

public class WaitForCommentEvent implements Serializable {
}
