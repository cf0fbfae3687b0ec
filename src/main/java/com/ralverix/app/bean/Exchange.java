/*
 * Extends BaseMsg with an int type and a String imId, each with a getter and a setter; type starts
 * at 0.
 */
package com.ralverix.app.bean;

public class Exchange extends BaseMsg
{

    private int type; // 交换类型

    public String getImId()
    {
        return imId;
    }

    public void setImId(String imId)
    {
        this.imId = imId;
    }

    private String imId; // 消息ID

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }
}
