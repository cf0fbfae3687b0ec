// Stand-in for PickerView (org.jaaksi.pickerview), a library no registry here serves: one option of
// an OptionPicker column; its subs fill the next column.
package org.jaaksi.pickerview.dataset;

import java.util.List;

public interface OptionDataSet {
    /** The text the picker shows for this option. */
    CharSequence getCharSequence();

    /** The options of the next column under this one; none by default. */
    default List<? extends OptionDataSet> getSubs() {
        return null;
    }
}
