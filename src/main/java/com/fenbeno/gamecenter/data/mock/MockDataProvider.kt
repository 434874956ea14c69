/*
 * Builds a fake RecommendResponse from a list of resource id strings, turning each recognized id
 * into one ModuleData and dropping the rest. createMockRecommendResponse tests each id against a
 * fixed, ordered set of codes and hands it to one builder per kind. Each builder fills ModuleData
 * with fixed layout numbers and its own categoryType, from 1 to 9. The builders share list
 * helpers: createMockGameList generates numbered items from a name pool, the ranking helper
 * relabels that output with rank prefixes, and the banner and video helpers return fixed lists. No
 * state survives between calls, so each response depends only on the ids passed in.
 */
package com.fenbeno.gamecenter.data.mock

import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.data.model.RecommendResponse

/**
 * 模拟数据生成器
 * 用于根据resIds生成对应的模拟数据，模拟服务端返回
 */
object MockDataProvider {
    
    /**
     * 根据resIds创建模拟的RecommendResponse
     */
    fun createMockRecommendResponse(resIds: List<String>): RecommendResponse {
        // mapNotNull keeps the input order and drops ids that match no code, so an empty or fully
        // unknown input still yields a response with an empty data list. Branches are tried top to
        // bottom and the first contains() that matches wins. For example, "A01001D01" becomes a
        // grid module, not a horizontal list. Matching is by substring, not prefix, so "xH01001y"
        // also matches.
        val modules = resIds.mapNotNull { resId ->
            when {
                // 最近玩
                resId.contains("H01001") -> {
                    // H01001 is tested first, so it takes precedence over any later code that
                    // appears in the same id.
                    createRecentlyPlayedModule(resId)
                }
                // 游戏宫格
                resId.contains("A01001") -> {
                    // The three grid codes differ only in the title passed in. Other A01 codes are
                    // not matched here and become null unless they also contain a later code.
                    createGridGameModule(resId, "超好玩小游戏")
                }
                resId.contains("A01002") -> {
                    createGridGameModule(resId, "新鲜出炉小游戏")
                }
                resId.contains("A01003") -> {
                    createGridGameModule(resId, "小编推荐")
                }
                // 游戏横向列表
                resId.contains("D01") -> {
                    // Every D01xxx id lands here. The specific title is picked inside
                    // createHorizontalListModule.
                    createHorizontalListModule(resId)
                }
                // 运营Banner
                resId.contains("C01") -> {
                    // Every C01xxx id lands here. The builder tells C01001 apart from the other
                    // C01 ids.
                    createBannerModule(resId)
                }
                // 游戏合集展示卡
                resId.contains("E01") -> {
                    createCollectionCardModule(resId)
                }
                // 游戏横向列表模块
                resId.contains("F01") -> {
                    createSimpleHorizontalModule(resId)
                }
                // 大图运营推荐卡
                resId.contains("G01") -> {
                    createLargeCardModule(resId)
                }

                // 排行榜
                resId.contains("J01") -> {
                    // Every J01xxx id lands here. J01001 to J01003 get named boards and any other
                    // J01 id gets a generic one.
                    createRankingModule(resId)
                }

                // 视频横向滚动模块
                resId.contains("K01") -> {
                    createVideoModule(resId)
                }
                // 未知的resId不生成模块
                else -> null
            }
        }
        
        // code 0 and msg "success" are constant, so this response never signals failure, whatever
        // ids are given.
        return RecommendResponse(
            code = 0,
            data = modules,
            msg = "success"
        )
    }
    
