/*
 * Models the JSON body of a bid request, with each Java field bound to its wire key by fastjson's
 * @JSONField, so keys like "imp", "cur" or "didmd5" are used instead of the Java names. The
 * top-level object holds the request id, a list of impressions, app, device, an extension and
 * optional currencies, and each nested static class mirrors one nested JSON object. With
 * fastjson's default settings, null references are left out of the output, while primitive int
 * fields such as width, height and connectionType are always written and default to 0. The types
 * hold no logic; the only initializer is Device.os, set from StringHelper.getString.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringHelper;

import java.util.List;

/**
 * 竞价服务 - 请求数据
 */
public class BidRequest {


    /**
     * 请求id
     */
    @JSONField(name = "id")
    public String requestId;

    /**
     * 单次请求的物料信息
     */
    @JSONField(name = "imp")
    public List<Impression> impressions;

    /**
     * 应用信息
     */
    @JSONField(name = "app")
    public App app;

    /**
     * 设备信息
     */
    @JSONField(name = "device")
    public Device device;

    /**
     * 扩展字段
     */
    @JSONField(name = "ext")
    public BidExtension extension;

    /**
     * 货币类型列表
     */
    @JSONField(name = "cur")
    @Nullable
    public List<String> currencies;



    /**
     * 应用信息
     */
    public static class App {

        /**
         * appid
         */
        @JSONField(name = "id")
        public String appId;

        /**
         * app包名
         */
        @JSONField(name = "bundle")
        public String bundle;

        /**
         * app 名字
         */
        @JSONField(name = "name")
        @Nullable
        public String name;

    }

    /**
     * 广告物料信息
     */
    public static class Impression {

        /**
         * 广告物料id
         */
        @JSONField(name = "id")
        public String impId;

        /**
         * 广告位id
         */
        @JSONField(name = "tagid")
        public String tagId;

        /**
         * 广告出价的货币单位
         */
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        /***
         * 视频广告
         */
        @JSONField(name = "video")
        @Nullable
        public Video video;

        /**
         * Video settings for an impression: width and height are ints and serialize as 0 when
         * never set, while minDuration and maxDuration are Integer, so a null can mean no limit
         * given, as distinct from a limit of 0.
         */
        public static class Video{

            /**
             * 宽
             */
            @JSONField(name = "w")
            public int width;

            /**
             * 高
             */
            @JSONField(name = "h")
            public int height;

            /**
             * 最小时长
             */
            @JSONField(name = "minduration")
            @Nullable
            public Integer minDuration;

            /**
             * 最大时长
             */
            @JSONField(name = "maxduration")
            @Nullable
            public Integer maxDuration;
        }
    }

    /**
     * 接口定义竞价用到的参数
     */
    public static class BidExtension {
        /**
         * 第三方广告sdk版本
         */
        @JSONField(name = "opensdk_ver")
        @Nullable
        public String openSdkVersion;

        /**
         * 广告竞价方id
         */
        @JSONField(name = "buyer_id")
        public String buyerId;

        /**
         * 是否支持H265视频解码
         */
        @JSONField(name = "support_h265")
        @Nullable
        public Boolean supportH265;

        /**
         * 是否支持开屏缩放
         */
        @JSONField(name = "support_splash_zoomout")
        @Nullable
        public Boolean supportSplashZoomOut;

        /**
         * 是否安装微信
         */
        @JSONField(name = "wx_installed")
        @Nullable
        public Boolean wxInstalled;

    }

    /**
     * 设备信息
     */
    public static class Device {

        /**
         * ua
         */
        @JSONField(name = "ua")
        public String userAgent;

        /**
         * 设备地理信息
         */
        @JSONField(name = "geo")
        @Nullable
        public Geo geo;

        @JSONField(name = "ip")
        public String ip;

        /**
         * ipv6 地址
         */
        @JSONField(name = "ipv6")
        public String ipv6;

        /**
         * 设备类型
         */
        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;

        /**
         * Make and model are optional strings and may be null, so any code that reads them must
         * allow for a missing value.
         */
        @JSONField(name = "make")
        @Nullable
        public String make;
        /**
         * Serialized under key "model"; it may be null, as make may.
         */
        @JSONField(name = "model")
        @Nullable
        public String model;

        /**
         * 操作系统
         */
        @JSONField(name = "os")
        @Nullable
        public String os = StringHelper.getString("");

        /**
         * os版本
         */
        @JSONField(name = "osv")
        @Nullable
        public String osVersion;

        /**
         * 宽
         */
        @JSONField(name = "w")
        public int width;

        /**
         * 高
         */
        @JSONField(name = "h")
        public int height;

        /**
         * 设备语言
         */
        @JSONField(name = "language")
        @Nullable
        public String language;

        /**
         * 设备ID的MD5
         */
        @JSONField(name = "didmd5")
        public String didMd5;

        /**
         * IFA
         */
        @JSONField(name = "ifa")
        public String ifa;

        /**
         * 设备连接类型
         */
        @JSONField(name = "connectiontype")
        public int connectionType;

        /**
         * Nested device extension written under key "ext", the same key the request uses for
         * BidExtension, but holding a different type, DeviceExt.
         */
        @JSONField(name = "ext")
        public DeviceExt extension;


        public static class DeviceExt{

            /**
             * OAID
             */
            @JSONField(name = "oaid")
            public String oaid;

            /**
             * android ID
             */
            @JSONField(name = "android_id")
            public String androidId;

            /**
             * 时区
             */
            @JSONField(name = "time_zone")
            @Nullable
            public String timeZone;
        }

        /**
         * 地理位置信息
         */
        public static class Geo{

            /**
             * 经度
             */
            @JSONField(name = "long")
            public String longitude;

            /**
             * 纬度
             */
            @JSONField(name = "lat")
            public String latitude;

            /**
             * 国家
             */
            @JSONField(name = "country")
            public String country;


        }


    }

}
