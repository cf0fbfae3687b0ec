/*
 * Lets a TextView be dragged across its parent with one finger and still report taps. During
 * ACTION_MOVE, onTouchEvent moves the view at once with layout(). On ACTION_UP, a short gesture
 * fires the listener set by setClickListener2, and a longer one stores the dropped position as
 * RelativeLayout margins so the next layout pass keeps it.
 */
package com.ralverix.app.reversion.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import kotlin.math.abs

/**
 * 可拖动的漂浮的view
 */
class FloatTextView : TextView {
    /**
     * Receives taps. onTouchEvent always returns true and never calls super, so View's own click
     * handling does not run on touches.
     */
    private var mListener: View.OnClickListener? = null
    var temp = intArrayOf(0, 0)
    var startX = 0
    var startY = 0
    var lastTop = 0
    var lastLeft = 0

    constructor(context: Context): super(context)
    constructor(context: Context , attributeSet: AttributeSet): super(context, attributeSet)
    constructor(context: Context , attributeSet: AttributeSet, defStyleAttr : Int): super(context, attributeSet, defStyleAttr)

    @SuppressLint("NewApi")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 拖拽解决方案
        val nextX = event.rawX.toInt()
        val nextY = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = nextX
                startY = nextY

                // These are grab offsets: the touch x inside the view, and raw y minus the view's
                // top, so that raw position minus offset gives the new left and top. For example,
                // rawX 300 with x 40 stores 40, and moving to rawX 350 puts the left edge at 310.
                temp[0] = event.x.toInt()
                temp[1] = nextY - top
            }
            MotionEvent.ACTION_UP -> {
                // Travel under 15 px on both axes counts as a tap.
                if (abs(nextX - startX) < 15 && abs(nextY - startY) < 15) {
                    // 判定为点击
                    click()
                } else {

                    // 判定为移动
                    val layoutParams = layoutParams as RelativeLayout.LayoutParams
                    // The parent must be a RelativeLayout. right and bottom already reflect the
                    // last layout() call, so these margins pin the view where it was dropped.
                    val rightMargin = (parent as View).width - right
                    val bottomMargin = (parent as View).height - bottom
                    layoutParams.setMargins(lastLeft, lastTop, rightMargin, bottomMargin)
                    setLayoutParams(layoutParams)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                lastLeft = nextX - temp[0]
                lastTop = nextY - temp[1]
                // Only the left edge is clamped at 0.
                if (lastLeft < 0) {
                    lastLeft = 0
                }
                layout(lastLeft, lastTop, lastLeft + width, lastTop + height)
            }
            else -> {
            }
        }
        return true
    }

    /**
     * 设置位置坐标
     */
    private fun setViewLocation(view: View, x2: Int, y2: Int, x: Int, y: Int) {
        val layoutParams = RelativeLayout.LayoutParams(x - x2, y - y2)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        val rightMargin = (view.getParent() as View).width - x
        val bottomMargin = (view.getParent() as View).height - y
        layoutParams.setMargins(x2, y2, rightMargin, bottomMargin)
        view.setLayoutParams(layoutParams)
    }

    fun setClickListener2(listener: View.OnClickListener) {
        mListener = listener
    }

    private fun click() {
        if (mListener != null) {
            mListener!!.onClick(this);
        }
    }
}
