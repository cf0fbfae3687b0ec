/*
 * Read-only record of an employee certificate: employeeId, name and a showSource string, all null
 * until assigned.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class StaffCertificate implements Serializable {
    private String employeeId;
    private String name;
    private String showSource;

    public String getEmployeeId() {
        return employeeId;
    }

    public String getName() {
        return name;
    }

    public String getShowSource() {
        return showSource;
    }
}
