/*
 * Shows the home recommendation list as header, optional recently-played row, feed modules and
 * footer, with loading, error and pull-to-refresh states. HomeViewModel supplies modules, loading,
 * refreshing and error LiveData, and a LoginViewModel from a global provider supplies login state.
 * Each modules or login emission rebuilds the full list through buildCompleteModuleList and
 * resubmits it to ModuleAdapter. updateLoadingState and updateErrorState toggle the skeleton,
 * loading, error and content views. onViewCreated must create the adapter and skeleton reference
 * before the observers start, since observer callbacks use both.
 */
package com.fenbeno.gamecenter.ui.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvezo.ads.union.CommonParams
import com.fenvezo.ads.union.EventTracker
import com.fenvezo.ads.union.GlobalViewModelProvider
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.adapter.ModuleAdapter
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.data.model.ModuleStyleType
import com.fenbeno.gamecenter.databinding.FragmentRecommendBinding
import com.fenbeno.gamecenter.manager.GameJumpManager
import com.fenbeno.gamecenter.ui.activity.GameListActivity
import com.fenbeno.gamecenter.utils.DeviceUtils
import com.fenbeno.gamecenter.utils.LogUtils
import com.fenbeno.gamecenter.utils.NavigationBarUtils
import com.fenbeno.gamecenter.utils.NavigationUtils
import com.fenbeno.gamecenter.utils.ToastUtil
import com.fenbeno.gamecenter.viewmodel.HomeViewModel
import com.fenbeno.gamecenter.viewmodel.LoginViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 首页推荐 Fragment
 * 展示推荐的游戏模块列表
 */
class RecommendFragment : Fragment() {
    
    private var _binding: FragmentRecommendBinding? = null

    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView, so delayed
     * callbacks must read _binding instead.
     */
    private val binding get() = _binding!!
    private val viewModel: HomeViewModel by viewModels()
    private val loginViewModel: LoginViewModel by lazy {
        // Comes from a global provider rather than this fragment, so login state is shared with
        // other screens.
        GlobalViewModelProvider.provider.get(LoginViewModel::class.java)
    }
    private lateinit var moduleAdapter: ModuleAdapter
    private var rotationAnimator: ObjectAnimator? = null
    /**
     * Starts at 0, so the first check in refreshHomeDataIfNeeded always sees more than 1000 ms
     * elapsed.
     */
    private var lastRefreshTime = 0L // 记录上次刷新时间，防止重复刷新
    /**
     * lateinit: updateLoadingState and updateErrorState throw if called before onViewCreated
     * assigns it.
     */
    private lateinit var skeletonView: View // 骨架屏视图
    
    /**
     * 构建完整的模块列表
     * 顺序：顶部状态栏 => 最近常玩（仅登录用户）=> 推荐模块 => 底部提示
     */
    private fun buildCompleteModuleList(originalModules: List<ModuleData>): List<ModuleData> {
        // Even with no input the result holds two items, the header and the footer.
        val modules = mutableListOf<ModuleData>()

        // 第一个元素：顶部登录状态栏
        val loginInfo = loginViewModel.loginData.value as? LoginInfo
        // The title reads loginData, while the recently-played check below uses isLoggedIn; the
        // two are checked separately.
        val headerTitle = if (loginInfo != null) {
            "Hi~ ${loginInfo.displayName ?: "用户"}"
        } else {
            "Hi~ 海量趣味小游戏，即点即玩!"
        }
        val headerModule = createCustomModule("XXXHEADER001", headerTitle)
        modules.add(headerModule)

        if (loginViewModel.isLoggedIn) {
            // 只有登录用户才显示最近常玩，访客用户跳过
            val recentModule = originalModules.firstOrNull {
                // Example: logged in with [A(resId "H01…", HORIZONTAL_NO_TITLE_LIST, 3 games), B]
                // gives [header, A, B, footer]; logged out gives [header, B, footer].
                it.resId?.startsWith("H01") == true &&
                        it.styleType == ModuleStyleType.HORIZONTAL_NO_TITLE_LIST
            }
            // A matching module with a null or empty gameList is dropped entirely, because the
            // loop below also excludes it.
            if (recentModule != null && !recentModule.gameList.isNullOrEmpty()) {
                // 最近常玩有数据时添加到列表
                modules.add(recentModule)
            }
        }

        // 中间的推荐模块（跳过特殊模块）
        originalModules.forEach { module ->
            // 跳过以H01开头的最近常玩模块（避免重复处理），
            // 以及UNKNOWN类型的模块
            if ((module.resId?.startsWith("H01") != true ||
                        module.styleType != ModuleStyleType.HORIZONTAL_NO_TITLE_LIST) &&
                module.styleType != ModuleStyleType.UNKNOWN
            ) {
                // Only modules that fail the recently-played match (prefix "H01" plus
                // HORIZONTAL_NO_TITLE_LIST) and are not UNKNOWN get here, so every such match is
                // excluded, not just the first.
                modules.add(module)
            }
        }

        // 底部固定提示
        val footerTitle = "— 已经到底了，更多精彩内容敬请期待 —"
        val footerModule = createCustomModule("XXXFOOTER001", footerTitle)
        modules.add(footerModule)
        
        return modules
    }
    
