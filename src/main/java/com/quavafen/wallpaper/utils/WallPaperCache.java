/*
 * Stores the wallpaper state in WallpaperStore. The record list and the record now shown are kept
 * as fastjson strings, and the count, index and offset are kept as ints. When the stored string is
 * missing or empty, the reader returns null for the single record and an empty list for the record
 * list, so callers get a usable value on first run. Each setter writes only its own key, and none
 * of them keeps the count, index or record in step with the list.
 */
package com.quavafen.wallpaper.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class WallPaperCache {

    private static final String reservedKey = StringDecoder.decode("");

    private static final String recordsKey = StringDecoder.decode("");

    /**
     * 壁纸数量
     */
    private static final String countKey = StringDecoder.decode("");

    /**
     * 当前正在显示的壁纸记录的下标
     */
    private static final String indexKey = StringDecoder.decode("");

    private static final String recordKey = StringDecoder.decode("");


    private static final String spareKey = StringDecoder.decode("");


    /**
     * 壁纸偏移量offset
     *
     */
    private static final String offsetKey = StringDecoder.decode("");


    /**
     *获取当前正在显示的壁纸记录
     * @return 壁纸记录，没有时为 null
     */
    public static WallPaperSourceBean.RecordsBean getCachedRecord(){
        String record = WallpaperStore.instance.getString(recordKey);
        if (TextUtils.isEmpty(record)){
            return null;
        }
        // Parses the stored JSON back into a RecordsBean, using the text written by
        // saveCachedRecord.
        return  JSON.parseObject(record,WallPaperSourceBean.RecordsBean.class);
    }

    /**
     *保存当前显示的壁纸记录（第几张）
     * @param index 下标
     */
    public static void saveIndex(int index){
        WallpaperStore.instance.putInt(indexKey,index);
    }

    /**
     *保存当前显示的壁纸记录
     * @param record 壁纸记录
     */
    public static void saveCachedRecord(WallPaperSourceBean.RecordsBean record){
        WallpaperStore.instance.putString(recordKey,JSON.toJSONString(record));
    }

    public static List<WallPaperSourceBean.RecordsBean> getCachedRecords() {
        String records = WallpaperStore.instance.getString(recordsKey);
        if (TextUtils.isEmpty(records)){
            return new ArrayList<>();
        }
        // Each call parses a new list, so changes made to it are not stored until it is passed to
        // saveCachedRecords.
        return JSON.parseArray(records, WallPaperSourceBean.RecordsBean.class);
    }

    /**
     *保存壁纸数量
     * @param count 数量
     */
    public static void saveCount(int count){
        WallpaperStore.instance.putInt(countKey,count);
    }

    /**
     * 保存壁纸记录列表，为 null 时不保存
     * @param records 记录
     */
    public static void saveCachedRecords(List<WallPaperSourceBean.RecordsBean> records) {
        // A null list is ignored, so the list already saved is kept rather than overwritten.
        if (records == null) {
            return;
        }
        WallpaperStore.instance.putString(recordsKey, JSON.toJSONString(records));
    }

    public static void saveOffset(int offset){
        WallpaperStore.instance.putInt(offsetKey,offset);
    }
}
