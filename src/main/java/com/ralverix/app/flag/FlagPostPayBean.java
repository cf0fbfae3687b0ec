package com.ralverix.app.flag;

import java.io.Serializable;

public class FlagPostPayBean implements Serializable {
    /**
     * "success" once the order is paid.
     */
    public String payStatus;
}