    /**
     * 创建自定义模块
     */
    private fun createCustomModule(resId: String, resName: String): ModuleData {
        // Builds a synthetic ModuleData with an empty game list, whose resId marks it as the
        // header or footer row.
        return ModuleData(
            resId, "", resName, "", null, 2, "", "", 0, 1, 1, 0, emptyList()
        )
    }
    
    /**
     * 处理重试点击事件
     */
    private fun handleRetryClick() {
        // 检查网络状态
        if (!DeviceUtils.isNetworkConnected(requireContext())) {
            // Offline: loading is shown briefly before the error returns, so a tap gives visible
            // feedback.
            LogUtils.w("RecommendFragment", "网络未连接，显示延时loading效果")
            // 清除错误状态
            viewModel.clearError()
            updateLoadingState(true)
            
            // 延时1秒后显示错误状态
            viewLifecycleOwner.lifecycleScope.launch {
                // Runs in the view lifecycle scope, so it is cancelled if the view is destroyed
                // during the delay and never touches a null binding.
                delay(1000)
                updateLoadingState(false)
                updateErrorState(true)
                ToastUtil.showShort("网络未连接，请检查网络设置后重试")
            }
        } else {
            LogUtils.d("RecommendFragment", "网络正常，执行重新加载")
            // 清除错误状态
            viewModel.clearError()
            // 网络正常，重新加载推荐数据
            viewModel.refreshData()
        }
    }
    
    /**
     * 监听登录状态变化
     */
    private fun observeLoginState() {
        // Fires on every login change and rebuilds from the last module list; with no modules yet,
        // the list is header and footer only.
        loginViewModel.loginData.observe(viewLifecycleOwner) { loginInfo ->
            if (loginInfo is LoginInfo) {
                LogUtils.d("RecommendFragment", "用户已登录: ${loginInfo.displayName}")
            } else {
                LogUtils.d("RecommendFragment", "用户未登录")
            }
            // 重新构建模块列表以更新顶部状态
            val currentModules = viewModel.modules.value ?: emptyList()
            val completeModules = buildCompleteModuleList(currentModules)
            moduleAdapter.submitModules(completeModules)
        }
    }
    
    /**
     * Connects the four HomeViewModel LiveData streams to the adapter and to the view-state
     * helpers.
     */
    private fun observeViewModel() {
        // 观察模块数据
        viewModel.modules.observe(viewLifecycleOwner) { modules ->
            LogUtils.d("RecommendFragment", "接收到模块数据，数量: ${modules.size}")
            
            // 如果有数据，清除错误状态
            if (modules.isNotEmpty()) {
                // A non-empty list clears any error, which makes the error observer hide the error
                // container.
                viewModel.clearError()
            }
            
            // 构建完整的模块列表（添加顶部和底部）
            val completeModules = buildCompleteModuleList(modules)
            moduleAdapter.submitModules(completeModules)
        }
        
        // 观察加载状态
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            // 下拉刷新中不处理加载状态
            if (viewModel.refreshing.value != true) {
                // Skipped while pulling to refresh, so the refresh header stays in place instead
                // of the skeleton.
                updateLoadingState(isLoading)
                LogUtils.d("RecommendFragment", "加载状态: $isLoading")
            }
        }
        
        viewModel.refreshing.observe(viewLifecycleOwner) { isRefreshing ->
            // 不再刷新时，结束下拉刷新
            if (!isRefreshing) {
                // Finishes the pull-to-refresh animation only once refreshing becomes false.
                binding.refreshLayout.finishRefresh()
            }
            LogUtils.d("RecommendFragment", "刷新状态: $isRefreshing")
        }
        
