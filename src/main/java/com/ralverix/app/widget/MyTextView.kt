/*
 * Makes ClickableSpans fire only after a press held at least LONG_CLICK_TIME ms. ACTION_DOWN
 * stores the time. On ACTION_UP, a short press sets isCanSpanClick false and defers to normal
 * handling, while a long one clicks the span under the finger.
 */
package com.ralverix.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class MyTextView(context: Context, attrs: AttributeSet): AppCompatTextView(context, attrs) {
    var isCanSpanClick = false
    private var clickDownTime: Long = 0
    companion object {
        const val LONG_CLICK_TIME: Long = 500
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            when (this.action) {
                MotionEvent.ACTION_DOWN -> {
                    clickDownTime = System.currentTimeMillis()
                }
                MotionEvent.ACTION_UP -> {
                    val clickTime = System.currentTimeMillis() - clickDownTime
                    // For example, a release 300 ms after the press goes to super, while 600 ms
                    // takes the span path.
                    if (clickTime < LONG_CLICK_TIME) {
                        isCanSpanClick = false
                    } else {
                        isCanSpanClick = true
                        // Turns the view-relative touch point into text layout coordinates by
                        // removing total padding and adding scroll, then maps it to a line and a
                        // character offset.
                        var x = this.x
                        var y = this.y
                        x -= totalPaddingLeft
                        y -= totalPaddingTop
                        x += scrollX
                        y += scrollY
                        val layout = layout
                        val line = layout.getLineForVertical(y.toInt())
                        val off = layout.getOffsetForHorizontal(line, x)
                        val link =
                            text as? Spanned
                        val links =
                            link?.getSpans(off, off, ClickableSpan::class.java)
                        // Only the first span at that offset is clicked, and the event is
                        // consumed. With no span there, super handles the release, though
                        // isCanSpanClick stays true.
                        if (!links.isNullOrEmpty()) {
                            // Only click the span on a long press.
                            links[0].onClick(this@MyTextView)
                            return true
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
