/*
 * Mutable record of one ad statistics entry. It holds timing, retry count, result code, the error
 * message, the related StatisticsAdBean, closed, clicked and success flags, and a send count.
 * Lombok @Data generates the remaining accessors plus equals and hashCode; the explicit
 * setClicked, isClosed and toString are used instead of generated ones.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import com.obraren.step_obraren.StringHelper;

import lombok.Data;

/**
 * 广告统计记录
 */
@Data
public class AdStatisticsRecord {

    private long endTime;
    private long startTime;
    private int retryCount;
    private int resultCode;
    private String errorMessage;
    private StatisticsAdBean adBean;
    /**
     * 是否关闭
     */
    private volatile boolean closed;

    /**
     * 是否被点击
     */
    private boolean clicked;

    private boolean success;
    private int sendCount;

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /**
     * closed is volatile, so this read sees the latest write from any thread; the other fields
     * carry no such guarantee.
     */
    public boolean isClosed() {
        return closed;
    }

    @Override
    public String toString() {
        // Joins decoded labels with each field read through its getter, so adBean appears through
        // its own toString and any null field prints as null.
        return StringHelper.decode("")
                + getEndTime() +
                StringHelper.decode("")
                + getStartTime() +
                StringHelper.decode("")
                + getRetryCount() +
                StringHelper.decode("")
                + getResultCode() +
                StringHelper.decode("")
                + getErrorMessage() +
                StringHelper.decode("")
                + getAdBean() +
                StringHelper.decode("")
                + isClosed() +
                StringHelper.decode("")
                + isClicked()
                + StringHelper.decode("")
                + isSuccess()
                + StringHelper.decode("")
                + getSendCount()
                + StringHelper.decode("");
    }
}
