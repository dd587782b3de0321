package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * Which of a position's items stay out while the positions bid.
 */
public interface BidFilter {
    boolean shouldSkip(PositionConfigBean.PositionConfigItem item);
}

/** An item that names no price can't take part in bidding. */
class DefaultBidFilter implements BidFilter {
    @Override
    public boolean shouldSkip(PositionConfigBean.PositionConfigItem item) {
        return item.getThirdEcpm() == null;
    }
}
