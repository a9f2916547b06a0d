/*
 * Holds one process-wide flag telling whether rate data is currently being stored locally. The
 * single instance is created lazily on the first getInstance call, and the getter and setter are
 * synchronized on that instance so threads see a consistent value.
 */
package com.beltezo.myexchange.app;

public class GlobalVariableWrapper {
    private static GlobalVariableWrapper mInstance = null;
    private boolean isUpdateRateOnGoing ;

    private GlobalVariableWrapper() {
        isUpdateRateOnGoing = false;
    }

    public synchronized static GlobalVariableWrapper getInstance() {
        if (null == mInstance) {
            mInstance = new GlobalVariableWrapper();
        }
        return mInstance;
    }

    /**
     * 获取isUpdateRateOnGoing变量的值
     *@return isUpdateRateOnGoing 是否正在汇率数据本地化的标志isUpdateRateOnGoing
     */
    public synchronized boolean isUpdateRateOnGoing() {
        return isUpdateRateOnGoing;
    }

    /**
     * 设置是否正在汇率数据本地化
     *@param isUpdateRateOnGoing 是否正在汇率数据本地化的标志isUpdateRateOnGoing
     */
    public synchronized void setUpdateRateOnGoing(boolean isUpdateRateOnGoing) {
        this.isUpdateRateOnGoing = isUpdateRateOnGoing;
    }

}
