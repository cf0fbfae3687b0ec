/*
 * Checked exception whose message is also kept in the public returnMessage field; the no-argument
 * form leaves both null.
 */
package com.ralverix.app.http;

public class NoDataException extends Exception{

    public String returnMessage;
    public NoDataException(){}
    public NoDataException(String returnMessage){
        super(returnMessage);
        this.returnMessage = returnMessage;
    }
}
