package com.fenbeno.gamecenter.ui

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fenbeno.gamecenter.net.NetworkService
import com.fenbeno.gamecenter.ui.activity.UnionWebActivity
import com.fenbeno.gamecenter.utils.SpUtils
import com.fenbeno.gamecenter.utils.UserPrivacyUtils
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Runs the main looper (clock included, for animations and delays) until [done] holds or about 8 s pass. */
fun settle(done: () -> Boolean = { false }): Boolean {
    // 80 rounds of 100 ms of looper time plus 50 ms of real sleep give 8 s on the clock and about
    // 4 s of wall time, for work on other threads to post back. Returns false if done never holds.
    repeat(80) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return true
        Thread.sleep(50)
    }
    return false
}

/** Texts of [textId] in the rows of a list laid out tall enough to bind every row. */
fun RecyclerView.texts(textId: Int): List<String> {
    // An exact spec 6000 px tall makes the list lay out every row, so the view holders can be
    // found; any row beyond that height has no holder and is dropped by mapNotNull.
    measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1000, 6000)
    return (0 until (adapter?.itemCount ?: 0)).mapNotNull {
        findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(textId)?.text?.toString()
    }
}

/** What a game launch needs before GameJumpManager opens a game: network, privacy agreed, a logged-in adult. */
fun readyToLaunchGames(accountId: String) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val cm = app.getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance()
    // Gives the active network the internet capability so the network check passes.
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    UserPrivacyUtils.setPrivacyAgreed(app, true)
    SpUtils.putString(app, "account_id", accountId)
    runBlocking {
        // getOrThrow fails the setup if the server rejects the identity.
        NetworkService.getInstance().submitRealNameAuth(mapOf("realName" to "张三", "idCard" to "110101199003071233", "accountId" to accountId)).getOrThrow()
    }
}

/** The appKey of the game that the next started page opens in the H5 container, or null when it opens something else. */
fun openedGame(): String? {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // peek waits without consuming the intent; nextStartedActivity below consumes it, so a later
    // call sees the start after this one.
    settle { shadowOf(app).peekNextStartedActivity() != null }
    // The appKey is the last path segment of web_url, for example .../h5/gc001 gives gc001.
    return shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == UnionWebActivity::class.java.name }
        ?.getStringExtra("web_url")?.substringAfterLast('/')
}

/** SpUtils keeps its SharedPreferences across tests of one sandbox: empties it so later tests start as on a fresh install. */
fun forgetSavedSettings() {
    // commit() writes synchronously, so the next test already reads the empty preferences.
    SpUtils.getSp(ApplicationProvider.getApplicationContext()).edit().clear().commit()
}
