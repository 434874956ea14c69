/*
 * Shows the games of one module in a vertical list. The static start method packs the module id,
 * name and type into the Intent, and onCreate reads them back. onCreate builds the UI and
 * registers observers before it loads, so the ViewModel's gameList and message LiveData reach the
 * adapter and toasts as results arrive. Tapping a row reports a click event, then opens the game
 * through GameJumpManager, using the original id or the H5 url depending on the game's sourceType.
 */
package com.fenbeno.gamecenter.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvezo.ads.union.EventTracker
import com.fenbeno.gamecenter.adapter.GameListAdapter
import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.databinding.ActivityGameListBinding
import com.fenbeno.gamecenter.manager.GameJumpManager
import com.fenbeno.gamecenter.utils.LogUtils
import com.fenbeno.gamecenter.viewmodel.GameListViewModel
import kotlinx.coroutines.launch

/**
 * 游戏列表页面
 * 根据模块ID显示完整的游戏列表
 */
class GameListActivity : BaseActivity() {
    
    private lateinit var binding: ActivityGameListBinding
    private val viewModel: GameListViewModel by viewModels()
    private val gameAdapter = GameListAdapter()
    
    companion object {
        private const val EXTRA_MODULE_ID = "module_id"
        private const val EXTRA_MODULE_NAME = "module_name"
        private const val EXTRA_MODULE_TYPE = "module_type"
        
        // Callers should pass all three values, because loadGameData needs both the id and the
        // type or nothing loads.
        fun start(context: Context, moduleId: String, moduleName: String, moduleType: String) {
            val intent = Intent(context, GameListActivity::class.java).apply {
                putExtra(EXTRA_MODULE_ID, moduleId)
                putExtra(EXTRA_MODULE_NAME, moduleName)
                putExtra(EXTRA_MODULE_TYPE, moduleType)
            }
            context.startActivity(intent)
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        setupUI()
        observeViewModel()
        loadGameData()
    }
    
    private fun loadGameData() {
        // If the id or type is missing, the method returns silently and the list stays empty with
        // no message.
        val moduleId = intent.getStringExtra(EXTRA_MODULE_ID) ?: return
        val moduleType = intent.getStringExtra(EXTRA_MODULE_TYPE) ?: return
        
        LogUtils.d("GameListActivity", "加载模块游戏: $moduleId ($moduleType)")
        // The load runs in a coroutine launched in lifecycleScope, which is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            viewModel.loadGamesByModule(moduleId, moduleType)
        }
    }
    
    private fun observeViewModel() {
        // Each emission is handed to the adapter through setGames, so the list reflects the latest
        // value.
        viewModel.gameList.observe(this) { games ->
            gameAdapter.setGames(games)
            LogUtils.d("GameListActivity", "加载到${games.size}个游戏")
        }
        
        viewModel.loading.observe(this) { isLoading ->
        }
        
        // Empty strings are skipped, so a cleared message shows no toast.
        viewModel.message.observe(this) { message ->
            if (message.isNotEmpty()) {
                android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    private fun setupUI() {
        // These defaults keep setupUI working without extras: an empty id never matches the fixed
        // id below, and the title falls back to the default text.
        val moduleId = intent.getStringExtra(EXTRA_MODULE_ID) ?: ""
        val moduleName = intent.getStringExtra(EXTRA_MODULE_NAME) ?: "游戏列表"
        
        // 设置标题
        val displayTitle = if (moduleId == "H01G01001") "精品游戏" else moduleName
        // One fixed module id shows a fixed title instead of the passed name; for example, id
        // H01G01001 with any name displays 精品游戏.
        binding.tvTitle.text = displayTitle
        
        // 返回按钮
        binding.btnBack.setOnClickListener {
            finish()
        }
        
        // 设置RecyclerView
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@GameListActivity)
            adapter = gameAdapter
        }
        
        // 设置点击事件
        gameAdapter.setClickListener { game: GameItem ->
            LogUtils.d("GameListActivity", "点击游戏: ${game.name}")
            
            // 上报游戏点击埋点
            val position = this@GameListActivity.gameAdapter.getGamePosition(game)
            // The click report carries the module id and name captured at setup, a fixed source
            // tag and the row position from the adapter, with a placeholder for a null game name.
            EventTracker.ComponentTracker.reportHomeMoreListGameClick(
                this@GameListActivity,
                moduleId,
                moduleName,
                "home_recommend",
                game.appKey,
                game.name ?: "未知游戏",
                position
            )
            
            // sourceType 为 2 时按原始ID打开
            if (game.sourceType == 2) {
                // A null original id or appKey becomes an empty string, so the jump is still
                // attempted.
                GameJumpManager.start(
                    game.originalId ?: "",
                    appKey = game.appKey ?: "",
                    activity = this@GameListActivity
                )
                // Returning here stops the H5 jump below from also running.
                return@setClickListener
            }
            
            // 其他情况按H5地址打开
            GameJumpManager.start(
                idOrUrl = game.h5Url ?: "",
                title = game.name ?: "",
                gameIcon = game.icon ?: "",
                appKey = game.appKey ?: "",
                activity = this@GameListActivity
            )
        }
    }
    
}
