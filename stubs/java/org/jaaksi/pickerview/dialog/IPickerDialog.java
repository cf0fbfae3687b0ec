// Stand-in for PickerView (org.jaaksi.pickerview), a library no registry here serves: the dialog a
// picker is shown in (Builder.dialog(..)).
package org.jaaksi.pickerview.dialog;

import org.jaaksi.pickerview.picker.BasePicker;

public interface IPickerDialog {
    /**
     * Called once when the picker is created: put picker.view() into the dialog, and on the
     * confirm action call picker.onConfirm() (which reports the selection) and dismiss.
     */
    void onCreate(BasePicker picker);

    /** Shows the dialog built in onCreate. */
    void showDialog();
}
