/*
 * Holds the request paths for the coin endpoints as package-private constants, each produced by
 * StringHelper.decode when the interface is first initialized.
 */
package com.xm.ark.support.functions.coin;

import com.obraren.step_obraren.StringHelper;

interface ICoinConstants {
    interface NetPath {
        String GET_COIN_CONFIG_LIST = StringHelper.decode("");
        String GET_COIN_CONFIG = StringHelper.decode("");

        String USER_COIN_ADD_COIN = StringHelper.decode("");
        String USER_COIN_SUBTRACT_COIN = StringHelper.decode("");
        String USER_COIN_GENERATE_COIN = StringHelper.decode("");
        String USER_COIN_GET_USER_COIN_INFO = StringHelper.decode("");
        String USER_COIN_GET_USER_COIN_DETAIL_INFO = StringHelper.decode("");
    }
}
