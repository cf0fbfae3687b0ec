// Stand-in for BGAQRCode's zbar module (cn.bingoogolapple.qrcode.zbar), a library no registry here
// serves; ZBar itself is native. All of its work is in QRCodeView.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {
    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
