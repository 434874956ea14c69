/*
 * Shows the "mine" page: a header with the signed-in user's avatar and name, a four-column grid of
 * module games, a fixed horizontal row of recent games, and an often-played list with a management
 * mode for selecting and deleting entries. Login state, module data and often-played data come
 * from ViewModels obtained through GlobalViewModelProvider and are observed with the view
 * lifecycle owner, so observers only write to the binding while the view exists. Header updates go
 * from the login observer through a main-looper Handler message, and onDestroyView drops pending
 * messages before nulling the binding. Game taps report tracking events and launch through
 * GameJumpManager, with the launch form chosen by sourceType. onResume reloads often-played data
 * for logged-in users, with a one-second debounce that a GameJumpManager refresh flag can bypass.
 */
package com.fenbeno.gamecenter.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvezo.ads.union.EventTracker
import com.fenvezo.ads.union.CommonParams
import com.fenvezo.ads.union.GlobalViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.remote.model.UserInfo
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.adapter.GridGameAdapter
import com.fenbeno.gamecenter.adapter.OftenGameMineAdapter
import com.fenbeno.gamecenter.adapter.RecentGameAdapter
import com.fenbeno.gamecenter.data.GameItem
import com.fenbeno.gamecenter.databinding.FragmentMineBinding
import com.fenbeno.gamecenter.manager.GameJumpManager
import com.fenbeno.gamecenter.net.model.OftenGameDetail
import com.fenbeno.gamecenter.statistics.ComponentTypeMapper
import com.fenbeno.gamecenter.ui.activity.SettingsActivity
import com.fenbeno.gamecenter.utils.PrivacyHelper
import com.fenbeno.gamecenter.viewmodel.LoginViewModel
import com.fenbeno.gamecenter.viewmodel.MineViewModel
import com.fenbeno.gamecenter.viewmodel.OftenGameViewModel

