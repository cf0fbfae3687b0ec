/*
 * Draws a horizontal step indicator, with a background strip and a ProgressView under a row of
 * step markers, all inside one inner RelativeLayout. The constructor builds only these fixed
 * layers. setStep must then clear and rebuild the row through creatStepView, once per step, and
 * set the bar's progress from the completed count. Every step but the last gets a numbered circle
 * followed by an equal-weight spacer, and completed steps also get a check overlay with joining
 * line segments. The last step shows a success or pending image, depending on whether every step
 * is done.
 */
package com.ralverix.app.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ralverix.app.R
import com.ralverix.app.lib.utils.BackGroundUtil
import com.ralverix.app.lib.utils.DensityUtil

class StepProgressBarView : RelativeLayout {
    /**
     * Holds the step markers and spacers. Each accepted setStep clears and refills it.
     */
    private val stepLayout: LinearLayout = LinearLayout(context)

    private val checkLayout: LinearLayout = LinearLayout(context)
    private val progressView: ProgressView = ProgressView(context, null, android.R.attr.progressBarStyleHorizontal)

    /**
     * Holds the total and completed step counts from the last accepted setStep. creatStepView
     * reads both.
     */
    private var progressStep = 0
    /**
     * The constructor replaces these defaults with values from DensityUtil.dip2px.
     */
    var viewHeight = 100
    private var checkStep = 0


    /** 选中时的对号高度 */
    var checkHeight = 80

    var progressHeight = 18
    var progressBgHeight = 38

    constructor(context: Context) : this(context, null)


    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        val paddingC = DensityUtil.dip2px(context, 12f)
        val padding = DensityUtil.dip2px(context, 10f)
        val progressPadding = DensityUtil.dip2px(context, 8f)
        viewHeight = DensityUtil.dip2px(context, 24f)
        checkHeight = DensityUtil.dip2px(context, 19f)
        progressHeight = DensityUtil.dip2px(context, 8f)
        progressBgHeight = DensityUtil.dip2px(context, 12f)

