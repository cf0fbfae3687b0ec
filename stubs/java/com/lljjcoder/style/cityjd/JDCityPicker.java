// Stand-in for CityPickerView (com.lljjcoder), a library no registry here serves: a JD-style bottom
// dialog that walks province -> city -> district and reports the three picks. Its areas come from
// the asset citypicker_area.txt: one "code name" a line, with 6-digit administrative codes
// (xx0000 a province, xxxx00 a city of it, any other code a district of its city).
package com.lljjcoder.style.cityjd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.InitBean;
import com.lljjcoder.bean.ProvinceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which ships its own area data, this stub reads areas only from the app's own
 * asset, so without that asset the picker opens with an empty list. Its areas are sorted only by
 * the code's trailing zeros.
 */
public class JDCityPicker {
    private static final String DATA_FILE = "citypicker_area.txt";
    /** code, name pairs in file order */
    private static List<String[]> areas;

    private Context context;
    private JDCityConfig config = new JDCityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private ProvinceBean province;
    private CityBean city;
    private DistrictBean district;

    private Dialog dialog;
    private final TextView[] tabs = new TextView[3];
    private ListView listView;
    private List<String[]> shown = new ArrayList<>();
    private int level;
    private boolean picked;

    public void init(Context context) {
        this.context = context;
        load(context);
    }

    /** Seeds the picker with the district of this code (if the data has it). */
    public void init(Context context, String districtCode) {
        init(context);
        for (String[] area : areas) {
            if (area[0].equals(districtCode) && level(area[0]) == 2) {
                String[] c = find(area[0].substring(0, 4) + "00");
                String[] p = find(area[0].substring(0, 2) + "0000");
                if (c != null && p != null) {
                    province = new ProvinceBean(p[0], p[1]);
                    city = new CityBean(c[0], c[1]);
                    district = new DistrictBean(area[0], area[1]);
                }
            }
        }
    }

    public InitBean obtainInitBean() {
        return district == null ? null : new InitBean(province, city, district);
    }

    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** Builds the dialog anew and shows it. */
    public void showCityPicker() {
        dialog = null;
        showPop();
    }

    /** Shows the dialog, keeping the current picks. */
    public void showPop() {
        if (context == null) {
            return;
        }
        if (dialog == null) {
            dialog = createDialog();
        }
        picked = false;
        showLevel(district != null ? 2 : city != null ? 2 : province != null ? 1 : 0);
        dialog.show();
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = text("所在地区", 16);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        LinearLayout tabRow = new LinearLayout(context);
        for (int i = 0; i < tabs.length; i++) {
            final int tabLevel = i;
            tabs[i] = text("", 14);
            tabs[i].setOnClickListener(v -> showLevel(tabLevel));
            tabRow.addView(tabs[i]);
        }
        root.addView(tabRow);
        listView = new ListView(context);
        listView.setOnItemClickListener((parent, view, position, id) -> pick(shown.get(position)));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (context.getResources().getDisplayMetrics().heightPixels * 0.45f)));
        d.setContentView(root);
        d.setOnDismissListener(di -> {
            if (!picked && listener != null) {
                listener.onCancel();
            }
        });
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private TextView text(String s, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(Color.DKGRAY);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private void showLevel(int level) {
        this.level = level;
        String parent = level == 0 ? null : level == 1 ? province.getId() : city.getId();
        shown = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String[] area : areas) {
            if (level(area[0]) == level && (parent == null || area[0].startsWith(parent.substring(0, level * 2)))) {
                shown.add(area);
                names.add(area[1]);
            }
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        String[] tabTexts = {province == null ? null : province.getName(), city == null ? null : city.getName(),
                district == null ? null : district.getName()};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setVisibility(i <= level ? TextView.VISIBLE : TextView.GONE);
            tabs[i].setText(i == level || tabTexts[i] == null ? "请选择" : tabTexts[i]);
            tabs[i].setTextColor(i == level ? Color.RED : Color.DKGRAY);
        }
    }

    private void pick(String[] area) {
        if (level == 0) {
            province = new ProvinceBean(area[0], area[1]);
            city = null;
            district = null;
            showLevel(1);
        } else if (level == 1) {
            city = new CityBean(area[0], area[1]);
            district = null;
            showLevel(2);
        } else {
            district = new DistrictBean(area[0], area[1]);
            picked = true;
            dialog.dismiss();
            if (listener != null) {
                listener.onSelected(province, city, district);
            }
        }
    }

    /** 0 province, 1 city, 2 district. */
    private static int level(String code) {
        return code.endsWith("0000") ? 0 : code.endsWith("00") ? 1 : 2;
    }

    private static String[] find(String code) {
        for (String[] area : areas) {
            if (area[0].equals(code)) {
                return area;
            }
        }
        return null;
    }

    /**
     * The first call that loads areas, even a failed one, fixes them for the whole process: a
     * missing or unreadable asset leaves an empty list here for good and only writes a warning to
     * the log.
     */
    private static synchronized void load(Context context) {
        if (areas != null) {
            return;
        }
        List<String[]> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(DATA_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A line counts only if it splits into exactly two parts and its code is six
                // characters long; anything else is skipped silently.
                String[] parts = line.trim().split("\\s+", 2);
                if (parts.length == 2 && parts[0].length() == 6) {
                    list.add(parts);
                }
            }
        } catch (IOException e) {
            Log.w("JDCityPicker", "no area data: " + DATA_FILE, e);
        }
        areas = list;
    }
}
