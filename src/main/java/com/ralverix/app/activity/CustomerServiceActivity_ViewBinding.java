/*
 * Binds thirteen views of the customer-service chat screen by resource id: the header, the message
 * list, the input row with its send, emoji and add buttons, the add panel and its options, and the
 * chat container. unbind clears the same fields and forbids a second call.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
    private CustomerServiceActivity target;

    public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
        // The one-argument form searches from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id; a missing id or a view of another type makes the
     * lookup fail, and the message names the field.
     */
    public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The message list is bound as a RecyclerView and the input as an EditText; the layout
        // must provide those exact types.
        target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", RecyclerView.class);
        target.editExchange = Utils.findRequiredViewAsType(source, R.id.edit_exchange, "field 'editExchange'", EditText.class);
        target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
        target.imgEmoji = Utils.findRequiredViewAsType(source, R.id.img_emoji, "field 'imgEmoji'", ImageView.class);
        target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
        target.txtPic = Utils.findRequiredViewAsType(source, R.id.txt_pic, "field 'txtPic'", TextView.class);
        target.txtTakePic = Utils.findRequiredViewAsType(source, R.id.txt_take_pic, "field 'txtTakePic'", TextView.class);
        target.txtMark = Utils.findRequiredViewAsType(source, R.id.txt_mark, "field 'txtMark'", TextView.class);
        target.txtLeaveMsg = Utils.findRequiredViewAsType(source, R.id.txt_leave_msg, "field 'txtLeaveMsg'", TextView.class);
        // The add panel and the chat container are both bound as LinearLayout.
        target.layoutAdd = Utils.findRequiredViewAsType(source, R.id.layout_add, "field 'layoutAdd'", LinearLayout.class);
        target.chatContainer = Utils.findRequiredViewAsType(source, R.id.chat_container, "field 'chatContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CustomerServiceActivity target = this.target;
        // The null check on target makes a repeated unbind throw instead of nulling fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here in the same order, so the activity
        // keeps no view references after unbind.
        target.ivBack = null;
        target.tvTitle = null;
        target.messageList = null;
        target.editExchange = null;
        target.send = null;
        target.imgEmoji = null;
        target.imgAdd = null;
        target.txtPic = null;
        target.txtTakePic = null;
        target.txtMark = null;
        target.txtLeaveMsg = null;
        target.layoutAdd = null;
        target.chatContainer = null;
    }
}
