// Stand-in for TimePickerDialog (com.jzxiang.pickerview), a library no registry here serves: which
// wheels the dialog shows.
package com.jzxiang.pickerview.data;

public enum Type {
    /** year and month wheels */
    YEAR_MONTH
}