    /**
     * 创建最近玩模块
     */
    private fun createRecentlyPlayedModule(resId: String): ModuleData {
        val id = resId
        val cover = "https://game-assets.example/miniGameDeveloper/20250912/1966440531672170496.png"
        val title = "最近常玩"
        val desc = "继续你的游戏之旅"
        val showPoint = 1
        val badge = ""
        val colorCode = ""
        val showGameNum = 8
        val lineNum = 2
        val packType = 4
        // Eight games fill the two rows of four implied by lineNum 2 and packType 4, matching
        // showGameNum 8.
        val gameList = createMockGameList(8, "最近玩过的")
        
        return ModuleData(
            resId = id,
            resIcon = cover,
            resName = title,
            desc = desc,
            isMore = showPoint,
            quaMarkIcon = badge,
            hotImage = colorCode,
            total = showGameNum,
            row = lineNum,
            rowNum = packType,
            categoryType = 1, // 最近玩模块
            gameList = gameList
        )
    }
    
    /**
     * 创建游戏宫格模块
     */
    private fun createGridGameModule(resId: String, title: String): ModuleData {
        val id = resId
        val cover = ""
        // The description embeds the title, e.g. A01003 gives "精选小编推荐".
        val desc = "精选${title}推荐"
        val showPoint = 1
        val badge = ""
        val colorCode = ""
        val showGameNum = 8
        val lineNum = 2
        val packType = 4
        // The title doubles as the appkey category, so items read "game_小编推荐_1" and onward. The
        // same title in two modules therefore yields identical appkeys.
        val gameList = createMockGameList(8, title)
        
        return ModuleData(
            resId = id,
            resIcon = cover,
            resName = title,
            desc = desc,
            isMore = showPoint,
            quaMarkIcon = badge,
            hotImage = colorCode,
            total = showGameNum,
            row = lineNum,
            rowNum = packType,
            categoryType = 2, // 游戏宫格模块
            gameList = gameList
        )
    }
    
    /**
     * 创建横向列表模块
     */
    private fun createHorizontalListModule(resId: String): ModuleData {
        val cover = ""
        // D01001 to D01009 each get a fixed title, and any other D01 id falls back to "精选推荐". If
        // an id contains two of these codes, the one tested earlier wins.
        val title = when {
            resId.contains("D01001") -> "精选"
            resId.contains("D01002") -> "动作·我来秀操作"
            resId.contains("D01003") -> "塔防·守卫家园"
            resId.contains("D01004") -> "射击·目标锁定"
            resId.contains("D01005") -> "消除·摸鱼"
            resId.contains("D01006") -> "魔性·根本停不下来"
            resId.contains("D01007") -> "模拟器·体会别样人生"
            resId.contains("D01008") -> "策略·我是大军师"
            resId.contains("D01009") -> "对战·决胜指尖"
            else -> "精选推荐"
        }
        val desc = title
        val showPoint = 1
        val badge = ""
        val colorCode = ""
        // Ten games in a single row, so showGameNum, packType and the generated list size all
        // equal 10.
        val showGameNum = 10
        val lineNum = 1
        val packType = 10
        val gameList = createMockGameList(10, title)
        
        return ModuleData(
            resId = resId,
            resIcon = cover,
            resName = title,
            desc = desc,
            isMore = showPoint,
            quaMarkIcon = badge,
            hotImage = colorCode,
            total = showGameNum,
            row = lineNum,
            rowNum = packType,
            categoryType = 3, // 横向游戏列表
            gameList = gameList
        )
    }
    
    /**
     * 创建Banner模块
     */
    private fun createBannerModule(resId: String): ModuleData {
        val cover = ""
        // Only C01001 gets "精选推荐". Every other C01 id becomes "热门推荐".
        val title = if (resId.contains("C01001")) "精选推荐" else "热门推荐"
        val desc = "横向滑动精选内容"
        // isMore is 0 here, unlike most builders, which pass 1.
        val showPoint = 0
        val badge = ""
        // hotImage carries an image URL in this module, while most builders leave it empty.
        val colorCode = "https://via.placeholder.com/800x300/4CAF50/white?text=Banner"
        // Three matches the fixed three-item list from createMockBannerGameList.
        val showGameNum = 3
        val lineNum = 1
        val packType = 1
        val gameList = createMockBannerGameList()
        
        return ModuleData(
            resId = resId,
            resIcon = cover,
            resName = title,
            desc = desc,
            isMore = showPoint,
            quaMarkIcon = badge,
            hotImage = colorCode,
            total = showGameNum,
            row = lineNum,
            rowNum = packType,
            categoryType = 4, // 运营Banner区域类型
            gameList = gameList
        )
    }
    
