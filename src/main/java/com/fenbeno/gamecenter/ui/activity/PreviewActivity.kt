/*
 * Shows up to 36 sample games in a four-column grid. Tapping a game launches its WeChat mini
 * program through the WeChat open SDK when the WeChat package is present, and otherwise shows a
 * toast asking the user to install it.
 */
package com.fenbeno.gamecenter.ui.activity

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.fenbeno.gamecenter.adapter.MainGameAdapter
import com.fenbeno.gamecenter.data.GameDataProvider
import com.fenbeno.gamecenter.databinding.ActivityPreviewBinding
import com.fenbeno.gamecenter.utils.StatusBarUtils
import com.fenbeno.gamecenter.utils.ToastUtil

class PreviewActivity : BaseActivity() {
    private lateinit var binding: ActivityPreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupStatusAndNavigationBar()
        setupView()
    }

    private fun setupStatusAndNavigationBar() {
        StatusBarUtils.setupImmersiveStatusBar(window)
        StatusBarUtils.setStatusBarTextDark(this, true)
    }

    private fun setupView() {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        // 36 items fill nine rows of four; a shorter sample list just fills fewer rows.
        val gameDataList = GameDataProvider.getSampleGameData().take(36)
        val adapter = MainGameAdapter(gameDataList) { game ->
            if (isWeChatInstalled()) {
                val miniProgramRequest = WXLaunchMiniProgram.Req()
                // The game's gameId is sent as the mini program userName, so each sample entry's
                // gameId decides which mini program opens.
                miniProgramRequest.userName = game.gameId
                miniProgramRequest.path = "pages/index/index"
                // Requests the released build of the mini program, opened at the page path above.
                miniProgramRequest.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                val wxAPIImpl = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
                wxAPIImpl.sendReq(miniProgramRequest)
            } else {
                ToastUtil.showShort("请安装微信后再试~")
            }
        }
        recyclerView.adapter = adapter
    }

    /**
     * Checks for WeChat by asking PackageManager for its package; NameNotFoundException means it
     * is absent.
     */
    fun isWeChatInstalled(): Boolean {
        val packageManager = packageManager
        try {
            packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES)
            return true
        } catch (ignored: PackageManager.NameNotFoundException) {
            return false
        }
    }
}
