/*
 * Describes one shipment: order number, status, name, code, number, a public Reason string and a
 * list of Content trace steps. Gson fills content from either a "content" or a "Traces" key.
 */
package com.ralverix.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Logistic {
    private String orderNo;
    private String status;
    private String name;
    private String code;
    private String no;
    /**
     * Public and capitalized with no getter, so callers read the field directly.
     */
    public String Reason;
    /**
     * If both keys appear in one JSON object, Gson keeps whichever value it processes last.
     */
    @SerializedName(value = "content", alternate = "Traces")
    public List<Content> content;

    public int getTraceId() {
        return traceId;
    }

    /**
     * Has no setter, so outside this class only reflection can assign it.
     */
    private int traceId;
    public String getOrderNo() {
        return orderNo;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getNo() {
        return no;
    }

    public List<Content> getContent() {
        return content;
    }

    /**
     * Non-static inner class, so plain Java code can create one only through an existing Logistic
     * instance.
     */
    public class Content {
        private String Action;
        private String AcceptStation;
        private String AcceptTime;
        private String Location;

        public String getAction() {
            return Action;
        }

        public String getAcceptStation() {
            return AcceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }

        public String getLocation() {
            return Location;
        }
    }
}
