/*
 * Empty serializable class with no fields or methods; an instance carries only its type.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class DeleteMomentDetailEvent implements Serializable {
}