        // Layers stack in add order: background strip, progress bar, step row, then the check
        // layer on top.
        val relativeLayout = RelativeLayout(context)
        addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val progressBgParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                progressBgHeight)
        progressBgParams.addRule(RelativeLayout.CENTER_VERTICAL)
        progressBgParams.rightMargin = padding

        // 进度条层
        val progressBg = View(context)
        progressBg.setBackgroundColor(Color.parseColor("#FFFFEBD9"))
        relativeLayout.addView(progressBg, progressBgParams)
        val progressParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                progressHeight)
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL)
        progressParams.rightMargin = padding
        progressView.setPadding(paddingC, 0, progressPadding, 0)
        progressView.setBackgroundColor(Color.parseColor("#FFFFEBD9"))
        progressView.progressDrawable = resources.getDrawable(R.drawable.step_progress_bar_color)
        relativeLayout.addView(progressView, progressParams)


        // The row is 1.5 × viewHeight tall, which leaves room for the 1.29 × viewHeight last-step
        // image. For example, a viewHeight of 48 px gives 72 px.
        val stepParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (viewHeight * 1.5).toInt())
        stepParams.addRule(CENTER_VERTICAL)

        // 步骤层
        stepLayout.gravity = Gravity.CENTER
        stepLayout.orientation = LinearLayout.HORIZONTAL
        relativeLayout.addView(stepLayout, stepParams)


        // 选中对号 层
        val checkParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight)

        checkLayout.setPadding(padding, 0, padding, 0)
        checkLayout.gravity = Gravity.CENTER
        checkLayout.orientation = LinearLayout.HORIZONTAL
        relativeLayout.addView(checkLayout, checkParams)
    }

    /**
     * Fewer than 2 steps, or more completed than total, shows a toast and changes nothing.
     */
    fun setStep(step: Int, check: Int) {
        if (step < 2) {
            Toast.makeText(context, "步骤不能小于2步", Toast.LENGTH_SHORT).show()
            return
        }
        if (check > step) {
            Toast.makeText(context, "完成步骤不能大于总步骤", Toast.LENGTH_SHORT).show()
            return
        }

        // 重置type
        stepLayout.removeAllViews()

        progressStep = step
        this.checkStep = check

        if (step > 0) {
            for (i in 0 until step) {
                creatStepView(i)
            }
        }
        // Uses integer arithmetic: each interval is 100 / (step - 1), multiplied by the completed
        // intervals. For example, step 5 and check 3 give 100 / 4 = 25, × 2 = 50, and check 5
        // gives 100.
        this.progressView.progress = 100 / (progressStep - 1) * (checkStep - 1)
    }

    /**
     * 创建步骤
     */
    private fun creatStepView(pos: Int) {
        // weight 等比布局，用来放置线
        val weightView = View(context)
        // A weight-1 spacer follows each non-last step, so N steps get N - 1 spacers that spread
        // the markers evenly. For example, 3 steps give circle, spacer, circle, spacer, end image.
        val weightParams = LinearLayout.LayoutParams(0, viewHeight)
        weightParams.weight = 1f

        val relativeLayout = RelativeLayout(context)
        val textView = AppCompatTextView(context)
        val imageView = AppCompatImageView(context)
        val checkLayout = LinearLayout(context)
        checkLayout.gravity = Gravity.CENTER
        // num is the 1-based step number that is compared with progressStep and checkStep.
        val num = pos + 1
        // The last step gets only an image, and it is the success variant only when checkStep
        // equals the total.
        if (num == progressStep) {
            if (num == checkStep) {
                imageView.setBackgroundResource(R.mipmap.icon_progress_suc)
            } else {
                imageView.setBackgroundResource(R.mipmap.icon_progress_unsuc)
            }
            imageView.scaleType = ImageView.ScaleType.FIT_XY

            // The size is truncated from 1.08 × and 1.29 × viewHeight. For example, 48 px gives 51
            // × 61.
            val params = RelativeLayout.LayoutParams((viewHeight * 1.08).toInt(), (viewHeight * 1.29).toInt())
            params.addRule(ALIGN_PARENT_END)
            relativeLayout.addView(imageView, (viewHeight * 1.08).toInt(), (viewHeight * 1.29).toInt())
            stepLayout.addView(relativeLayout, params)
        } else {
            // 正常步骤
            textView.background = BackGroundUtil.creat(0, 0, Color.parseColor("#FFFFEBD9"), 90)
            textView.setTextColor(Color.parseColor("#FFFF8429"))
            textView.text = num.toString()
            textView.textSize = 12f
            textView.gravity = Gravity.CENTER
            val params = RelativeLayout.LayoutParams(viewHeight, viewHeight)
            if (pos != 0) {
                params.addRule(CENTER_HORIZONTAL)
            }
            relativeLayout.addView(textView, viewHeight, viewHeight)
            stepLayout.addView(relativeLayout, params)

            // 选中时显示对号
            if (pos < checkStep) {
                // Steps up to checkStep are completed and get a check overlay. Two weight-1
                // segments split the marker cell into left and right halves.
                val checkParams = LinearLayout.LayoutParams(0, progressHeight)
                checkParams.weight = 1f
                // check上面放置了线，用个布局
                val checkBigLayout = LinearLayout(context)
                checkBigLayout.orientation = LinearLayout.HORIZONTAL
                val bigParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                bigParams.addRule(CENTER_VERTICAL)
                bigParams.addRule(CENTER_HORIZONTAL)
                relativeLayout.addView(checkBigLayout, bigParams)

                val checkLineLeft = View(context)
                checkLineLeft.setBackgroundColor(Color.parseColor("#FF30A613"))
                checkBigLayout.addView(checkLineLeft, checkParams)

                val checkLineRight = View(context)
                checkLineRight.setBackgroundColor(Color.parseColor("#FF30A613"))
                checkBigLayout.addView(checkLineRight, checkParams)
                // Segments join neighbouring completed steps: the first step never shows its left
                // half, and the last completed step hides its right half. For example, check 2
                // shows only pos 0 right and pos 1 left.
                if (pos == 0) {
                    checkLineLeft.visibility = View.INVISIBLE
                    if (1 >= checkStep) {
                        checkLineRight.visibility = View.INVISIBLE
                    }
                } else {
                    if (num == checkStep) {
                        checkLineRight.visibility = View.INVISIBLE
                    }
                }

                // Creates the check circle, checkHeight square, which is added after the number
                // circle and drawn centred over it.
                checkLayout.background = BackGroundUtil.creat(0, 0, Color.parseColor("#FF30A613"), 90)
                imageView.setImageResource(R.mipmap.icon_progress_check)
                checkLayout.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val checkParams1 = RelativeLayout.LayoutParams(checkHeight, checkHeight)
                checkParams1.addRule(CENTER_VERTICAL)
                checkParams1.addRule(CENTER_HORIZONTAL)
                relativeLayout.addView(checkLayout, checkParams1)
            }
            // The spacer is added after the marker so it sits between this step and the next.
            stepLayout.addView(weightView, weightParams)
        }
    }
}
