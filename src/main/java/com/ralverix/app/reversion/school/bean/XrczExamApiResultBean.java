/*
 * Serializable type with no fields; every instance carries no data.
 */
package com.ralverix.app.reversion.school.bean;

import java.io.Serializable;

public class XrczExamApiResultBean implements Serializable {
}
