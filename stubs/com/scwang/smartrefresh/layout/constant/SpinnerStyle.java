package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (1.x is not served): how a refresh header or
 * footer moves while the layout is pulled. The app only names the type.
 */
public class SpinnerStyle {
}