class MineFragment : Fragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null outside that
     * window.
     */
    private var _binding: FragmentMineBinding? = null
    /**
     * Non-null accessor; reading it before onCreateView or after onDestroyView throws a
     * NullPointerException from the !! operator.
     */
    private val binding get() = _binding!!
    /**
     * The ViewModels are fetched on first use from GlobalViewModelProvider instead of a
     * fragment-scoped provider.
     */
    private val loginViewModel: LoginViewModel by lazy { GlobalViewModelProvider.provider.get(LoginViewModel::class.java) }
    private val mineViewModel: MineViewModel by lazy { GlobalViewModelProvider.provider.get(MineViewModel::class.java) }
    private val oftenGameViewModel: OftenGameViewModel by lazy {
        GlobalViewModelProvider.provider.get(
            OftenGameViewModel::class.java
        )
    }

    // 防抖：记录上次刷新时间
    private var lastResumeTime = 0L


    //常玩游戏列表
    private lateinit var oftenGameAdapter: OftenGameMineAdapter

    /**
     * Fixed five-entry list shown in the recent-games row; a tap on one of these items only logs
     * its name.
     */
    private val recentGameList = listOf(
        GameItem(1, "消消乐"),
        GameItem(2, "跳一跳"),
        GameItem(3, "贪吃蛇"),
        GameItem(4, "俄罗斯方块"),
        GameItem(5, "连连看")
    )

    /**
     * Runs on the main looper so header updates happen on the UI thread. Payloads that are neither
     * LoginInfo nor UserInfo are ignored, and both type branches follow the same rules.
     */
    private val uiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val what = msg.what
            if (what == SET_LOGIN) {
                val loginInfo: Any? = msg.obj
                if (loginInfo is LoginInfo) {
                    // With no avatar URL, the placeholder background is set and any earlier
                    // image is cleared.
                    if (!loginInfo.headPictureUrl.isNullOrEmpty()) {
                        // Glide shows the placeholder while loading and if loading fails, and
                        // CircleCrop renders the avatar as a circle.
                        Glide.with(requireContext()).load(loginInfo.headPictureUrl)
                            .apply(
                                RequestOptions().placeholder(R.drawable.ic_user_placeholder)
                                    .error(R.drawable.ic_user_placeholder)
                                    .transform(CircleCrop())
                            )
                            .into(binding.userAvatar)
                    } else {
                        Glide.with(requireContext()).clear(binding.userAvatar)
                        binding.userAvatar.setBackgroundResource(R.drawable.ic_user_placeholder)
                    }

                    // When the display name is null or empty, the text falls back to the
                    // mine_login string. If the fragment is detached, the context?. chain yields
                    // null text.
                    if (!loginInfo.displayName.isNullOrEmpty()) {
                        binding.loginPrompt.text = loginInfo.displayName
                    } else {
                        binding.loginPrompt.text = context?.getResources()?.getText(R.string.mine_login)
                    }
                } else if (loginInfo is UserInfo) {
                    if (!loginInfo.headPictureUrl.isNullOrEmpty()) {
                        Glide.with(requireContext()).load(loginInfo.headPictureUrl)
                            .apply(
                                RequestOptions().placeholder(R.drawable.ic_user_placeholder)
                                    .error(R.drawable.ic_user_placeholder)
                                    .transform(CircleCrop())
                            )
                            .into(binding.userAvatar)
                    } else {
                        Glide.with(requireContext()).clear(binding.userAvatar)
                        binding.userAvatar.setBackgroundResource(R.drawable.ic_user_placeholder)
                    }

                    if (!loginInfo.displayName.isNullOrEmpty()) {
                        binding.loginPrompt.text = loginInfo.displayName
                    } else {
                        binding.loginPrompt.text = context?.getResources()?.getText(R.string.mine_login)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The root is not attached here because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every pending message. This stops a queued SET_LOGIN from reaching
        // handleMessage after _binding is cleared on the next line, where the binding accessor
        // would throw.
        uiHandler.removeCallbacksAndMessages(null)
        _binding = null
    }

    override fun onResume() {
        // onResume runs after onViewCreated, so the binding and the often-played adapter already
        // exist when the refresh below reads them.
        super.onResume()
        // 页面显示时刷新常玩游戏数据
        refreshOftenGameData()
    }
    
    /**
     * 刷新常玩游戏数据
     * 添加防抖逻辑，避免短时间内重复调用
     */
    private fun refreshOftenGameData() {
        // 检查用户登录状态
        val currentLoginInfo = loginViewModel.loginData.value
        // Only these two payload types count as logged in. A null or any other value returns early
        // and leaves the often-played card's visibility to the login observer.
        val isLoggedIn = currentLoginInfo is LoginInfo || currentLoginInfo is UserInfo
        
        if (!isLoggedIn) {
            Log.d("MineFragment", "用户未登录，跳过最近常玩数据刷新")
            return
        }
        
        // 防抖逻辑：1000ms内不重复刷新，除非有数据变化标记
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastResumeTime
        val hasDataChanged = GameJumpManager.homeNeedsRefresh
        
        // Worked example: a refresh at t=5000 ms followed by a resume at t=5800 ms gives a
        // timeDiff of 800, which is skipped unless homeNeedsRefresh is set. A resume at t=6001 ms
        // refreshes. Because lastResumeTime starts at 0, the first call always passes the time
        // check.
        if (!hasDataChanged && timeDiff <= 1000) {
            Log.d("MineFragment", "跳过重复刷新，距离上次刷新时间太短且无变化标记")
            return
        }
        
        val reason = if (hasDataChanged) "数据变化标记" else "时间间隔"
        val panelStatus = if (binding.oftenGamesCard.visibility == View.VISIBLE) "显示" else "隐藏"
        Log.d("MineFragment", "刷新最近常玩数据 - 原因: $reason, 模块状态: $panelStatus")
        
        // 刷新数据
        oftenGameViewModel.loadOftenGames()
        
        // 清除数据变化标记
        if (hasDataChanged) {
            GameJumpManager.clearHomeRefresh()
        }
        
        // The timestamp only moves when a refresh actually runs, so skipped resumes do not extend
        // the one-second window.
        lastResumeTime = currentTime
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set page name
        CommonParams.setPageName("mine")
        // Observe login state
        loginViewModel.loginData.observe(getViewLifecycleOwner(), Observer { response ->

            if (response is LoginInfo) {
                if (!response.openID.isNullOrEmpty()) {
                    // SET_LOGIN is the only code handleMessage acts on.
                    // An empty or null openID is treated as logged out and shows the defaults.
                    uiHandler.sendMessage(uiHandler.obtainMessage(SET_LOGIN, response))
                } else setDefault()
            } else if (response is UserInfo) {
                if (!response.openID.isNullOrEmpty()) {
                    uiHandler.sendMessage(uiHandler.obtainMessage(SET_LOGIN, response))
                } else setDefault()
            } else {
                setDefault()
            }
        })

        // Setup RecyclerView
        binding.gameRecyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        val adapter = GridGameAdapter(false, false)
        binding.gameRecyclerView.adapter = adapter

        // Hide game card until data is loaded
        binding.gameCard.visibility = View.GONE

        // Observe module data
        mineViewModel.moduleData.observe(viewLifecycleOwner, Observer { module ->
            val gameList = module?.gameList
            // The grid card is shown only for a non-null module with a non-empty game list.
            // Otherwise it stays hidden, as it was set right after the adapter was attached.
            if (module != null && gameList != null && gameList.isNotEmpty()) {
                // Show game card when data is available
                binding.gameCard.visibility = View.VISIBLE

                // 上报我的页面游戏列表展示
                // 模块名称取 resName 最后一段
                binding.sectionTitle.text = module.resName?.split("/")?.last() ?: "大家都爱玩"
                // One show event is reported per game, with its 1-based position, each time
                // moduleData emits. A repeated emission therefore reports the whole list again.
                gameList.forEachIndexed { index, gameItem ->
                    EventTracker.ComponentTracker.reportMineGameShow(
                        requireContext(),
                        "M01A01001",
                        ComponentTypeMapper.getDefaultDisplayName(),
                        gameItem.appKey ?: "unknown",
                        gameItem.name ?: "未知游戏",
                        index + 1
                    )
                }

                // Update grid adapter with click handler
                adapter.setGames(gameList) { gameDetail ->
                    // 上报我的页面游戏点击
                    EventTracker.ComponentTracker.reportMineGameClick(
                        requireContext(),
                        "M01A01001",
                        ComponentTypeMapper.getDefaultDisplayName(),
                        gameDetail.originalId ?: "unknown",
                        gameDetail.name ?: "未知游戏",
                        gameList.indexOf(gameDetail) + 1
                    )
                    // The source module is recorded before the launch call. The reported position
                    // uses indexOf, so it is the first equal element's index plus one, and an item
                    // missing from the list gives 0.
                    CommonParams.setSourceModule("M01A01001")
                    onGameItemClick(gameDetail)
                }
            } else {
                // Hide card when no data available
                binding.gameCard.visibility = View.GONE
            }
        })

        // Observe loading state
        mineViewModel.loading.observe(viewLifecycleOwner, Observer { isLoading ->
            Log.d("MineFragment", "Loading: $isLoading")
        })

        // Observe errors
        mineViewModel.error.observe(viewLifecycleOwner, Observer { errorMessage ->
            if (errorMessage != null) {
                Log.e("MineFragment", "Error loading data: $errorMessage")
                // Hide card on error
                binding.gameCard.visibility = View.GONE
                // Null values are skipped above, and clearError is called once the message has
                // been logged and the card hidden.
                mineViewModel.clearError()
            }
        })

        // Load all play data
        setAllPlayData()

        // Setup other sections
        setupRecentGames()
        setupClickListeners()

        // The section setup must run before observeOftenGameViewModel. The gameList observer calls
        // oftenGameAdapter without an isInitialized check, and the lateinit adapter would throw if
        // it were observed first.
        setupOftenGameSection()
        observeOftenGameViewModel()
    }

    /**
     * Wires the often-played list to login state, list data, management mode, selection, loading,
     * errors and delete results. Every observer is bound to the view lifecycle.
     */
    private fun observeOftenGameViewModel() {
        // 观察登录状态变化，控制模块隐藏和数据加载
        loginViewModel.loginData.observe(viewLifecycleOwner, Observer { loginInfo ->
            Log.d("MineFragment", "观察到登录状态变化: $loginInfo")
            // This runs on every login emission, including the first one delivered when the view
            // is created. It loads directly, so it neither checks nor updates the onResume
            // debounce timestamp.
            when (loginInfo) {
                is LoginInfo, is UserInfo -> {
                    // 用户已登录，加载数据
                    Log.d("MineFragment", "用户已登录，加载最近常玩数据")
                    oftenGameViewModel.loadOftenGames()
                }
                else -> {
                    // 用户未登录，隐藏模块
                    Log.d("MineFragment", "用户未登录，隐藏最近常玩模块")
                    binding.oftenGamesCard.visibility = View.GONE
                }
            }
        })
        
        // 观察游戏列表变化，根据数据状态控制模块显示/隐藏
        oftenGameViewModel.gameList.observe(viewLifecycleOwner) { list ->
            oftenGameAdapter.updateGames(list)
            
            // 根据数据和登录状态决定模块显示/隐藏
            val currentLoginInfo = loginViewModel.loginData.value
            // When logged out, this observer leaves visibility untouched and relies on the login
            // observer having hidden the card.
            if (currentLoginInfo is LoginInfo || currentLoginInfo is UserInfo) {
                // 用户已登录的情况下，根据数据状态控制显示/隐藏
                if (list.isEmpty()) {
                    binding.oftenGamesCard.visibility = View.GONE
                    Log.d("MineFragment", "最近常玩数据为空，隐藏模块")
                } else {
                    binding.oftenGamesCard.visibility = View.VISIBLE
                    Log.d("MineFragment", "最近常玩有${list.size}条数据，显示模块")
                }
            }
        }
        
        // 观察管理模式变化
        oftenGameViewModel.isManageMode.observe(viewLifecycleOwner) { on ->
            updateManagementModeUI(on)
            // Management-mode changes can arrive before the adapter is assigned, so the adapter is
            // updated only once setupOftenGameSection has run.
            if (::oftenGameAdapter.isInitialized) {
                oftenGameAdapter.setManagementMode(on)
            }
        }

        // 观察选择变化
        oftenGameViewModel.selectedAppKeys.observe(viewLifecycleOwner) { selection ->
            val selectedCount = selection.size

            // Selection changes outside management mode do not touch the UI. On entering the mode,
            // updateManagementModeUI resets the count text and disables the delete button until a
            // selection arrives.
            if (oftenGameViewModel.isManageMode.value == true) {
                binding.oftenGamesSelectedCount.text = "已选择 ${selectedCount} 款游戏"
                binding.oftenGamesDeleteButton.isEnabled = selectedCount > 0
                if (::oftenGameAdapter.isInitialized) {
                    oftenGameAdapter.setSelectedIds(selection)
                }
            }
        }

        // 观察加载状态
        oftenGameViewModel.loading.observe(viewLifecycleOwner) { loading ->
            Log.d("MineFragment", "最近常玩加载状态: $loading")
        }

        // 观察错误信息
        oftenGameViewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                Log.e("MineFragment", "最近常玩操作失败: $error")
                // The error is shown as a toast and then cleared through clearError; null values
                // are ignored.
                Toast.makeText(requireContext(), "操作失败：$error", Toast.LENGTH_SHORT).show()
                oftenGameViewModel.clearError()
            }
        }

        // 观察删除完成
        oftenGameViewModel.deleteDone.observe(viewLifecycleOwner) { success ->
            if (success) {
                // Only a true value shows the success toast, after which resetDeleteDone is
                // called.
                Toast.makeText(requireContext(), "删除成功", Toast.LENGTH_SHORT).show()
                oftenGameViewModel.resetDeleteDone()
            }
        }
    }

    /**
     * Delegates to MineViewModel. Results come back through the moduleData, loading and error
     * observers registered in onViewCreated.
     */
    private fun setAllPlayData() {
        // Load module data from ViewModel
        mineViewModel.loadAllPlayData()
    }

    /**
     * Restores the logged-out header. Clearing the Glide request cancels any pending avatar load
     * so that it cannot replace the placeholder afterwards.
     */
    fun setDefault() {
        Glide.with(this).clear(binding.userAvatar)
        binding.userAvatar.setBackgroundResource(R.drawable.ic_user_placeholder)
        binding.loginPrompt.text = context?.getResources()
            ?.getText(R.string.mine_login)
    }

    private fun setupRecentGames() {
        binding.recentGamesRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        // The recent-games adapter passes only the game's name on to the name-based click handler.
        val adapter = RecentGameAdapter(recentGameList) { game ->
            onGameItemClick(game.name)
        }
        binding.recentGamesRecyclerView.adapter = adapter
    }

    private fun setupClickListeners() {
        // The avatar and the login prompt share one handler. The rights and activate handlers have
        // empty bodies.
        binding.settingsIcon.setOnClickListener {
            SettingsActivity.start(requireContext())
        }

        binding.userAvatar.setOnClickListener {
            onUserAvatarClick()
        }

        binding.loginPrompt.setOnClickListener {
            onUserAvatarClick()
        }

        binding.rightsText.setOnClickListener {
            onRightsClick()
        }

        binding.activateButton.setOnClickListener {
            onActivateClick()
        }
    }

    /**
     * Login is started only after the privacy agreement check passes. Otherwise a toast explains
     * that agreement is required.
     */
    private fun onUserAvatarClick() {
        // 在触发登录验证前检查隐私协议状态
        PrivacyHelper.checkPrivacyAndExecute(
            activity = requireActivity(),
            onAgreed = {
                // 隐私协议已同意，可以执行登录验证
                loginViewModel.loginAccount(requireContext())
            },
            onNotAgreed = {
                // 隐私协议未同意，显示提示信息
                Toast.makeText(requireContext(), "需要同意隐私协议才能登录", Toast.LENGTH_SHORT).show()
            }
        )
    }

    private fun onLoginClick() {
    }

    private fun onRightsClick() {
    }

    private fun onActivateClick() {
    }

    /**
     * Overload for the recent-games row: it only logs the name and launches nothing.
     */
    private fun onGameItemClick(gameName: String?) {
        Log.d("MineFragment", "Game clicked: $gameName")
    }

    /**
     * Takes the model GameItem from the data.model package, which is a different type from the
     * data.GameItem used for recent games. sourceType 2 launches by originalId. Every other value,
     * including null, launches by h5Url, and missing strings become empty strings or the default
     * title.
     */
    private fun onGameItemClick(gameItem: com.fenbeno.gamecenter.data.model.GameItem) {
        Log.d("MineFragment", "Game clicked: ${gameItem.name}")
        try {
            if (gameItem.sourceType != 2) {
                // 按 H5 地址启动
                GameJumpManager.start(
                    idOrUrl = gameItem.h5Url ?: "",
                    title = gameItem.name ?: "游戏",
                    gameDesc = gameItem.desc ?: "",
                    gameIcon = gameItem.icon ?: "",
                    appKey = gameItem.appKey ?: "",
                    context = requireContext(),
                    onSuccess = {
                        Log.d("MineFragment", "Game started successfully")
                    },
                    onError = { error ->
                        Log.e("MineFragment", "Failed to start game: $error")
                    },
                    activity = requireActivity()
                )
            } else {
                // sourceType 为 2 时按 originalId 启动
                GameJumpManager.start(
                    idOrUrl = gameItem.originalId ?: "",
                    appKey = gameItem.appKey ?: "",
                    activity = requireActivity()
                )
            }
        } catch (e: Exception) {
            // Exceptions thrown by either launch call are logged and not rethrown, so a failed
            // launch leaves the page as it was.
            Log.e("MineFragment", "Failed to jump to game: ${e.message}")
        }
    }


    private fun setupOftenGameSection() {
        // In management mode a tap toggles selection using the first non-null key: appKey, then
        // h5Url, then originalId, else an empty string. Example: an item with a null appKey and an
        // h5Url selects by that URL. Outside management mode the tap launches the game.
        oftenGameAdapter = OftenGameMineAdapter { item ->
            if (oftenGameViewModel.isManageMode.value == true) {
                // 管理模式下的选择处理
                val itemKey = item.appKey ?: item.h5Url ?: item.originalId ?: ""
                oftenGameViewModel.selectGame(itemKey)
            } else {
                // 正常模式下启动游戏
                startOftenGame(item)
            }
        }

        binding.oftenGamesRecyclerView.apply {
            adapter = oftenGameAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // setHasFixedSize(false) lets the list resize as entries are added or deleted.
            isNestedScrollingEnabled = true
            setHasFixedSize(false)
        }

        // 管理按钮
        binding.oftenGamesManagement.setOnClickListener {
            oftenGameViewModel.switchManageMode()
        }

        // 删除按钮
        binding.oftenGamesDeleteButton.setOnClickListener {
            // The confirmation dialog opens only when the ViewModel reports at least one selected
            // game.
            val selectedCount = oftenGameViewModel.getSelectedCount()
            if (selectedCount > 0) {
                showDeleteConfirmDialog(selectedCount)
            }
        }
    }

    /**
     * Uses the same launch rule as the grid click: sourceType 2 launches by originalId, and
     * anything else by h5Url with an empty description. Failures are logged only.
     */
    private fun startOftenGame(gameDetail: OftenGameDetail) {
        try {
            // 由 GameJumpManager 负责启动游戏
            if (gameDetail.sourceType == 2) {
                // sourceType 为 2 时按 originalId 启动
                GameJumpManager.start(
                    idOrUrl = gameDetail.originalId ?: "",
                    title = gameDetail.title ?: "游戏",
                    appKey = gameDetail.appKey ?: "",
                    activity = requireActivity()
                )
            } else {
                // 其他按 H5 地址启动
                GameJumpManager.start(
                    idOrUrl = gameDetail.h5Url ?: "",
                    title = gameDetail.title ?: "游戏",
                    gameDesc = "",
                    gameIcon = gameDetail.gameIcon ?: "",
                    appKey = gameDetail.appKey ?: "",
                    context = requireContext(),
                    onSuccess = { 
                        Log.d("MineFragment", "最近常玩游戏启动成功")
                    },
                    onError = { error ->
                        Log.e("MineFragment", "最近常玩游戏启动失败: $error")
                    },
                    activity = requireActivity()
                )
            }
        } catch (e: Exception) {
            Log.e("MineFragment", "启动最近常玩游戏失败: ${e.message}")
        }
    }

    private fun showDeleteConfirmDialog(count: Int) {
        // Confirming deletes the current selection in the ViewModel. The outcome arrives through
        // the deleteDone and errorMessage observers, and cancelling just closes the dialog.
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle("确认删除")
            .setMessage("确定要删除选中的 $count 款游戏吗？")
            .setPositiveButton("确定") { _, _ ->
                oftenGameViewModel.deleteSelectedGames()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Entering management mode shows the bottom action bar with the count reset to zero and the
     * delete button disabled. Leaving the mode hides the bar and restores the button's label and
     * color.
     */
    private fun updateManagementModeUI(isManagementMode: Boolean) {
        if (isManagementMode) {
            binding.oftenGamesManagement.text = "退出管理"
            binding.oftenGamesManagement.setTextColor(0xFFE84026.toInt())
            binding.oftenGamesBottomActionLayout.visibility = View.VISIBLE
            binding.oftenGamesSelectedCount.text = "已选择 0 款游戏"
            binding.oftenGamesDeleteButton.isEnabled = false
        } else {
            binding.oftenGamesManagement.text = "管理"
            binding.oftenGamesManagement.setTextColor(0x66000000.toInt())
            binding.oftenGamesBottomActionLayout.visibility = View.GONE
        }
    }

    companion object {

        /**
         * Message code sent by the login observer and checked in uiHandler.handleMessage.
         */
        const val SET_LOGIN: Int = 1
    }
}
