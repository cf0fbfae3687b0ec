/*
 * Binds the title field and forwards clicks on the back icon to onViewClicked. It keeps the icon
 * so that unbind can detach the listener. unbind may run only once per binding.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class GiftReceiverAddressActivity_ViewBinding implements Unbinder {

    @UiThread
    public GiftReceiverAddressActivity_ViewBinding(GiftReceiverAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftReceiverAddressActivity_ViewBinding(final GiftReceiverAddressActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // Kept in a field because unbind needs the view again to remove the listener.
        ivBackView = view;
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled, so quick double taps call onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        GiftReceiverAddressActivity target = this.target;
        if (target == null) {
            // A repeated unbind throws here, because the target was already cleared the first
            // time.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;

        // Clearing the listener releases the anonymous listener's reference to the activity, which
        // the view would otherwise keep.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }

    private GiftReceiverAddressActivity target;

    private View ivBackView;
}
