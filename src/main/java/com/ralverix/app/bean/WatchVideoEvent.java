/*
 * Empty serializable marker type with no fields; only its type carries meaning.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class WatchVideoEvent implements Serializable {
}
