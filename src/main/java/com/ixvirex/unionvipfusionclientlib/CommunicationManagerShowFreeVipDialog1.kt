/*
 * Supplies a no-argument function value whose invocation does nothing.
 */
package com.ixvirex.unionvipfusionclientlib

object CommunicationManagerShowFreeVipDialog1 : () -> Unit {
    override fun invoke() {}
}
