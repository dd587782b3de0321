/*
 * Mutable report of a single ad request: timing, HTTP and status codes, price, counts, identifiers
 * and an error message. Lombok @Getter and @Setter generate accessors for every field, and the
 * hand-written ones stand in for the generated versions. applyHttpCode stores an HTTP code and
 * derives errorCategory from it in one step. getCostTime and getDuration both measure from
 * startTime but end at different fields.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class AdReportBean {

    private boolean bidding;

    /**
     * Usually written through applyHttpCode so that errorCategory stays in step; the plain setter
     * leaves the category unchanged.
     */
    private int httpCode;

    private int statusCode;

    /**
     * Stays 0 until set; applyHttpCode only ever writes 1 to 4.
     */
    private int errorCategory;

    /**
     * 加载时间点
     */
    private long loadTime;

    /**
     * A boxed Boolean, so null means never set; callers that unbox getCached() must handle null.
     */
    private Boolean cached;


    /**
     * The common start point for both getCostTime and getDuration.
     */
    private long startTime;

    /**
     * A primitive with a default of 0, which getDuration uses without checking whether it was set.
     */
    private long finishTime;


    /**
     * A boxed Long so that "not set" can be told apart; getCostTime returns -1 while it is null.
     */
    private Long endTime;

    private String sceneId;

    private String pageId;

    /**
     * 广告类型
     */
    private String adType;

    private String reqType;

    private String channel;

    private boolean valid;

    /**
     * 广告位置
     */
    private int position;


    private String requestUrl;

    private String sourceId;

    /**
     * 出价
     */
    private double cpm;

    private double price;

    private String adPosId;


    /**
     * 页面名称
     */
    private String sceneName;

    private String slotId;


    private int fillCount;


    private int showCount;


    /**
     * 重试次数
     */
    private int retryCount;

    /**
     * 失败的广告错误
     */
    private String errorMessage;

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getErrorCategory() {
        return errorCategory;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getChannel() {
        return channel;
    }

    public int getPosition() {
        return position;
    }

    public void setCached(Boolean cached) {
        this.cached = cached;
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getFillCount() {
        return fillCount;
    }

    /**
     * @return endTime 与 startTime 之差，endTime 未设置时返回 -1
     */
    public long getCostTime() {
        // Example: startTime 1000 and endTime 1250 give 250, while a null endTime gives -1
        // whatever startTime is.
        if (endTime != null) {
            return endTime - startTime;
        }
        return -1;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * @return 开始时间
     */
    public long getStartTime() {
        return startTime;
    }

    public String getSceneName() {
        return sceneName;
    }

    public double getCpm() {
        return cpm;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReqType() {
        return reqType;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public boolean isBidding() {
        return bidding;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getTitle() {
        return title;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public boolean isValid() {
        return valid;
    }

    public String getAdType() {
        return adType;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public Boolean getCached() {
        return cached;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setErrorCategory(int errorCategory) {
        this.errorCategory = errorCategory;
    }

    public String getPageId() {
        return pageId;
    }

    public long getDuration() {
        // Unlike getCostTime, there is no unset check: with startTime 1000 and finishTime never
        // set, the result is -1000.
        return finishTime - startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 记录 httpCode，并据此设置错误分类
     */
    public void applyHttpCode(int httpCode) {
        setHttpCode(httpCode);
        // Category 1 covers 501 to 504, 506 and 507; category 2 covers 500, 505 and 509; any code
        // of 1000 or more gets 3; every other code gets 4, including 200, 404, 508 and negative
        // codes. The listed sets do not overlap the 1000+ range, so the order of the checks does
        // not change the result. Examples: 502 gives 1, 505 gives 2, 1001 gives 3, 404 gives 4.
        if (httpCode == 503 ||
                httpCode == 501 ||
                httpCode == 502 ||
                httpCode == 504 ||
                httpCode == 507 ||
                httpCode == 506) {
            setErrorCategory(1);
        } else if (httpCode == 500 ||
                httpCode == 509 ||
                httpCode == 505) {
            setErrorCategory(2);
        } else if (httpCode >= 1000) {
            setErrorCategory(3);
        } else {
            setErrorCategory(4);
        }
    }

    public int getShowCount() {
        return showCount;
    }
}
