/*
 * Contract for any object that can supply a keyword string on demand.
 */
package com.ralverix.app.law;

public interface GetKeyWordInterface {
    String getKeyWord();
}
