/*
 * Holds one shared key string, decoded when the interface initializes.
 */
package com.xm.ark.model;

import com.obraren.step_obraren.StringHelper;

public interface IBusinessConsts {
    String KEY_BACK_ROUTE = StringHelper.decode("");
}
