/*
 * Shared setup and waiting for the VIP and login tests. install registers AccountService with
 * Robolectric's package manager and bind shadows, so a client binding by intent action reaches
 * that service as if another app were installed. It also creates OldInfoProvider and touches
 * server. await and settle are the two ways tests wait: await polls a condition while running the
 * main looper and fails on timeout, while settle just runs the looper for a fixed time.
 */
package com.ixvirex.unionvipfusionclientlib

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import com.ixvirex.stub.PhoneLoginServer
import com.obtezo.security.lite.huawei.OldInfoProvider
import com.tallalix.secureguard.AccountService
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Installs the stand-in host account app and starts the phone-login stand-in server for VIP tests. */
object VipTestHost {
    /**
     * Created on first access, once per JVM; creating it also sets the system property
     * ixvirex.vip.baseUrl from its baseUrl, so touching server before any request is what sets
     * that property.
     */
    val server: PhoneLoginServer by lazy {
        PhoneLoginServer().also { System.setProperty("ixvirex.vip.baseUrl", it.baseUrl()) }
    }

    fun install(app: Application) {
        // Read only for its side effect of starting the server and setting the property.
        server
        val intent = Intent("com.tallalix.secureguard.ACTION_ABOUT_ACOUNT_NEW").setPackage("com.tallalix.secureguard")
        val component = ComponentName("com.tallalix.secureguard", AccountService::class.java.name)
        val service = ServiceInfo().apply {
            packageName = component.packageName
            name = component.className
            applicationInfo = ApplicationInfo().apply { packageName = component.packageName }
            metaData = Bundle().apply { putString("unionvip.support.functions", "phoneLogin,5") }
        }
        // Makes the service resolvable for the intent's action, then answers bindService to that
        // component with the binder from a real AccountService's onBind.
        shadowOf(app.packageManager).addOrUpdateService(service)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(intent.action))
        val binder = Robolectric.setupService(AccountService::class.java).onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
        // Creates OldInfoProvider under this authority so content requests to it resolve inside
        // the test.
        Robolectric.setupContentProvider(OldInfoProvider::class.java, "com.obtezo.security.lite.huawei.OldInfoProvider")
    }

    /** Runs the main looper until [condition] holds, failing after [timeoutMs]. */
    fun await(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < end) {
            // idle() runs only the tasks already due and does not move the clock, so waits here
            // take real time.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Checks the condition once more after the loop, so a condition met on the last pass still
        // counts.
        assertTrue("condition not met in $timeoutMs ms", condition())
    }

    /** Runs the main looper for [ms] so work that should not happen has had its chance. */
    fun settle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        // Has no early exit and never fails: it always runs the looper for the full ms, and the
        // caller checks afterwards that nothing happened.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
