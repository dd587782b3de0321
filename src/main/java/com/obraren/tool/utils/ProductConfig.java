package com.obraren.tool.utils;

import com.obraren.tool.router.ServiceRouter;

public final class ProductConfig {

    /** The product's id, as the server knows the app. */
    public static final String PRODUCT_ID = ServiceRouter.getInstance().getCommonService().getPrdId();

    private ProductConfig() {
    }
}
