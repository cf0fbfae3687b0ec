// Stand-in for PickerView (org.jaaksi.pickerview), a library no registry here serves: date/time
// columns chosen by type flags (year 1, month 2, day 4, hour 8, minute 16), kept within a range.
package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePicker extends BasePicker {
    public static final int TYPE_YEAR = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_DAY = 4;
    public static final int TYPE_HOUR = 8;
    public static final int TYPE_MINUTE = 16;

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] SUFFIX = {"年", "月", "日", "时", "分"};

    private final OnTimeSelectListener listener;
    private final long minMillis;
    private final long maxMillis;
    private final PickerView[] columns = new PickerView[FIELDS.length];
    /** The first value of each column (year: the range's first year, day: 1, others 0). */
    private final int[] firstValue = new int[FIELDS.length];

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    private TimePicker(Builder builder) {
        super(builder.context, builder.dialog, builder.interceptor);
        listener = builder.listener;
        minMillis = Math.min(builder.minMillis, builder.maxMillis);
        maxMillis = Math.max(builder.minMillis, builder.maxMillis);
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(Math.max(minMillis, Math.min(maxMillis, builder.selectedMillis)));
        for (int i = 0; i < FIELDS.length; i++) {
            // Only the five low bits of type choose columns here. Other flag bits that the
            // library's TimePicker defines, such as its 12-hour and mixed date or time types, add
            // nothing in this stub.
            if ((builder.type & (1 << i)) != 0) {
                columns[i] = createPickerView();
                columns[i].setOnValueChangedListener((picker, oldVal, newVal) -> fillDays(current()));
            }
        }
        Calendar min = calendar(minMillis);
        Calendar max = calendar(maxMillis);
        firstValue[0] = min.get(Calendar.YEAR);
        firstValue[2] = 1;
        fill(0, min.get(Calendar.YEAR), max.get(Calendar.YEAR), selected.get(Calendar.YEAR));
        fill(1, 0, 11, selected.get(Calendar.MONTH));
        fill(3, 0, 23, selected.get(Calendar.HOUR_OF_DAY));
        fill(4, 0, 59, selected.get(Calendar.MINUTE));
        fillDays(selected);
        if (columns[2] != null) {
            columns[2].setValue(selected.get(Calendar.DAY_OF_MONTH) - 1);
        }
        onCreated();
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    private void fill(int column, int from, int to, int selected) {
        if (columns[column] == null) {
            return;
        }
        List<String> items = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            items.add((column == 1 ? v + 1 : v) + SUFFIX[column]);
        }
        columns[column].setItems(items, selected - from);
    }

    /** Day column follows the picked year and month. */
    private void fillDays(Calendar at) {
        if (columns[2] == null) {
            return;
        }
        int day = columns[2].getMaxValue() > 0 ? columns[2].getValue() + 1 : at.get(Calendar.DAY_OF_MONTH);
        Calendar first = (Calendar) at.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(2, 1, days, Math.min(day, days));
    }

    /** The picked date: columns that are shown override the range start; clamped to the range. */
    private Calendar current() {
        Calendar c = calendar(minMillis);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            if (columns[i] != null) {
                if (i == 2) {
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    continue;
                }
                c.set(FIELDS[i], firstValue[i] + columns[i].getValue());
            }
        }
        if (columns[2] != null) {
            c.set(Calendar.DAY_OF_MONTH, Math.min(columns[2].getValue() + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return c;
    }

    @Override
    public void onConfirm() {
        long millis = Math.max(minMillis, Math.min(maxMillis, current().getTimeInMillis()));
        if (listener != null) {
            listener.onTimeSelect(this, new Date(millis));
        }
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;
        private IPickerDialog dialog;
        private Interceptor interceptor;
        private long minMillis;
        private long maxMillis;
        private long selectedMillis = System.currentTimeMillis();

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, -10);
            minMillis = c.getTimeInMillis();
            c.add(Calendar.YEAR, 20);
            maxMillis = c.getTimeInMillis();
        }

        public Builder dialog(IPickerDialog dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setRangDate(long startDate, long endDate) {
            minMillis = startDate;
            maxMillis = endDate;
            return this;
        }

        public Builder setSelectedDate(long millis) {
            selectedMillis = millis;
            return this;
        }

        public TimePicker create() {
            return new TimePicker(this);
        }
    }
}
