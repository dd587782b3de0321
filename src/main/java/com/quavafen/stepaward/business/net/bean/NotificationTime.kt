/*
 * Plain mutable holder for two integer fields, both defaulting to zero.
 */
package com.quavafen.stepaward.business.net.bean

class NotificationTime {

    var dayTimes: Int = 0

    var timestamp: Int = 0
}
