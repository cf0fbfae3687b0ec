/*
 * Exercises three history screens against seeded agents. The count test finds the month and
 * all-time fragments by their type argument and reads each one's totals. The search test runs a
 * search, clears the history, runs a second search and expects only the newer chip. The clipboard
 * test seeds its own grab row and taps that row's copy button.
 */
package com.ralverix.app.wmpdorders;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.wmpd.activity.order.OrderHistoryAllListActivity;
import com.ralverix.app.wmpd.activity.order.OrderHistorySearchActivity;
import com.ralverix.app.wmpd.activity.order.OrderHistoryTypeActivity;
import com.ralverix.app.wmpd.fragment.OrderHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The dispatch history counts this month's and all grabbed orders, valid and not, and copies a customer's contact. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest extends WmpdTests {

    @Test
    public void monthAndAllCountsAreShown() {
        signIn("18004");
        OrderHistoryAllListActivity screen = open(OrderHistoryAllListActivity.class, new Intent());
        View month = null;
        View all = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderHistoryFragment) {
                // Only a type of month selects the month view; every other OrderHistoryFragment on
                // the screen is taken as the all-time view.
                if ("month".equals(f.getArguments().getString("type"))) {
                    month = f.getView();
                } else {
                    all = f.getView();
                }
            }
        }
        // The seed for 18004 gives two grabs this month, one of them counted under tv_order_fial,
        // and three in all, two of them successful.
        assertEquals("2", text(month, R.id.tv_order_all));
        assertEquals("1", text(month, R.id.tv_order_fial));
        assertEquals("3", text(all, R.id.tv_order_all));
        assertEquals("2", text(all, R.id.tv_order_success));
    }

    @Test
    public void clearedSearchHistoryStaysCleared() {
        signIn("18004");
        OrderHistorySearchActivity search = open(OrderHistorySearchActivity.class, new Intent());
        EditText box = search.findViewById(R.id.et_search);
        box.setText("旧词");
        search.findViewById(R.id.tv_search).performClick();
        settle();
        search.findViewById(R.id.iv_clear_history).performClick();
        box.setText("新词");
        search.findViewById(R.id.tv_search).performClick();
        settle();
        // The chips are read with an empty box. A single chip holding the second word means the
        // clear dropped the first search, and it did not come back when the second search was
        // saved.
        box.setText("");
        ViewGroup chips = search.findViewById(R.id.flow_history);
        assertEquals(1, chips.getChildCount());
        assertEquals("新词", ((TextView) chips.getChildAt(0)).getText().toString());
    }

    @Test
    public void aClueRowCopiesItsOwnWeChatId() {
        signIn("18006");
        JsonObject clue = new JsonObject();
        clue.addProperty("userId", "18006");
        clue.addProperty("customerName", "卫女士");
        clue.addProperty("weixinhao", "wx-wei-18006");
        clue.addProperty("mobile", "13822220006");
        clue.addProperty("grabTime", "2023-02-06 09:00:00");
        clue.addProperty("status", "success");
        clue.addProperty("tobeType", "clue");
        // Seeding the row inside the test gives a known WeChat id to compare with the clipboard;
        // the customer name is the text row() looks for.
        server.store.insert("wmpdGrabs", "detailId", clue);
        OrderHistoryTypeActivity list = open(OrderHistoryTypeActivity.class,
                new Intent().putExtra("type", "all").putExtra("status", ""));
        row(list.findViewById(R.id.recyclerView), "卫女士").findViewById(R.id.tv_vx_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf turns a null clip into the text "null", so a missing clip fails the
        // comparison instead of throwing.
        assertEquals("wx-wei-18006", String.valueOf(clipboard.getText()));
    }
}
