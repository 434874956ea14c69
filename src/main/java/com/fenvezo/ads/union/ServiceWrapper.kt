/*
 * Wraps a CommunicationServer so that most calls go through with timing logs and with exceptions
 * contained. Each wrapped method logs a start timestamp and calls the same method on service. It
 * logs any Exception through UnionVipClient.logError instead of rethrowing it, and logs the
 * elapsed milliseconds in finally. Methods that return a value fall back to a fixed default when
 * the call throws. prepare and update pass their string data through Codec.encode before
 * forwarding, and the last four methods forward directly with no logging or catching.
 */
package com.fenvezo.ads.union

import android.os.IBinder

/**
 * service is a var, so assigning a new instance sends every later call to it; the wrapper also
 * implements CommunicationServer, so it can stand in wherever the inner server is expected.
 */
class ServiceWrapper(var service: CommunicationServer) :
    CommunicationServer {
    override fun registerListener(id: String?, type: Int, listener: Listener?) {
        // Only Exception is caught below; an Error thrown by the inner call still propagates,
        // after finally has logged the duration.
        val start = System.currentTimeMillis()
        UnionVipClient.logDebug("IServiceWrapper wrapper registerCallBack: start: $start")
        try {
            service.registerListener(id, type, listener)
        } catch (e: Exception) {
            UnionVipClient.logError("IServiceWrapper wrapper registerCallBack: $e", e)
        } finally {
            // finally runs whether the call succeeded or threw, so the duration is logged either
            // way; with start 1000 and a current time of 1250 it logs end: 250.
            UnionVipClient.logDebug("IServiceWrapper wrapper registerCallBack: end: ${System.currentTimeMillis() - start}")
        }
    }

    override fun asBinder(): IBinder? {
        val start = System.currentTimeMillis()
        UnionVipClient.logDebug("IServiceWrapper wrapper asBinder: start: $start")
        // Stays null if service.asBinder() throws, so the caller gets null instead of an
        // exception.
        var ret: IBinder? = null
        try {
            ret = service.asBinder()
        } catch (e: Exception) {
            UnionVipClient.logError("IServiceWrapper wrapper asBinder: $e", e)
        } finally {
            UnionVipClient.logDebug("IServiceWrapper wrapper asBinder: end: ${System.currentTimeMillis() - start}")
        }
        return ret
    }

    override fun getVersion(): String {
        val start = System.currentTimeMillis()
        // Logged under the label getServerUrl rather than getVersion, which matters when searching
        // logs.
        UnionVipClient.logDebug("IServiceWrapper wrapper getServerUrl: start: $start")
        var ret: String? = null
        try {
            ret = service.getVersion()
        } catch (e: Exception) {
            UnionVipClient.logError("IServiceWrapper wrapper getServerUrl: $e", e)
        } finally {
            UnionVipClient.logDebug("IServiceWrapper wrapper getServerUrl: end: ${System.currentTimeMillis() - start}")
        }
        // ret is set only when the inner call succeeds, so the empty string is returned only after
        // a throw.
        return ret ?: ""
    }

    override fun shutdown() {
        val start = System.currentTimeMillis()
        // From here on the log labels differ from the method names (checkLoginStatus for shutdown,
        // and so on), so search the logs by these labels.
        UnionVipClient.logDebug("IServiceWrapper wrapper checkLoginStatus: start: $start")
        try {
            service.shutdown()
        } catch (e: Exception) {
            UnionVipClient.logError("IServiceWrapper wrapper checkLoginStatus: $e", e)
        } finally {
            UnionVipClient.logDebug("IServiceWrapper wrapper checkLoginStatus: end: ${System.currentTimeMillis() - start}")
        }
    }

    override fun startTask(uid: String?) {
        val start = System.currentTimeMillis()
        UnionVipClient.logDebug("IServiceWrapper wrapper requestMealExpireInfo: start: $start")
        try {
            service.startTask(uid)
        } catch (e: Exception) {
            UnionVipClient.logError("IServiceWrapper wrapper requestMealExpireInfo: $e", e)
        } finally {
            UnionVipClient.logDebug("IServiceWrapper wrapper requestMealExpireInfo: end: ${System.currentTimeMillis() - start}")
        }
    }

    override fun cancel(vipPkg: String){
        val start = System.currentTimeMillis()
        UnionVipClient.logDebug("IServiceWrapper wrapper requestLocalHuaweiOpenId: start: $start")
        try {
            service.cancel(vipPkg)
        } catch (e: Exception) {
            UnionVipClient.logError("IServiceWrapper wrapper requestLocalHuaweiOpenId: $e", e)
        } finally {
            UnionVipClient.logDebug("IServiceWrapper wrapper requestLocalHuaweiOpenId: end: ${System.currentTimeMillis() - start}")
        }
    }

    override fun pause(uid: String?) {
        val start = System.currentTimeMillis()
        UnionVipClient.logDebug("IServiceWrapper wrapper requestDeviceMealExpireInfo: start: $start")
        try {
            service.pause(uid)
        } catch (e: Exception) {
            UnionVipClient.logError("IServiceWrapper wrapper requestDeviceMealExpireInfo: $e", e)
        } finally {
            UnionVipClient.logDebug("IServiceWrapper wrapper requestDeviceMealExpireInfo: end: ${System.currentTimeMillis() - start}")
        }
    }

    override fun isEnabled(uid: String?): Boolean{
        val start = System.currentTimeMillis()
        UnionVipClient.logDebug("IServiceWrapper wrapper needShowVipDialog: start: $start")
        var ret: Boolean? = null

        try {
            ret = service.isEnabled(uid)
        } catch (e: Exception) {
            UnionVipClient.logError("IServiceWrapper wrapper needShowVipDialog: $e", e)
        } finally {
            UnionVipClient.logDebug("IServiceWrapper wrapper needShowVipDialog: end: ${System.currentTimeMillis() - start}")
        }
        // ret stays null only when the inner call throws, and this maps it to false, so a caller
        // cannot tell a failed call from a genuine false.
        return ret ?: false
    }

    override fun remove(uid: String?) {
        val start = System.currentTimeMillis()
        UnionVipClient.logDebug("IServiceWrapper wrapper requestLoginInfo: start: $start")

        try {
            service.remove(uid)
        } catch (e: Exception) {
            UnionVipClient.logError("IServiceWrapper wrapper requestLoginInfo: $e", e)
        } finally {
            UnionVipClient.logDebug("IServiceWrapper wrapper requestLoginInfo: end: ${System.currentTimeMillis() - start}")
        }
    }

    override fun getStatus(): Int {
        val start = System.currentTimeMillis()
        UnionVipClient.logDebug("IServiceWrapper wrapper getServerVersion: start: $start")
        var ret: Int? = null
        try {
            ret = service.getStatus()
        } catch (e: Exception) {
            UnionVipClient.logError("IServiceWrapper wrapper getServerVersion: $e", e)
        } finally {
            UnionVipClient.logDebug("IServiceWrapper wrapper getServerVersion: end: ${System.currentTimeMillis() - start}")
        }
        // -1 signals a failed call, but a caller cannot tell it apart from an inner status that is
        // itself -1.
        return ret ?: -1
    }

    override fun prepare(data: String?) {
        val start = System.currentTimeMillis()
        UnionVipClient.logDebug("IServiceWrapper wrapper login: start: $start")
        try {
            val pdata =
                data?.let {
                    Codec.encode(it)
                }
            // Binder liveness is read only for the log line; the call below goes ahead even when
            // the binder is dead or asBinder returns null, which is logged as false. If asBinder
            // throws here, prepare stops before forwarding anything.
            val isalive = service.asBinder()?.isBinderAlive ?: false
            UnionVipClient.logDebug("login  $service, isBinderAlive=$isalive")
            service.prepare(pdata)
        } catch (e: Exception) {
            UnionVipClient.logError("IServiceWrapper wrapper login: $e", e)
        } finally {
            UnionVipClient.logDebug("IServiceWrapper wrapper login: end: ${System.currentTimeMillis() - start}")
        }
    }

    override fun release(vipPkg: String) {
        val start = System.currentTimeMillis()
        UnionVipClient.logDebug("IServiceWrapper wrapper requestReceiveVip: start: $start")
        try {
            service.release(vipPkg)
        } catch (e: Exception) {
            UnionVipClient.logError("IServiceWrapper wrapper requestReceiveVip: $e", e)
        } finally {
            UnionVipClient.logDebug("IServiceWrapper wrapper requestReceiveVip: end: ${System.currentTimeMillis() - start}")
        }
    }

    override fun update(data: String) {
        val start = System.currentTimeMillis()
        UnionVipClient.logDebug("IServiceWrapper wrapper logout: start: $start")
        try {
            // Encoding runs inside try, so if Codec.encode throws, the exception is logged and
            // service.update is never called.
            val pdata = Codec.encode(data)
            service.update(pdata)
        } catch (e: Exception) {
            UnionVipClient.logError("IServiceWrapper wrapper logout: $e", e)
        } finally {
            UnionVipClient.logDebug("IServiceWrapper wrapper logout: end: ${System.currentTimeMillis() - start}")
        }
    }

    override fun isSupported(type: Int): Boolean {
        val start = System.currentTimeMillis()
        UnionVipClient.logDebug("IServiceWrapper wrapper support: start: $start")
        var ret: Boolean? = null
        try {
            ret = service.isSupported(type)
        } catch (e: Exception) {
            UnionVipClient.logError("IServiceWrapper wrapper support: $e", e)
        } finally {
            UnionVipClient.logDebug("IServiceWrapper wrapper support: end: ${System.currentTimeMillis() - start}")
        }
        // Returns false when the call threw, as isEnabled does.
        return ret ?: false
    }

    /**
     * These four delegate with no try/catch or timing, so any exception from service reaches the
     * caller unlogged.
     */
    override fun addListener(id: String?, listener: Listener?) = service.addListener(id, listener)

    override fun start(id: String?) = service.start(id)

    override fun contains(id: String?): Boolean = service.contains(id)

    override fun isRunning(id: String?): Boolean = service.isRunning(id)
}