    /**
     * 创建游戏合集展示卡模块
     */
    private fun createCollectionCardModule(resId: String): ModuleData {
        // Cover and title come from two parallel when blocks with the same branch order. Adding or
        // changing a code means editing both, or the cover text and title will disagree.
        val cover = when {
            resId.contains("E01001") -> "https://via.placeholder.com/200x150/FF9800/white?text=热门在线玩"
            resId.contains("E01002") -> "https://via.placeholder.com/200x150/FF9800/white?text=保卫花园打僵尸"
            resId.contains("E01003") -> "https://via.placeholder.com/200x150/FF9800/white?text=诡异怪谈，胆小误入"
            resId.contains("E01004") -> "https://via.placeholder.com/200x150/FF9800/white?text=解压治愈小游戏"
            resId.contains("E01005") -> "https://via.placeholder.com/200x150/FF9800/white?text=吃鸡游戏合集"
            resId.contains("E01006") -> "https://via.placeholder.com/200x150/FF9800/white?text=烧脑玩梗小游戏"
            else -> "https://via.placeholder.com/200x150/FF9800/white?text=游戏合集"
        }
        val title = when {
            resId.contains("E01001") -> "热门在线玩"
            resId.contains("E01002") -> "保卫花园打僵尸"
            resId.contains("E01003") -> "诡异怪谈，胆小误入"
            resId.contains("E01004") -> "解压治愈小游戏"
            resId.contains("E01005") -> "吃鸡游戏合集"
            resId.contains("E01006") -> "烧脑玩梗小游戏"
            else -> "游戏合集"
        }
        val desc = "${title}精选合集，点击查看更多精彩内容"
        val showPoint = 1
        // Only collection cards set quaMarkIcon. Every other builder passes an empty string.
        val badge = "https://via.placeholder.com/24x24/757575/white?text=?"
        val colorCode = ""
        val showGameNum = 20
        val lineNum = 1
        val packType = 1
        // The list length is fixed at six and is independent of the showGameNum set above.
        val gameList = createMockGameList(6, title)
        
        return ModuleData(
            resId = resId,
            resIcon = cover,
            resName = title,
            desc = desc,
            isMore = showPoint,
            quaMarkIcon = badge,
            hotImage = colorCode,
            total = showGameNum,
            row = lineNum,
            rowNum = packType,
            categoryType = 5, // 游戏合集展示卡区域类型
            gameList = gameList
        )
    }
    
    /**
     * 创建简单横向列表模块 (F)
     */
    private fun createSimpleHorizontalModule(resId: String): ModuleData {
        val cover = ""
        // The title and description are the same for every F01 id. The resId only passes through
        // to ModuleData.
        val title = "精品直达 微信好友都在玩"
        val desc = "朋友推荐"
        val showPoint = 1
        val badge = ""
        val colorCode = ""
        val showGameNum = 8
        val lineNum = 1
        val packType = 8
        // The category string "好友推荐" differs from the title, so appkeys read "game_好友推荐_N".
        val gameList = createMockGameList(8, "好友推荐")
        
        return ModuleData(
            resId = resId,
            resIcon = cover,
            resName = title,
            desc = desc,
            isMore = showPoint,
            quaMarkIcon = badge,
            hotImage = colorCode,
            total = showGameNum,
            row = lineNum,
            rowNum = packType,
            categoryType = 6, // 简单横向列表
            gameList = gameList
        )
    }
    