        // 观察错误状态
        viewModel.error.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                LogUtils.w("RecommendFragment", "显示错误信息: $error")
                updateErrorState(true)
            } else {
                updateErrorState(false)
            }
        }
    }
    
    /**
     * 检查并刷新首页数据
     */
    private fun refreshHomeDataIfNeeded() {
        // Example: lastRefreshTime 5000 and now 5800 gives 800 ≤ 1000, so this resume is skipped;
        // at 6500 it gives 1500 and a pending flag triggers a refresh.
        val currentTime = System.currentTimeMillis()
        val timeSinceLastRefresh = currentTime - lastRefreshTime
        
        if (GameJumpManager.homeNeedsRefresh && timeSinceLastRefresh > 1000) {
            // 如果检测到数据变化且距离上次刷新超过1秒，则刷新首页数据
            LogUtils.d("RecommendFragment", "检测到最近常玩数据变化，刷新首页数据")
            viewModel.refreshData()
            // The flag is cleared only on this branch, so a flag skipped by the time window is
            // still handled on a later resume.
            GameJumpManager.clearHomeRefresh() // 重置标记
            lastRefreshTime = currentTime
        } else if (timeSinceLastRefresh <= 1000) {
            LogUtils.d("RecommendFragment", "跳过重复刷新，距离上次刷新时间太短")
        } else {
            LogUtils.d("RecommendFragment", "无需刷新首页数据")
        }
    }

    private fun setupClickListeners() {
        // 设置错误页面的重试点击事件
        binding.errorContainer.setOnClickListener {
            LogUtils.d("RecommendFragment", "用户点击错误页面重试")
            handleRetryClick()
        }
    }

    private fun setupRecyclerView() {
        // Must run before observeViewModel and observeLoginState, which call submitModules on this
        // lateinit adapter.
        moduleAdapter = ModuleAdapter()
        binding.recyclerView.apply {
            adapter = moduleAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // 设置游戏点击监听器
        moduleAdapter.setModuleActionListener { appKey, h5Url, title, desc, icon ->
            // 跳转到游戏页面
            GameJumpManager.start(
                idOrUrl = h5Url,
                title = title,
                gameDesc = desc,
                gameIcon = icon,
                appKey = appKey,
                activity = requireActivity()
            )
        }
        
        // 设置更多点击监听器
        moduleAdapter.setModuleClickListener { module ->
            LogUtils.d("RecommendFragment", "点击更多: ${module.resName} (${module.resId}), categoryType: ${module.categoryType}")
            EventTracker.ComponentTracker.reportHomeMoreListShow(
                requireContext(),
                module.resId ?: "unknown",
                module.resName ?: "unknown",
                "home_recommend"
            )
            // This exact resId opens the Mine page instead of a list.
            if (module.resId == "H01H01001") {
                // 最近常玩模块，跳转到我的页面
                LogUtils.d("RecommendFragment", "跳转到我的页面查看更多最近常玩")
                NavigationUtils.navigateToMine(requireActivity())
            } else if (module.styleType == ModuleStyleType.HORIZONTAL_TITLE_LIST) {
                // 横向有标题列表模块，跳转到分类页
                val cateId = if (module.categoryType > 0) module.categoryType else null
                // A categoryType of 0 or below passes null, e.g. 0 becomes null while 7 passes 7.
                NavigationUtils.navigateToCategory(requireActivity(), cateId)
            } else {
                // 其他模块，跳转到游戏列表页面
                GameListActivity.start(
                    requireContext(),
                    module.resId.orEmpty(),
                    module.resName ?: "游戏合集",
                    module.moduleType
                )
            }
        }
        
        // 设置标题区域点击监听器（用于跳转登录）
        moduleAdapter.setHeaderClickListener {
            // 检查登录状态
            val loginData = loginViewModel.loginData.value as? LoginInfo
            // Login starts only when no LoginInfo is present; taps while logged in do nothing.
            if (loginData == null) {
                loginViewModel.loginAccount(requireContext())
                LogUtils.d("RecommendFragment", "用户点击标题区域进行登录")
            }
        }
    }
    
    private fun setupScrollListener() {
        // 设置滚动监听器以实现导航栏背景渐变
        NavigationBarUtils.createScrollListener(this, binding.recyclerView)
    }
    
    private fun setupSwipeRefresh() {
        binding.refreshLayout.setOnRefreshListener {
            LogUtils.d("RecommendFragment", "用户触发下拉刷新")
            
            // 清除错误状态，然后刷新数据
            viewModel.clearError()
            viewModel.refreshData()
        }
    }

    private fun startLoadingAnimation() {
        // Cancelling first keeps two animators from driving the same view.
        stopLoadingAnimation() // 确保之前的动画已停止
        
        // 重置起始角度
        binding.loadingImage.rotation = 0f
        
        // 创建顺时针旋转动画，确保每次都从0度开始
        rotationAnimator = ObjectAnimator.ofFloat(binding.loadingImage, "rotation", 0f, 360f * 100f).apply {
            // 36000 degrees over 100000 ms is one turn per second, and the spin stops after 100
            // seconds.
            duration = 100000 // 旋转100圈 = 100000ms，基本不停
            interpolator = LinearInterpolator()
        }
        
        // 开始动画
        rotationAnimator?.start()
    }
    
    private fun stopLoadingAnimation() {
        rotationAnimator?.let {
            if (it.isRunning) {
                // Cancel happens only when running; the reference is dropped either way, so a
                // later start begins fresh.
                it.cancel()
            }
        }
        rotationAnimator = null
    }
    
    /**
     * 更新错误状态
     */
    private fun updateErrorState(hasError: Boolean) {
        if (hasError) {
            binding.errorContainer.visibility = View.VISIBLE
            // Error hides content, loading and skeleton, so only the retry container is visible.
            binding.refreshLayout.visibility = View.GONE
            binding.loadingContainer.visibility = View.GONE
            // 同时隐藏骨架屏
            skeletonView.visibility = View.GONE
        } else {
            binding.errorContainer.visibility = View.GONE
            // 只有在没有加载状态时才显示内容区域
            if (binding.loadingContainer.visibility != View.VISIBLE) {
                binding.refreshLayout.visibility = View.VISIBLE
                // 隐藏骨架屏
                skeletonView.visibility = View.GONE
            }
        }
    }
    
    /**
     * 更新加载状态
     */
    private fun updateLoadingState(isLoading: Boolean) {
        if (isLoading) {
            // 开始加载：显示骨架屏和加载动画，隐藏内容
            skeletonView.visibility = View.VISIBLE
            binding.loadingContainer.visibility = View.VISIBLE
            binding.refreshLayout.visibility = View.GONE
            // 通过 post 启动加载动画
            binding.loadingImage.post {
                // By the time the post runs the view may be destroyed or loading may have ended,
                // so both are rechecked through the nullable _binding.
                if (_binding?.loadingContainer?.visibility == View.VISIBLE) {
                    startLoadingAnimation()
                }
            }
        } else {
            // 加载完成：隐藏骨架屏和加载动画，显示内容
            skeletonView.visibility = View.GONE
            binding.loadingContainer.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
            stopLoadingAnimation()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRecommendBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The animator holds loadingImage, so it is stopped before the binding is released.
        stopLoadingAnimation() // 确保动画停止
        _binding = null
    }
    
    override fun onResume() {
        super.onResume()
        // 检查是否需要刷新首页数据
        refreshHomeDataIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The skeleton reference is set before any helper that changes visibility can run.
        super.onViewCreated(view, savedInstanceState)
        
        // 初始化骨架屏视图
        skeletonView = binding.root.findViewById(R.id.skeletonView)
        
        // 设置页面名称
        CommonParams.setPageName("home_recommend")

        // 设置导航栏背景
        NavigationBarUtils.updateNaviBackground(this, 3)
        
        // 初始化RecyclerView
        setupRecyclerView()
        
        // 设置RecyclerView滚动监听器
        setupScrollListener()
        
        // 设置下拉刷新
        setupSwipeRefresh()
        
        // 设置点击监听器
        setupClickListeners()
        
        // 观察数据变化
        observeViewModel()
        
        // 观察登录状态
        observeLoginState()
        
        LogUtils.d("RecommendFragment", "推荐页面初始化完成")
    }
    
    /**
     * 重新加载数据
     */
    fun refreshData() {
        // Public entry for callers outside this fragment; it goes straight to HomeViewModel and
        // skips the timing and flag checks in refreshHomeDataIfNeeded.
        viewModel.refreshData()
    }
    
    /**
     * 切换数据源
     */
    fun toggleDataSource(useMock: Boolean) {
        // Sets which data source HomeViewModel uses; it does not reload by itself.
        viewModel.setUseMockData(useMock)
    }
}
