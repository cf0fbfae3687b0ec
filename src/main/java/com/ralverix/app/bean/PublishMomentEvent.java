/*
 * Serializable upload progress report: total and uploaded byte counts, error text and a failure
 * flag.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class PublishMomentEvent implements Serializable {

    public long totalLength;
    public long currentUploadLength;
    public String error;
    public boolean isFailed;
}