    /**
     * 创建大图运营推荐卡模块 (G)
     */
    private fun createLargeCardModule(resId: String): ModuleData {
        val cover = ""
        val title = "运营推荐"
        val desc = "编辑精选内容"
        val showPoint = 0
        val badge = ""
        // Like the banner, this card puts an image URL into hotImage and sets isMore to 0.
        val colorCode = "https://via.placeholder.com/600x200/2196F3/white?text=运营推荐"
        val showGameNum = 3
        val lineNum = 1
        val packType = 1
        val gameList = createMockGameList(6, "运营推荐")
        
        return ModuleData(
            resId = resId,
            resIcon = cover,
            resName = title,
            desc = desc,
            isMore = showPoint,
            quaMarkIcon = badge,
            hotImage = colorCode,
            total = showGameNum,
            row = lineNum,
            rowNum = packType,
            categoryType = 7, // 大图运营推荐卡
            gameList = gameList
        )
    }

    
    /**
     * 创建排行榜模块
     */
    private fun createRankingModule(resId: String): ModuleData {
        // rankingType serves three roles here: the title, the description prefix, and the appkey
        // category of its list.
        val rankingType = when {
            resId.contains("J01001") -> "热玩榜"
            resId.contains("J01002") -> "新品榜"
            resId.contains("J01003") -> "飙升榜"
            else -> "排行榜"
        }
        val title = rankingType
        val desc = "${rankingType}TOP排行"
        val showPoint = 1
        val badge = ""
        val colorCode = ""
        val showGameNum = 10
        val lineNum = 1
        val packType = 10
        // The ranking list is a relabelled copy of ten generated games, not a separate pool.
        val gameList = createMockRankingGameList(rankingType)
        
        return ModuleData(
            resId = resId,
            resIcon = "",
            resName = title,
            desc = desc,
            isMore = showPoint,
            quaMarkIcon = badge,
            hotImage = colorCode,
            total = showGameNum,
            row = lineNum,
            rowNum = packType,
            categoryType = 8, // 排行榜
            gameList = gameList
        )
    }
    
    /**
     * 创建视频模块
     */
    private fun createVideoModule(resId: String): ModuleData {
        // Built inline, without locals. total and rowNum are both 6, the size of the fixed video
        // list.
        return ModuleData(
            resId = resId,
            resIcon = "",
            resName = "先看再玩，发现宝藏",
            desc = "游戏视频推荐",
            isMore = 1,
            quaMarkIcon = "",
            hotImage = "",
            total = 6,
            row = 1,
            rowNum = 6,
            categoryType = 9, // 视频模块
            gameList = createMockVideoGameList()
        )
    }
    
    // 辅助方法：创建模拟游戏列表
    private fun createMockGameList(count: Int, category: String): List<GameItem> {
        // A pool of 20 names. Items past the 20th reuse names from the start of the pool.
        val baseNames = listOf(
            "金铲铲之战", "黑白来看", "那你来动", "益智大消除", "植物大战僵尸",
            "脑筋的冒险", "太空战士", "车祸大师", "欢乐斗地主", "开心消消乐",
            "王者荣耀", "和平精英", "火柴人战争", "火柴人特工", "跑男大冒险",
            "我的兄弟", "钓鱼大人", "火柴人跑酷", "火柴人射击", "火柴人格斗"
        )
        
        // Ids run from 1 to count. A count of zero or less gives an empty range and so an empty
        // list.
        return (1..count).map { index ->
            val nameIndex = (index - 1) % baseNames.size
            // nameIndex wraps around the pool. A numeric suffix is added to every name, but only
            // when count exceeds 20. With count 25, index 1 becomes "金铲铲之战 1" and index 21 wraps
            // to nameIndex 0 with suffix (20/20)+1 = 2, giving "金铲铲之战 2". The current callers pass
            // at most 10, so no suffix appears. Every item shares one icon, and h5Url depends only
            // on the index, so URLs repeat across modules. Items 1 to 3 are marked hot.
            GameItem(
                id = index,
                name = baseNames[nameIndex] + if (count > baseNames.size) " ${((index - 1) / baseNames.size) + 1}" else "",
                appkey = "game_${category}_${index}",
                icon = "https://game-assets.example/miniGameDeveloper/20250912/1966440531672170496.png",
                h5Url = "https://example.com/game/${index}",
                hot = if (index <= 3) 1 else 0
            )
        }
    }
    
