// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK UI module (com.hyphenate.helpdesk.easeui.emojicon), an
// outside service no registry here serves: the emoji menu (the root of a layout such as hd_layout_emojicon_menu):
// a grid of the selected group's emojis over a row of group tabs and a delete key; taps go to the listener.
package com.hyphenate.helpdesk.easeui.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.helpdesk.emojicon.Emojicon;

import java.util.ArrayList;
import java.util.List;

public class EmojiconMenu extends EmojiconMenuBase {

    private final List<EmojiconGroupEntity> groups = new ArrayList<>();
    private GridView grid;
    private LinearLayout tabs;
    private EmojiconGroupEntity current;

    public EmojiconMenu(Context context) {
        super(context);
    }

    public EmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EmojiconGroupEntity> groupEntities) {
        setOrientation(VERTICAL);
        removeAllViews();
        groups.clear();
        float dp = getResources().getDisplayMetrics().density;
        grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onExpressionClicked(current.getEmojiconList().get(position));
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * dp)));
        tabs = new LinearLayout(getContext());
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView delete = tab("\u232b");
        delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteImageClicked();
            }
        });
        tabs.addView(delete);
        for (EmojiconGroupEntity group : groupEntities) {
            addEmojiconGroup(group);
        }
    }

    public void addEmojiconGroup(EmojiconGroupEntity group) {
        groups.add(group);
        TextView tab = tab(group.getName());
        if (group.getName() == null && group.getIcon() > 0) {
            tab.setCompoundDrawablesWithIntrinsicBounds(group.getIcon(), 0, 0, 0);
        }
        tab.setOnClickListener(v -> select(group));
        tabs.addView(tab, tabs.getChildCount() - 1);
        if (current == null) {
            select(group);
        }
    }

    private void select(EmojiconGroupEntity group) {
        current = group;
        adapter.notifyDataSetChanged();
    }

    private TextView tab(String text) {
        TextView view = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        return view;
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return current == null ? 0 : current.getEmojiconList().size();
        }

        @Override
        public Object getItem(int position) {
            return current.getEmojiconList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            Emojicon emojicon = current.getEmojiconList().get(position);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(24);
            view.setText(emojicon.getEmojiText());
            view.setCompoundDrawablesWithIntrinsicBounds(0, emojicon.getIcon(), 0, 0);
            return view;
        }
    };
}
