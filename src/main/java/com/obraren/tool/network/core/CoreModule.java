/*
 * Holds InitResult, the empty object NetworkApi.initialize returns.
 */
package com.obraren.tool.network.core;

public class CoreModule {
    public static class InitResult {

    }
}