    // 辅助方法：创建Banner游戏列表
    private fun createMockBannerGameList(): List<GameItem> {
        // Three fixed items, all marked hot. Their appkeys do not depend on resId, so two C01
        // modules carry identical lists.
        return listOf(
            GameItem(
                id = 1,
                name = "超级大作1",
                appkey = "banner_game_1",
                icon = "https://via.placeholder.com/800x300/FF5722/white?text=Banner1",
                h5Url = "https://example.com/banner/1",
                hot = 1
            ),
            GameItem(
                id = 2,
                name = "精品推荐2",
                appkey = "banner_game_2",
                icon = "https://via.placeholder.com/800x300/9C27B0/white?text=Banner2",
                h5Url = "https://example.com/banner/2",
                hot = 1
            ),
            GameItem(
                id = 3,
                name = "热门游戏3",
                appkey = "banner_game_3",
                icon = "https://via.placeholder.com/800x300/607D8B/white?text=Banner3",
                h5Url = "https://example.com/banner/3",
                hot = 1
            )
        )
    }
    
    // 辅助方法：创建排行榜游戏列表
    private fun createMockRankingGameList(rankingType: String): List<GameItem> {
        // The ten base items are named from the pool and marked hot for ids 1 to 3. The copy then
        // prefixes each name with its rank, e.g. "1. 金铲铲之战".
        val baseGames = createMockGameList(10, rankingType)
        // The rank is index + 1 because mapIndexed is zero-based. index < 3 marks the same top
        // three as the base rule, which uses 1-based id <= 3.
        return baseGames.mapIndexed { index, game ->
            game.copy(
                name = "${index + 1}. ${game.name}",
                hot = if (index < 3) 1 else 0
            )
        }
    }
    
    // 辅助方法：创建视频游戏列表
    private fun createMockVideoGameList(): List<GameItem> {
        // Six fixed video items with ids 1 to 6. Only the first two are marked hot, and the list
        // never varies with resId.
        return listOf(
            GameItem(
                id = 1,
                name = "游戏视频1",
                appkey = "video_game_1",
                icon = "https://via.placeholder.com/300x200/E91E63/white?text=Video1",
                h5Url = "https://example.com/video/1",
                hot = 1
            ),
            GameItem(
                id = 2,
                name = "游戏视频2",
                appkey = "video_game_2",
                icon = "https://via.placeholder.com/300x200/3F51B5/white?text=Video2",
                h5Url = "https://example.com/video/2",
                hot = 1
            ),
            GameItem(
                id = 3,
                name = "游戏视频3",
                appkey = "video_game_3",
                icon = "https://via.placeholder.com/300x200/009688/white?text=Video3",
                h5Url = "https://example.com/video/3",
                hot = 0
            ),
            GameItem(
                id = 4,
                name = "游戏视频4",
                appkey = "video_game_4",
                icon = "https://via.placeholder.com/300x200/FF9800/white?text=Video4",
                h5Url = "https://example.com/video/4",
                hot = 0
            ),
            GameItem(
                id = 5,
                name = "游戏视频5",
                appkey = "video_game_5",
                icon = "https://via.placeholder.com/300x200/795548/white?text=Video5",
                h5Url = "https://example.com/video/5",
                hot = 0
            ),
            GameItem(
                id = 6,
                name = "游戏视频6",
                appkey = "video_game_6",
                icon = "https://via.placeholder.com/300x200/607D8B/white?text=Video6",
                h5Url = "https://example.com/video/6",
                hot = 0
            )
        )
    }
}
