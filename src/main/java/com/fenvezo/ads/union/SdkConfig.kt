/*
 * Holds the client protocol version as a compile-time constant.
 */
package com.fenvezo.ads.union

object SdkConfig {
    // 注册监听时告诉安全服务的客户端协议版本
    const val ClientVersion = 1
}
