package com.xm.ark.statistics.support;

import com.xm.ark.base.common.ad.SceneAdPath;

/**
 * Hears that a page of an ad path was selected or left.
 */
public interface AdPathSelectListener {
    void onAdPathSelect(SceneAdPath sceneAdPath, boolean isSelect);
}
