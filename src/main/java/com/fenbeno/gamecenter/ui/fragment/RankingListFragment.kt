/*
 * Shows one ranking board page of a pager, choosing its board from the "position" argument. Its
 * data comes from a RankingViewModel owned by the parent fragment, so every page shares one
 * instance. Each resume switches that model to this page's board, and LiveData observers push the
 * list, busy flag and error into the adapter and into view visibility. A tap on a game reports a
 * click with the board id, board label and rank, sets the source module, then opens the game
 * through GameJumpManager. While loading, a skeleton and a spinning icon replace the list, and the
 * animator is cancelled when loading ends, on error and in onDestroyView.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvezo.ads.union.EventTracker
import com.fenvezo.ads.union.CommonParams
import com.fenbeno.gamecenter.adapter.RankingAdapter
import com.fenbeno.gamecenter.databinding.FragmentRankingListBinding
import com.fenbeno.gamecenter.manager.GameJumpManager
import com.fenbeno.gamecenter.utils.LogUtils
import com.fenbeno.gamecenter.viewmodel.RankingViewModel

class RankingListFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentRankingListBinding? = null
    private val binding get() = _binding!!
    private lateinit var adapter: RankingAdapter
    /**
     * Scoped to requireParentFragment(), so all pages created by the pager read and switch the
     * same view model.
     */
    private val viewModel: RankingViewModel by viewModels({ requireParentFragment() })
    private var rotationAnimator: ObjectAnimator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRankingListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
    }

    private fun setupRecyclerView() {
        // Runs on each tap and reads position at tap time; positions outside 0..2 get the same id
        // and label as position 0.
        adapter = RankingAdapter { gameItem ->
            // 获取当前榜单位置
            val position = arguments?.getInt("position", 0) ?: 0

            // 根据position获取流量ID和榜单类型
            val rankingId = getRankingIdByPosition(position)
            val rankingType = getRankingTypeByPosition(position)

            // 获取游戏信息并上报点击事件
            val originalId = gameItem.originalId ?: gameItem.h5Url ?: "unknown"
            val gameName = gameItem.name ?: "未知游戏"
            val rank = adapter.getRank(gameItem)

            // 上报榜单游戏点击事件
            EventTracker.ComponentTracker.reportRankingGameClick(
                requireContext(), rankingId, rankingType, originalId, gameName, rank
            )

            // 设置全局推广位
            CommonParams.setSourceModule(rankingId)

            // sourceType 2 opens originalId and any other type opens h5Url; a null or empty url
            // skips the launch, but the click is still reported and the source module still set.
            val url = if (gameItem.sourceType == 2) gameItem.originalId else gameItem.h5Url
            if (!url.isNullOrEmpty()) {
                val name = gameItem.name ?: "游戏"
                val appKey = gameItem.appKey ?: ""
                GameJumpManager.start(url, name, appKey = appKey, activity = requireActivity())
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // 禁用 RecyclerView 的独立滑动
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        viewModel.rankingList.observe(viewLifecycleOwner) { rankingList ->
            val gameItems = rankingList?.firstOrNull()?.gameList ?: emptyList()
            // Defaults to HOT while the type has no value yet.
            val rankingType = viewModel.rankingType.value ?: RankingViewModel.RankingType.HOT
            adapter.updateGames(gameItems, rankingType)
        }

        viewModel.busy.observe(viewLifecycleOwner) { isLoading ->
            updateLoadingState(isLoading)
        }

        // Any non-null error shows the error view; null hides it.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            updateErrorState(error != null)
        }
    }

    /**
     * 启动加载动画
     */
    private fun startLoadingAnimation() {
        // 如果已经在运行，先停止
        stopLoadingAnimation()

        // 重置位置
        binding.loadingContainer.loadingIcon.rotation = 0f

        // 使用 ObjectAnimator 实现线性旋转
        rotationAnimator = ObjectAnimator.ofFloat(
            binding.loadingContainer.loadingIcon, "rotation", 0f, 36000f
        ).apply {
            // 36000 degrees over 100000 ms is 100 turns, one per second; at the end it rests at
            // 36000, which looks the same as 0.
            duration = 100000L // 100秒旋转100圈
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * 停止加载动画
     */
    private fun stopLoadingAnimation() {
        rotationAnimator?.let {
            if (it.isRunning) {
                // Only a running animator is cancelled, but the reference is cleared either way.
                it.cancel()
            }
        }
        rotationAnimator = null
    }

    private fun updateErrorState(hasError: Boolean) {
        if (hasError) {
            binding.errorContainer.errorLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.skeletonViewContainer.skeletonLayout.visibility = View.GONE
            binding.loadingContainer.loadingLayout.visibility = View.GONE
            stopLoadingAnimation()
        } else {
            binding.errorContainer.errorLayout.visibility = View.GONE
            // 只有在不显示加载状态时才显示 RecyclerView
            if (binding.skeletonViewContainer.skeletonLayout.visibility != View.VISIBLE && binding.loadingContainer.loadingLayout.visibility != View.VISIBLE) {
                binding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    private fun updateLoadingState(isLoading: Boolean) {
        if (isLoading) {
            // 显示加载状态
            binding.skeletonViewContainer.skeletonLayout.visibility = View.VISIBLE
            binding.loadingContainer.loadingLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.errorContainer.errorLayout.visibility = View.GONE
            // 等待布局完成后再启动动画
            binding.loadingContainer.loadingIcon.post {
                if (_binding?.loadingContainer?.loadingLayout?.visibility == View.VISIBLE) {
                    startLoadingAnimation()
                }
            }
        } else {
            // 隐藏加载状态，显示内容
            binding.skeletonViewContainer.skeletonLayout.visibility = View.GONE
            binding.loadingContainer.loadingLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            stopLoadingAnimation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled before the binding is cleared, so the detached icon is not left animating.
        stopLoadingAnimation()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // 在 Fragment 变为可见时（包括 ViewPager2 滑动切换后）加载数据
        loadDataIfNeeded()
    }

    /**
     * 加载数据：每次可见时切到本页榜单（已加载过的榜单由 ViewModel 缓存直接给出）
     */
    private fun loadDataIfNeeded() {
        val position = arguments?.getInt("position", 0) ?: 0
        // Positions 0, 1 and 2 map to HOT, NEW and PLAYABLE; any other position gets HOT.
        val type = when (position) {
            0 -> RankingViewModel.RankingType.HOT
            1 -> RankingViewModel.RankingType.NEW
            2 -> RankingViewModel.RankingType.PLAYABLE
            else -> RankingViewModel.RankingType.HOT
        }
        LogUtils.d(
            "RankingListFragment", "懒加载数据: position=$position, type=${type.displayName}"
        )
        // With a shared view model, this switch changes the data every page observes, so the
        // page that is shown switches to its own board on every resume.
        viewModel.switchRankingType(type)
    }

    /**
     * 根据position获取流量ID（用于上报点击事件）
     * 返回: P01A01001, P01A01002, P01A01003
     */
    private fun getRankingIdByPosition(position: Int): String {
        return when (position) {
            0 -> "P01A01001"
            1 -> "P01A01002"
            2 -> "P01A01003"
            else -> "P01A01001"
        }
    }

    /**
     * 根据position获取榜单类型中文描述（用于上报点击事件）
     * 返回: 热玩榜, 新品榜, 耐玩榜
     */
    private fun getRankingTypeByPosition(position: Int): String {
        return when (position) {
            0 -> "热玩榜"
            1 -> "新品榜"
            2 -> "耐玩榜"
            else -> "热玩榜"
        }
    }
}
