/*
 * Process-wide singleton that holds the state for talking to a bound membership service. This
 * state covers the bound CommunicationServer, pending requests, registered listeners, and
 * per-package login and membership data in vipDataMap. init must run first, because most members
 * read mContext. Requests are launched on an IO coroutine scope, and the notify methods write
 * results into each package's VipDataEntry and its live data.
 */
package com.ixvirex.unionvipfusionclientlib

import android.app.KeyguardManager
import android.content.Context
import android.content.ServiceConnection
import com.fenvezo.ads.union.Codec
import com.fenvezo.ads.union.CommunicationServer
import com.fenvezo.ads.union.LoginInfoListener
import com.fenvezo.ads.union.LoginInfoParser
import com.fenvezo.ads.union.LoginRequestSerializer.toJson
import com.fenvezo.ads.union.ServerData
import com.fenvezo.ads.union.UnionVipClient
import com.fenvezo.ads.union.VipChangeListenerWrapper
import com.fenvezo.ads.union.VipDataEntry
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.LoginRequest
import com.ixvirex.unionvipfusionclientlib.data.MealExpire
import com.ixvirex.unionvipfusionclientlib.data.MealExpireResponse
import com.ixvirex.unionvipfusionclientlib.data.postValueAndNotifyListeners
import com.ixvirex.unionvipfusionclientlib.util.ProviderUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 会员SDK通信管理：绑定安全服务、注册监听、登录/注销、会员数据
 */
object CommunicationManager {
    val instance get() = this

    /**
     * lateinit, so reading it before init throws UninitializedPropertyAccessException; default
     * vipPkg parameters read it too.
     */
    lateinit var mContext: Context
    /**
     * SupervisorJob keeps a failure in one launched request from cancelling the scope's other
     * coroutines.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Volatile, so a service set from a connection callback is seen by coroutines on IO threads.
     */
    @Volatile
    private var mService: CommunicationServer? = null
    val service: CommunicationServer? get() = mService
    fun setService(service: CommunicationServer?) {
        mService = service
    }

    private var serviceConnection: ServiceConnection? = null
    fun setServiceConnection(connection: ServiceConnection) {
        serviceConnection = connection
    }

    val requestedServices: MutableMap<String, VipChangeListenerWrapper> = ConcurrentHashMap()
    /**
     * Each entry holds two strings and a callback to run with the service; the copy-on-write list
     * can be iterated while entries are added.
     */
    val pending: MutableList<Triple<String, String, (CommunicationServer?, String, String?) -> Unit>> =
        CopyOnWriteArrayList()

    // 绑定中的请求时间，-1 表示没有正在进行的绑定
    @Volatile
    private var lastRequestTime = -1L
    /**
     * Any value at or below 0 makes isRecentRequest return false.
     */
    fun setLastRequestTime(time: Long) {
        lastRequestTime = time
    }

    // 3 秒内的请求视为绑定中，与绑定超时一致
    fun isRecentRequest(): Boolean = lastRequestTime > 0 && System.currentTimeMillis() - lastRequestTime < 3000L

    var retryCount = 0
    val intervals = listOf(1, 5, 10, 30, 60)

    private var receiveVipTimeMs = 0L
    val receiveVipTime: Long get() = receiveVipTimeMs
    fun setReceiveVipTime(time: Long) {
        receiveVipTimeMs = time
    }

    // 上次取服务器时间时的本地时间，-1 表示还没有取过
    private var serverTimeMs = -1L
    val serverTime: Long get() = serverTimeMs
    fun setServerTime(time: Long) {
        serverTimeMs = time
    }

    /**
     * enabled decides isHmsAndVipSupported, timestamp feeds getSdkServerTime, and appId is set to
     * this package at init.
     */
    val hmsSupport = ServerData()

    private var vipReady = false
    val isVipReady: Boolean get() = vipReady
    fun setVipReady(vipReady: Boolean) {
        this.vipReady = vipReady
    }

    val vipDataMap: MutableMap<String, VipDataEntry> = ConcurrentHashMap()
    val mListeners: MutableList<LoginInfoListener> = CopyOnWriteArrayList()
    val vipList: MutableList<(Int) -> Unit> = CopyOnWriteArrayList()

    /**
     * 初始化，isDebug 为 true 时日志带上包名前缀
     */
    fun init(context: Context, isDebug: Boolean) {
        // The application context is kept so that the singleton does not hold an Activity.
        mContext = context.applicationContext
        hmsSupport.appId = mContext.packageName
        if (isDebug) {
            UnionVipClient.setLogPrefix(mContext.packageName)
        }
        HmsAndVipSyncTask().run()
    }

    /**
     * 注册会员包名，支持时初始化该包名的会员数据
     */
    fun initVipAndRegister(vipNamePkg: String) {
        // getOrPut creates the entry only once, so registering the same package twice keeps its
        // existing data.
        val entry = vipDataMap.getOrPut(vipNamePkg) { VipDataEntry() }
        // When support is off, the package is only registered and vipReady is left unchanged.
        if (isHmsAndVipSupported()) {
            setVipReady(true)
            initVipData(vipNamePkg, entry, false)
        }
    }

