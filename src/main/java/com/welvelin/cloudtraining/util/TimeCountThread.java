/*
 * Counts elapsed seconds on a background thread that wakes once a second. While not paused, it
 * increments the count and reports it to the callback as h:mm:ss text plus hour, minute and second
 * parts. The counter is static, so every instance shares it, and cancel resets it for all of them.
 */
package com.welvelin.cloudtraining.util;

/**
 * @类描述： 计时线程类
 */

public class TimeCountThread extends Thread {

    private static int amountSeconds = 0;//总共计时秒数

    private boolean isPaused = false;//是否暂停计时
    private boolean isCanceled = false;//是否取消计时

    private TimeCountThreadCallBack callBack;

    public TimeCountThread(TimeCountThreadCallBack callBack) {
        this.callBack = callBack;
    }

    public void goOn(){
        this.isPaused = false;
    }

    public void pause(){
        this.isPaused = true;
    }

    public void cancel(){
        amountSeconds = 0;
        this.isCanceled = true;
    }

    @Override
    public void run() {
        // The loop ends only after cancel; an interrupt is just logged and the loop keeps going.
        while (!isCanceled){
            try {
                Thread.sleep(1000);

                // While paused, the thread still wakes each second but neither counts nor calls
                // back.
                if (!isPaused){
                    amountSeconds ++;
                    //加1秒之后的时分秒
                    callBack.onTimeChange(getShowTime(),
                            amountSeconds/60/60,
                            (amountSeconds/60%60),
                            amountSeconds%60);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取累计计时秒数
     */
    public int getAmountSeconds() {
        return amountSeconds;
    }

    /**
     * 获取要展示的时间格式(此时间是所有已记录的时间数)
     */
    private String getShowTime(){
        int s = amountSeconds % 60;
        int m = (amountSeconds/60)%60;
        // Example: 3725 seconds gives h 1, m 2 and s 5, formatted as "1:02:05"; hours are never
        // zero-padded.
        int h = (amountSeconds/60/60);
        StringBuffer sb = new StringBuffer();
        sb.append(h);
        sb.append(":");
        if (m < 10)
            sb.append(0);
        sb.append(m);
        sb.append(":");
        if (s < 10)
            sb.append(0);
        sb.append(s);
        return sb.toString();
    }

    public interface TimeCountThreadCallBack{
        void onTimeChange(String showTime, int hour, int minute, int second);
    }
}
