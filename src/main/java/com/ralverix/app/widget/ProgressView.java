/*
 * Animates a ProgressBar toward a target value in equal steps: setAddNum fixes the target,
 * startRun posts a message, and the handler moves the progress once every delayMillis until it
 * reaches the target. setRunCount and setDelayMillis shape the step size and pace, and every
 * progress change is reported to an optional listener.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProgressView extends ProgressBar {
    /**
     * 默认每个循环的延迟时间
     */
    private final int DELAY = 20 ;

    private final int START_RUN = 101 ;
    private final int STOP_RUN = 102 ;
    /**
     * 进度值从当前循环到下次循环的总次数
     */
    private final int RUN_COUNT = 40 ;
    /**
     * 进度值从当前循环到下次循环的总次数
     */
    private int runCount = RUN_COUNT ;
    /**
     * 当前循环速度
     */
    private float speed ;
    /**
     * 延迟时间
     */
    private int delayMillis = DELAY ;

    private int startNum ;//显示真实的值时用来做基准值
    /**
     * Target set by setAddNum and capped at 100; while it is zero, a tick with no step size
     * computed yet returns without animating.
     */
    private int endNum ;
    private boolean isAniming ;//用来标记是否正在滚动中

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    /**
     * Each tick runs on the handler's thread and reschedules itself until running() reports the
     * target reached.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only START_RUN is matched here.
            switch (msg.what){
                case START_RUN:
                    // A zero speed means no step size has been computed yet, so it is computed
                    // once and the run starts from the bar's current progress.
                    if(speed == 0 ){
                        if(endNum == 0 ){
                            return;
                        }
                        speed = getSpeed();
                        startNum = getProgress();
                    }
                    // Clearing isAniming once the target is hit lets startRun post a new run.
                    isAniming = running() ? false : true ;
                    if(isAniming){
                        sendEmptyMessageDelayed(START_RUN,delayMillis);
                    }
                    break ;
            }
        }
    } ;

    private boolean running(){
        setProgress(startNum);
        // The float step is added to an int, so the compound assignment truncates the sum.
        startNum += speed ;
        // Overshoot is clamped, so the last tick shows exactly endNum.
        if(startNum >= endNum ){
            setProgress(endNum);
            return true ;
        }
        return false ;
    }

    private ProgressListener progressListener ;
    /**
     * The listener is told before the bar updates, for animation ticks and setShowNum alike.
     */
    @Override
    public synchronized void setProgress(int progress) {
        if(progressListener != null ){
            progressListener.onProgressNum(progress);
        }
        super.setProgress(progress);
    }

    /**
     * With integer division, startNum 0, endNum 80 and runCount 40 give 2 per tick, about 40 ticks
     * of 20 ms each.
     */
    private float getSpeed(){
        // 每次至少前进1，否则差值小于runCount时进度永远不会增长
        return Math.max(1, (endNum-startNum)/runCount) ;
    }

    private boolean isNumber(String str){
        if("".equals(str) || str == null ){
            return false ;
        }
        Pattern p = Pattern.compile("^\\d+$|\\d+\\.\\d+$") ;
        Matcher m = p.matcher(str);
        return m.find() ;
    }

    public void setShowNum(int num){
        setProgress(num);
    }

    public ProgressView setAddNum(int num){
        // The target is relative to the current progress: at 70, adding 50 gives 120, capped to
        // 100.
        endNum = getProgress()+num ;
        if(endNum>100){
            endNum = 100 ;
        }
        return this ;
    }

    public void startRun(){
        // A call made while a run is in progress is ignored, not queued.
        if(isAniming){return;}
        mHandler.sendEmptyMessage(START_RUN);
    }

    public ProgressView setRunCount(int runCount) {
        // Zero or negative counts become 1, so the divisor in getSpeed is never zero.
        if(runCount<=0){
            runCount = 1 ;
        }
        this.runCount = runCount;
        return  this ;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface ProgressListener{
        void onProgressNum(int num);
    }
}