    /**
     * 注册登录信息监听
     */
    fun registerListener(listener: LoginInfoListener) {
        mListeners.add(listener)
        // The listener is added before its task runs, and an entry is created for its package if
        // none exists.
        registerListenerTask(listener, vipDataMap.getOrPut(listener.vipPkg) { VipDataEntry() })
    }

    fun isHmsAndVipSupported(): Boolean = hmsSupport.enabled

    /**
     * 安全服务存在且会员功能打开
     */
    fun supportHmsAndVip(flag: Int = 1): Boolean {
        // Reads the service info and the provider flag on every call; the flag argument is only
        // logged.
        val support = UnionVipClient.hasServiceInfo(mContext) && ProviderUtil.isVipFunctionEnabled(mContext)
        UnionVipClient.logVerbose("supportHmsAndVip flag=$flag support=$support")
        return support
    }

    fun getVipLiveData() = hmsSupport.isSupportVipLiveData

    fun initVipData(vipPkg: String, entry: VipDataEntry, request: Boolean) {
        // putIfAbsent leaves an existing entry in place, so a different entry passed for a known
        // package is not stored.
        vipDataMap.putIfAbsent(vipPkg, entry)
        if (isHmsAndVipSupported()) {
            initVipDataWithRequest(vipPkg, request)
        }
    }

    /**
     * 从安全服务的 provider 读取缓存的登录与会员数据；request 为 true 时推给该包名的监听
     */
    fun initVipDataStatic(vipPkg: String, entry: VipDataEntry, request: Boolean) {
        // Each value is skipped when it is missing, empty, or blank after decryption, and the
        // entry then keeps its earlier data.
        ProviderUtil.getLoginState(mContext)?.takeIf { it.isNotEmpty() }?.let { Codec.decrypt(it) }
            ?.takeIf { it.isNotBlank() }?.let {
                val loginInfo = LoginInfoParser.parse(it)
                entry.loginInfo = loginInfo
                // With request false, only the entry field changes and nothing is posted.
                if (request) entry.loginInfoLiveData.postValueAndNotifyListeners(loginInfo, vipPkg)
            }
        ProviderUtil.getVipStatus(mContext, vipPkg)?.takeIf { it.isNotEmpty() }?.let { Codec.decrypt(it) }
            ?.takeIf { it.isNotBlank() }?.let {
                val mealExpire = UnionVipClient.parseMealExpire(it)
                // Unlike login info, meal data is posted even when request is false; only the
                // listener notification depends on request.
                if (request) entry.liveData().postValueAndNotifyListeners(mealExpire, vipPkg)
                else entry.liveData().postValue(mealExpire)
            }
    }

    fun refreshVipData() {
        // Passes request true for every package key currently in vipDataMap.
        vipDataMap.keys.forEach { initVipDataWithRequest(it, true) }
    }

    fun getLoginInfo(vipPkg: String): LoginInfo? = vipDataMap[vipPkg]?.loginInfo

    /**
     * True only when this app's own package has login info with a non-empty openID; a missing
     * entry or info counts as logged out.
     */
    fun isLogin(): Boolean = !getLoginInfo(mContext.packageName)?.openID.isNullOrEmpty()

    fun launchInScope(block: suspend () -> Unit) {
        // The Job is not returned, so callers can neither cancel the block nor wait for it.
        scope.launch { block() }
    }

    /**
     * 绑定服务后回调，不校验签名
     */
    suspend fun requestWithCallback(
        vipPkg: String = mContext.packageName,
        data: String? = null,
        listener: ((CommunicationServer?, String, String?) -> Unit)?
    ) = communicationManagerRequestNotCheckSign1(listener, vipPkg, data)

    /**
     * Launches requestWithCallback with no signature check; the callback defaults to null.
     */
    fun requestNotCheckSign(
        vipPkg: String = mContext.packageName,
        function1: ((CommunicationServer?, String, String?) -> Unit)? = null
    ) = launchInScope { requestWithCallback(vipPkg, listener = function1) }

    /**
     * 校验签名通过后才绑定服务
     */
    fun requestVipData(
        vipPkg: String = mContext.packageName,
        function1: ((CommunicationServer?, String, String?) -> Unit)? = null
    ) = launchInScope {
        // When the check fails, nothing is bound and function1 is never called; only an error is
        // logged.
        if (ProviderUtil.isSignatureSupported(mContext)) {
            requestWithCallback(vipPkg, listener = function1)
        } else {
            UnionVipClient.logError("requestVipData: signature not supported, vipPkg=$vipPkg")
        }
    }

    fun requestVipData(function1: (CommunicationServer?, String, String?) -> Unit) =
        requestVipData(mContext.packageName, function1)

    fun requestVipDialog(callback: (CommunicationServer?, String, String?) -> Unit) =
        requestNotCheckSign(function1 = callback)

    fun bindVipServiceStatic(context: Context, vipPkg: String) = bindServiceFlow(vipPkg, context)

    fun requestNotCheckSignError(e: Throwable) {
        UnionVipClient.logError("requestNotCheckSign error", e)
    }

