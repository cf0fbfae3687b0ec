// Stand-in for TimePickerDialog (com.jzxiang.pickerview), a library no registry here serves.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    /** millseconds: the picked time. */
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
