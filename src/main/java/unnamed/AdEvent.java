/*
 * Collects the fields of one ad show or click through a fluent builder, and exposes them through
 * getters shaped for the UROI ad statistics. The builder creates a single AdEvent once and writes
 * straight into it, so build returns that same object, and setter calls made after build still
 * change it. Fields that were never set stay null, or false for the show flag. Several getters
 * work the stored values into another form instead of returning them as they are.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

/**
 * One ad's show or click, for the UROI statistics.
 */
public class AdEvent {

    String pageId;
    UROIAdEnum.Operate operate;
    UROIAdEnum.ADN adn;
    boolean showEvent;
    String productId;
    String sdkVersion;
    String hashedCode;
    UROIAdEnum.UnionType unionType;
    String price;

    public static class UroiAdEventBuilder {
        /**
         * Created together with the builder; each setter writes into it and returns the builder so
         * that calls can be chained.
         */
        private final AdEvent event = new AdEvent();

        public UroiAdEventBuilder setPageId(String pageId) {
            event.pageId = pageId;
            return this;
        }

        public UroiAdEventBuilder setOperate(UROIAdEnum.Operate operate) {
            event.operate = operate;
            return this;
        }

        public UroiAdEventBuilder setAdn(UROIAdEnum.ADN adn) {
            event.adn = adn;
            return this;
        }

        public UroiAdEventBuilder setShowEvent(boolean showEvent) {
            event.showEvent = showEvent;
            return this;
        }

        public UroiAdEventBuilder setProductId(String productId) {
            event.productId = productId;
            return this;
        }

        public UroiAdEventBuilder setSdkVersion(String sdkVersion) {
            event.sdkVersion = sdkVersion;
            return this;
        }

        public UroiAdEventBuilder setHashedCode(String hashedCode) {
            event.hashedCode = hashedCode;
            return this;
        }

        public UroiAdEventBuilder setUnionType(UROIAdEnum.UnionType unionType) {
            event.unionType = unionType;
            return this;
        }

        public UroiAdEventBuilder setPrice(String price) {
            event.price = price;
            return this;
        }

        public AdEvent build() {
            return event;
        }
    }

    /** The ad's product, sent with the event's extras. */
    public java.util.Map<String, Object> getExtra() {
        // An immutable map with one entry; a product id that was never set still appears under the
        // key, with a null value.
        return java.util.Collections.singletonMap("product_id", productId);
    }

    public String getEventIdCp() {
        // String.valueOf turns an unset operate into the text "null" instead of throwing.
        return String.valueOf(operate);
    }

    /** The ad's code, hashed. */
    public String getStatisticsAdId() {
        return hashedCode;
    }

    public String getPlacementId() {
        return pageId;
    }

    public UROIAdEnum.Operate getOperate() {
        return operate;
    }

    public String getType() {
        // Any event not flagged as a show counts as a click, including one whose flag was never
        // set.
        return showEvent ? "show" : "click";
    }

    public String getResourceType() {
        return null;
    }

    public UROIAdEnum.ADN getAdn() {
        return adn;
    }

    public Boolean getIfPrice() {
        // True exactly when a price was set, whatever its text; getPrice then returns that text.
        return price != null;
    }

    public String getPrice() {
        return price;
    }

    public UROIAdEnum.UnionType getUnionType() {
        return unionType;
    }

    public String getThirdSdkVersion() {
        return sdkVersion;
    }

    public String getFirstChannel() {
        return null;
    }

    public String getSecondChannel() {
        return null;
    }
}
