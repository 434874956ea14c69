/*
 * Turns callbacks from the server, which carry strings or longs, into typed calls on
 * CommunicationManager, each tagged with the package this wrapper was built for. The string
 * callbacks parse or decrypt their payload and then pass the result to the bean methods, which
 * call the manager. Exceptions in those callbacks are logged and not rethrown, so a bad payload
 * only drops that one notification. Start time, creation time and elapsed time are logged for each
 * callback so that slow handling can be traced. The giving-try-out state is also sent to every
 * manager listener whose package matches.
 */
package com.fenvezo.ads.union

import com.ixvirex.unionvipfusionclientlib.CommunicationManager
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.MealExpire

/**
 * createTime is stamped once, when the wrapper is built, and appears in every start log. It can
 * tell apart log lines from wrappers created at different times.
 */
class VipChangeListenerWrapper(
    private val vipPkg: String,
    private val manager: CommunicationManager,
    val createTime: Long = System.currentTimeMillis()
) : VipChangeListenerBase() {

    /**
     * Handles string data pushed by the server.
     *
     * dataType: "requestLocalHuaweiOpenId"
     * params2 is forwarded to the manager.
     */
    override fun notifyServerStringData(params: String?, params2: String?) {
        // The finally block subtracts this start time, so the elapsed time is logged even when
        // handling throws.
        val startTime = System.currentTimeMillis()
        UnionVipClient.logDebug("UnionVipChangeListener wrapper notifyServerStringData, params=$params, params2=$params2: start: $startTime, createTime=$createTime")

        try {
            // Only the one listed data type is handled. Any other params value, including null, is
            // logged and then ignored.
            when (params) {
                "requestLocalHuaweiOpenId" -> {
                    manager.notifyLocalHuaweiOpenId(params2)
                }
            }
        } catch (e: Exception) {
            UnionVipClient.logError("UnionVipChangeListener wrapper notifyServerStringData: $e", e)
        } finally {
            // The end log runs after the catch, so both success and failure report the elapsed
            // time.
            UnionVipClient.logDebug("UnionVipChangeListener wrapper notifyServerStringData: end: ${System.currentTimeMillis() - startTime}")
        }
    }

    /**
     * Notifies about changes in AiMealExpire.
     *
     * @param mealExpire Meal Expire data.
     */
    fun notifyAiMealExpireBean(mealExpire: MealExpire) {
        UnionVipClient.logDebug("notifyMealExpireBean: mealExpire=$mealExpire")
        // vipPkg is added here because the server callback itself carries no package.
        manager.notifyAiMealExpire(vipPkg, mealExpire)
    }

    /**
     * Notifies about changes in the LoginInfo.
     *
     * @param loginInfo Login changed information.
     */
    fun notifyLoginInfoBean(loginInfo: LoginInfo?) {
        UnionVipClient.logDebug("notifyLoginInfoBean: loginInfo=$loginInfo")
        manager.notifyLoginInfoBean(vipPkg, loginInfo)
    }

    /**
     * Notifies about changes in MealExpire.
     *
     * @param mealExpire Meal Expire data.
     */
    fun notifyMealExpireBean(mealExpire: MealExpire) {
        UnionVipClient.logDebug("notifyMealExpireBean: mealExpire=$mealExpire")
        manager.notifyMealExpire(vipPkg, mealExpire)
    }

    /**
     * Parses the login string and forwards the login information.
     *
     * @param loginString The login string.
     */
    override fun notifyLoginInfo(loginString: String?) {
        val startTime = System.currentTimeMillis()
        UnionVipClient.logDebug("UnionVipChangeListener wrapper notifyLoginInfo, params=$loginString, params2=: start: $startTime, createTime=$createTime")

        try {
            // A null or blank string is not parsed. The manager still gets notified, with a null
            // LoginInfo.
            val loginInfo: LoginInfo? = if (!loginString.isNullOrBlank()) {
                LoginInfoParser.parse(loginString)
            } else {
                null
            }

            // If the parse throws, this call is skipped and the manager is never told.
            notifyLoginInfoBean(loginInfo)
        } catch (e: Exception) {
            UnionVipClient.logError("UnionVipChangeListener wrapper notifyLoginInfo: $e", e)
        } finally {
            UnionVipClient.logDebug("UnionVipChangeListener wrapper notifyLoginInfo: end: ${System.currentTimeMillis() - startTime}")
        }
    }

    /**
     * Forwards the giving-try-out state to the manager and to the listeners of this package.
     *
     * @param hasGiftVip Giving-try-out state.
     */
    override fun notifyGivingTryOutInfo(hasGiftVip: Boolean) {
        UnionVipClient.logDebug("notifyGivingTryOutInfo: $hasGiftVip")
        manager.notifyGivingTryOutInfo(vipPkg, hasGiftVip)

        // Listeners whose vipPkg matches hear the new state straight after the manager does.
        // Listeners for other packages are left out.
        for (listener in manager.mListeners) {
            if (listener.vipPkg == vipPkg) {
                listener.notifyGivingTryOutInfo(hasGiftVip)
            }
        }
    }

    /**
     * Notifies about changes in MealExpire.
     *
     * @param mealExpireStr Meal Expire string.
     */
    override fun notifyMealExpire(mealExpireStr: String?) {
        val startTime = System.currentTimeMillis()
        UnionVipClient.logDebug("UnionVipChangeListener wrapper notifyMealExpire, params=$mealExpireStr, params2=: start: $startTime, createTime=$createTime")

        try {
            // A blank payload is not passed on as null. It becomes an empty MealExpire(), so the
            // manager always gets an object; notifyLoginInfo passes null instead.
            val mealExpire = if (!mealExpireStr.isNullOrBlank()) {
                UnionVipClient.parseMealExpire(mealExpireStr)
            } else {
                null
            }

            // A parse result of null falls back to the same empty MealExpire(). If the parse
            // throws, the catch means no notification is sent at all.
            notifyMealExpireBean(mealExpire ?: MealExpire())
        } catch (e: Exception) {
            UnionVipClient.logError("UnionVipChangeListener wrapper notifyMealExpire: $e", e)
        } finally {
            UnionVipClient.logDebug("UnionVipChangeListener wrapper notifyMealExpire: end: ${System.currentTimeMillis() - startTime}")
        }
    }

    /**
     * Notifies about changes in AiMealExpire.
     *
     * @param aiMealExpireStr AI Meal Expire string.
     */
    override fun notifyAiMealExpire(aiMealExpireStr: String?) {
        val startTime = System.currentTimeMillis()
        UnionVipClient.logDebug("UnionVipChangeListener wrapper notifyAiMealExpire, params=$aiMealExpireStr, params2=: start: $startTime, createTime=$createTime")

        try {
            val aiMealExpire = if (!aiMealExpireStr.isNullOrBlank()) {
                UnionVipClient.parseMealExpire(aiMealExpireStr)
            } else {
                null
            }

            // This goes to the AI variant of the manager call, so AI expiry data stays separate
            // from the plain meal expiry.
            notifyAiMealExpireBean(aiMealExpire ?: MealExpire())
        } catch (e: Exception) {
            UnionVipClient.logError("UnionVipChangeListener wrapper notifyAiMealExpire: $e", e)
        } finally {
            UnionVipClient.logDebug("UnionVipChangeListener wrapper notifyAiMealExpire: end: ${System.currentTimeMillis() - startTime}")
        }
    }

    /**
     * Notifies about changes in long data.
     *
     * @param params Parameters.
     * @param status Status value.
     * dataType: "requestReceiveVip"
     * status is forwarded to the manager.
     */
    override fun notifyServerLongData(params: String?, status: Long) {
        // The string form of status is used only in the logs. The manager gets the numeric value.
        val params2 = status.toString()
        val startTime = System.currentTimeMillis()
        UnionVipClient.logDebug("UnionVipChangeListener wrapper notifyServerLongData, params=$params, params2=$params2: start: $startTime, createTime=$createTime")

        try {
            // Only the one listed data type reaches the manager. Other values are ignored and
            // cause no error.
            when (params) {
                "requestReceiveVip" -> {
                    manager.notifyReceiveVip(status.toLong())
                }
            }
        } catch (e: Exception) {
            UnionVipClient.logError("UnionVipChangeListener wrapper notifyServerLongData: $e", e)
        } finally {
            UnionVipClient.logDebug("UnionVipChangeListener wrapper notifyServerLongData: end: ${System.currentTimeMillis() - startTime}")
        }
    }

    /**
     * Notifies about changes in user and device MealExpire.
     *
     * @param mealExpireStr Meal Expire string.
     */
    override fun notifyUserAndDeviceMealExpire(mealExpireStr: String?) {
        val startTime = System.currentTimeMillis()
        UnionVipClient.logDebug("UnionVipChangeListener wrapper notifyUserAndDeviceMealExpire, params=$mealExpireStr, params2=: start: $startTime, createTime=$createTime")

        try {
            val mealExpire = if (!mealExpireStr.isNullOrBlank()) {
                UnionVipClient.parseMealExpire(mealExpireStr)
            } else {
                null
            }

            // This payload goes through the same bean method as notifyMealExpire, so the manager
            // cannot tell which of the two callbacks it came from.
            notifyMealExpireBean(mealExpire ?: MealExpire())
        } catch (e: Exception) {
            UnionVipClient.logError("UnionVipChangeListener wrapper notifyUserAndDeviceMealExpire: $e", e)
        } finally {
            UnionVipClient.logDebug("UnionVipChangeListener wrapper notifyUserAndDeviceMealExpire: end: ${System.currentTimeMillis() - startTime}")
        }
    }

    /**
     * Notifies about changes in all meal expire information.
     *
     * @param aesKeyString Encrypted meal expire information.
     */
    override fun notifyAllMealExpire(aesKeyString: String?) {
        val startTime = System.currentTimeMillis()
        UnionVipClient.logDebug("UnionVipChangeListener wrapper notifyAllMealExpire, params=$aesKeyString, params2=: start: $startTime, createTime=$createTime")

        try {
            // Unlike the other meal callbacks, a blank payload sends no notification at all. It
            // does not fall back to a default.
            if (!aesKeyString.isNullOrBlank()) {
                val decryptedInfo = MealExpireDecryptor.decrypt(aesKeyString)
                UnionVipClient.logDebug("decryptMealExpireInfo: decrypt=$decryptedInfo")
                // A null result from decrypt is dropped without any error. Only a non-null result
                // reaches the manager.
                if (decryptedInfo != null) {
                    manager.notifyAllMealExpire(vipPkg, decryptedInfo)
                }
            }
        } catch (e: Exception) {
            UnionVipClient.logError("UnionVipChangeListener wrapper notifyAllMealExpire: $e", e)
        } finally {
            UnionVipClient.logDebug("UnionVipChangeListener wrapper notifyAllMealExpire: end: ${System.currentTimeMillis() - startTime}")
        }
    }

}
