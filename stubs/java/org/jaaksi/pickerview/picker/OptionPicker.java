// Stand-in for PickerView (org.jaaksi.pickerview), a library no registry here serves: linked option
// columns (each column lists the subs of the option picked in the previous one).
package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionPicker extends BasePicker {
    private final PickerView[] columns;
    private final List<List<? extends OptionDataSet>> columnData = new ArrayList<>();
    private final OnOptionSelectListener listener;

    public interface OnOptionSelectListener {
        void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions);
    }

    private OptionPicker(Builder builder) {
        super(builder.context, builder.dialog, builder.interceptor);
        listener = builder.listener;
        columns = new PickerView[builder.hierarchy];
        for (int i = 0; i < columns.length; i++) {
            final int column = i;
            columns[i] = createPickerView();
            columnData.add(Collections.emptyList());
            columns[i].setOnValueChangedListener((picker, oldVal, newVal) -> fill(column + 1));
        }
        onCreated();
    }

    public void setData(List<? extends OptionDataSet> options) {
        columnData.set(0, options == null ? Collections.emptyList() : options);
        showColumn(0, 0);
        fill(1);
    }

    private void fill(int column) {
        for (int i = column; i < columns.length; i++) {
            OptionDataSet parent = selected(i - 1);
            List<? extends OptionDataSet> subs = parent == null ? null : parent.getSubs();
            columnData.set(i, subs == null ? Collections.emptyList() : subs);
            showColumn(i, 0);
        }
    }

    private void showColumn(int column, int selected) {
        List<CharSequence> texts = new ArrayList<>();
        for (OptionDataSet option : columnData.get(column)) {
            texts.add(option.getCharSequence());
        }
        columns[column].setItems(texts, selected);
    }

    private OptionDataSet selected(int column) {
        List<? extends OptionDataSet> data = columnData.get(column);
        int position = columns[column].getSelectedPosition();
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public void onConfirm() {
        int[] positions = new int[columns.length];
        OptionDataSet[] options = new OptionDataSet[columns.length];
        for (int i = 0; i < columns.length; i++) {
            options[i] = selected(i);
            positions[i] = options[i] == null ? -1 : columns[i].getSelectedPosition();
        }
        if (listener != null && (columns.length == 0 || options[0] != null)) {
            listener.onOptionSelect(this, positions, options);
        }
    }

    public static class Builder {
        private final Context context;
        private final int hierarchy;
        private final OnOptionSelectListener listener;
        private IPickerDialog dialog;
        private Interceptor interceptor;

        /** hierarchy: the number of linked columns. */
        public Builder(Context context, int hierarchy, OnOptionSelectListener listener) {
            this.context = context;
            this.hierarchy = hierarchy;
            this.listener = listener;
        }

        public Builder dialog(IPickerDialog dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public OptionPicker create() {
            return new OptionPicker(this);
        }
    }
}