    suspend fun requestNotCheckSignTask(vipPkg: String) = NotCheckSignRequest(vipPkg).run()

    fun requestSdkServerTime() = launchInScope { communicationManagerRequestSdkServerTime1() }

    /**
     * 服务器时间加上取时间后经过的时间；未取到服务器时间时为 -1
     */
    fun getSdkServerTime(): Long {
        val fetched = hmsSupport.timestamp
        // For example, a server timestamp of 1,000,000 fetched when the local clock read 500,000
        // and queried at local 503,000 gives 1,003,000. Either value at 0 or below gives -1.
        return if (fetched > 0 && serverTime > 0) fetched + (System.currentTimeMillis() - serverTime) else -1L
    }

    fun requestLocalHuaweiOpenId(vipPkg: String) = launchInScope { LocalHuaweiOpenIdRequest(vipPkg).run() }

    fun requestLoginInfoNoCache(vipPkg: String) = launchInScope { LoginInfoNoCacheRequest(vipPkg).run() }

    fun requestMealExpireInfo(vipPkg: String) = launchInScope { MealExpireInfoRequest(vipPkg).run() }

    /**
     * Goes through requestNotCheckSign, so no signature check is made for this request.
     */
    fun requestIsReceiveVip(vipPkg: String, callback: (Int) -> Unit) =
        requestNotCheckSign(vipPkg, RequestIsReceiveVipCallback(vipPkg, callback))

    fun checkForLinkToDeath(vipPkg: String) = launchInScope { checkForLinkToDeathTask(vipPkg) }

    fun isKeyguardUnlocked(): Boolean =
        !(mContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked

    /**
     * The fully qualified name calls the top-level login function in this package with the request
     * as JSON, rather than this method itself.
     */
    fun login(loginRequest: LoginRequest) = com.ixvirex.unionvipfusionclientlib.login(loginRequest.toJson())

    fun loginNotCheckSign(loginRequest: LoginRequest) =
        com.ixvirex.unionvipfusionclientlib.loginNotCheckSign(loginRequest.toJson())

    /**
     * 通过安全服务注销当前包名的账号
     */
    fun logoutNotCheckSign() =
        com.ixvirex.unionvipfusionclientlib.logoutNotCheckSign(JSONObject().put("vipPkg", mContext.packageName).toString())

    /**
     * 24 小时内最多弹一次会员弹窗
     */
    fun checkVipDialog(action: (Boolean) -> Unit) = launchInScope {
        // Qualified so that it calls the top-level checkVipDialog instead of recursing, launched
        // on the IO scope.
        com.ixvirex.unionvipfusionclientlib.checkVipDialog(action)
    }

    /**
     * 显示会员弹窗：服务支持时由服务决定，否则按每天一次
     */
    fun showVipDialog(context: Context, vipPkg: String, mealExpireName: String) =
        communicationManagerShowVipDialog1(vipPkg, ShowVipDialogActivityAction(context, vipPkg, mealExpireName))

    fun notifyLocalHuaweiOpenId(openId: String?) {
        UnionVipClient.logVerbose("notifyLocalHuaweiOpenId openId=$openId")
    }

    fun notifyLoginInfoBean(vipPkg: String, loginInfo: LoginInfo?) {
        val entry = vipDataMap.getOrPut(vipPkg) { VipDataEntry() }
        // A null loginInfo clears the cached value and is still posted, but postLoginInfoData runs
        // only for non-null info.
        entry.loginInfo = loginInfo
        entry.loginInfoLiveData.postValueAndNotifyListeners(loginInfo, vipPkg)
        loginInfo?.let { postLoginInfoData(vipPkg, it) }
    }

    fun notifyMealExpire(vipPkg: String, mealExpire: MealExpire) {
        vipDataMap.getOrPut(vipPkg) { VipDataEntry() }.liveData().postValueAndNotifyListeners(mealExpire, vipPkg)
        // Runs on the caller's thread, whereas notifyAiMealExpire launches its post on the IO
        // scope.
        postMealExpireData(vipPkg, mealExpire)
    }

    fun notifyAiMealExpire(vipPkg: String, mealExpire: MealExpire) = launchInScope {
        postAiMealExpireData(vipPkg, mealExpire)
    }

    fun notifyAllMealExpire(vipPkg: String, response: MealExpireResponse) {
        // A record applies when its packageNames is empty or contains vipPkg. For example, records
        // with [] and [vipPkg] both notify, while a record listing only another package is
        // skipped.
        response.data.filter { it.packageNames.isEmpty() || vipPkg in it.packageNames }
            .forEach { notifyMealExpire(vipPkg, it) }
    }

    fun notifyGivingTryOutInfo(vipPkg: String, hasGiftVip: Boolean) {
        UnionVipClient.logVerbose("notifyGivingTryOutInfo vipPkg=$vipPkg hasGiftVip=$hasGiftVip")
    }

    /**
     * Forwards to the top-level function of the same name; the qualified call avoids recursion.
     */
    fun notifyReceiveVip(status: Long) = com.ixvirex.unionvipfusionclientlib.notifyReceiveVip(status)
}
