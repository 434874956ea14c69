/*
 * Builds named analytics events for app start-up, home, category and "mine" page components,
 * search actions and game sessions, and sends them through one shared EventReporter. Every method
 * follows the same path. It reads TrackingConfig.instance.isTrackingEnabled(), builds a fresh
 * HashMap<String, String> of fields with numbers turned into strings by toString(), and passes it
 * with a fixed event name to reporter.onEventWithParams, or to onEvent when there are no fields.
 * An Exception thrown while building or sending is caught and logged under the tag
 * "TrackingSwitch", so it does not reach the caller. When the switch is off, only a debug line is
 * logged. The nested objects just group methods; their only shared state is the reporter field.
 */
package com.fenvezo.ads.union

import android.content.Context

import com.fenbeno.gamecenter.utils.LogUtils

/**
 * 埋点统一上报入口
 */
object EventTracker {
    
    @JvmStatic
    val reporter: EventReporter = EventReporter.getInstance()
    
    // ==================== APP 启动、初始化 ====================
    
    /**
     * APP 启动上报
     */
    object AppLifecycleTracker {
        
        /**
         * 上报 APP 启动事件
         * @param context 应用上下文
         * @param startType 启动类型
         */
        fun reportAppLaunch(context: Context, startType: String) {
            // The switch is read on every call rather than cached. Changing TrackingConfig
            // therefore affects the next report with nothing to reset here.
            if (TrackingConfig.instance.isTrackingEnabled()) {
                // The try wraps both building the map and the send. A failure inside reporter is
                // logged the same way as a failure here.
                try {
                    // A new map is built for each call, so concurrent reports never share or
                    // overwrite each other's fields.
                    val params = HashMap<String, String>()
                    params["start_type"] = startType
                    // startType is sent exactly as given. An empty string is not filtered out,
                    // unlike the empty-targetGameId case in the component click and show events.
                    reporter.onEventWithParams(context, "app_launch", params)
                } catch (e: Exception) {
                    // e.message can be null, and the template then prints the text "null". The
                    // exception itself is passed as the last argument so LogUtils.e can record the
                    // stack trace.
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                // Disabled path: nothing is built or sent, and only a debug line marks the skipped
                // event.
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 上报 APP 初始化结束事件
         * @param context 应用上下文
         * @param duration 初始化耗时
         */
        fun reportAppInit(context: Context, duration: Long) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    // The Long is sent as its decimal text, for example 1500 becomes "1500". Zero
                    // and negative values are still sent here, while reportGameEnd drops the field
                    // for them.
                    params["init_duration"] = duration.toString()
                    reporter.onEventWithParams(context, "app_init_end", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
    }
    
    // ==================== 组件区模块点击、曝光 ====================
    
    /**
     * 首页组件上报
     */
    object ComponentTracker {
        
        /**
         * 首页组件点击
         *
         * @param context 应用上下文
         * @param componentId 组件唯一标识
         * @param componentType 组件类型
         * @param position 组件位置序号
         * @param targetGameId 跳转游戏ID（为空时不上报）
         */
        fun reportHomeComponentClick(
            context: Context,
            componentId: String,
            componentType: String,
            position: Int,
            targetGameId: String
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["component_id"] = componentId
                    params["component_type"] = componentType
                    params["position"] = position.toString()
                    // The field is left out only when the string has length zero. "" removes the
                    // key target_game_id entirely, but " " is non-empty and is sent as a single
                    // space.
                    if (targetGameId.isNotEmpty()) {
                        params["target_game_id"] = targetGameId
                    }
                    // The event is sent even without target_game_id, so receivers must accept
                    // click events that lack that key.
                    reporter.onEventWithParams(context, "home_component_click", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 首页组件曝光
         * 
         * @param context 应用上下文
         * @param componentId 组件唯一标识
         * @param componentType 组件类型
         * @param position 组件位置序号
         * @param targetGameId 跳转游戏ID（为空时不上报）
         */
        fun reportHomeComponentShow(
            context: Context,
            componentId: String,
            componentType: String,
            position: Int,
            targetGameId: String
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["component_id"] = componentId
                    params["component_type"] = componentType
                    params["position"] = position.toString()
                    // Uses the same keys and the same empty-string rule as
                    // reportHomeComponentClick. The only difference is the event name
                    // "home_component_show".
                    if (targetGameId.isNotEmpty()) {
                        params["target_game_id"] = targetGameId
                    }
                    reporter.onEventWithParams(context, "home_component_show", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 首页更多按钮曝光
         * 
         * @param context 应用上下文
         * @param componentId 组件唯一标识
         * @param componentType 组件类型
         * @param position 首页位置序号
         */
        fun reportHomeMoreButtonShow(
            context: Context,
            componentId: String,
            componentType: String,
            position: Int
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["component_id"] = componentId
                    params["component_type"] = componentType
                    // Unlike the component click and show events, there is no target_game_id field
                    // here. The payload is always exactly these three keys.
                    params["position"] = position.toString()
                    reporter.onEventWithParams(context, "home_more_button_show", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 首页游戏列表曝光
         * 
         * @param context 应用上下文
         * @param componentId 组件唯一标识
         * @param componentType 组件类型
         * @param sourceModule 列表来源模块
         */
        fun reportHomeMoreListShow(
            context: Context,
            componentId: String,
            componentType: String,
            sourceModule: String
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["component_id"] = componentId
                    params["component_type"] = componentType
                    // This list event carries source_module in place of position. The caller's
                    // string is passed through unchanged.
                    params["source_module"] = sourceModule
                    reporter.onEventWithParams(context, "home_more_list_show", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 首页游戏列表游戏点击
         * 
         * @param context 应用上下文
         * @param componentId 组件唯一标识
         * @param componentType 组件类型
         * @param sourceModule 列表来源模块
         * @param gameId 游戏ID
         * @param gameName 游戏名称
         * @param position 游戏位置序号
         */
        fun reportHomeMoreListGameClick(
            context: Context,
            componentId: String,
            componentType: String,
            sourceModule: String,
            gameId: String,
            gameName: String,
            position: Int
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["component_id"] = componentId
                    params["component_type"] = componentType
                    params["source_module"] = sourceModule
                    params["game_id"] = gameId
                    params["game_name"] = gameName
                    // position is converted last. For example, position 3 is sent as "3",
                    // alongside the game's id and name taken verbatim from the caller.
                    params["position"] = position.toString()
                    reporter.onEventWithParams(context, "home_more_list_game_click", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 首页游戏曝光
         * 
         * @param context 应用上下文
         * @param componentId 组件唯一标识
         * @param componentType 组件类型
         * @param position 首页位置序号
         * @param gameId 游戏ID
         * @param gameName 游戏名称
         * @param gamePosition 游戏位置序号
         */
        fun reportHomeGameShow(
            context: Context,
            componentId: String,
            componentType: String,
            position: Int,
            gameId: String,
            gameName: String,
            gamePosition: Int
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["component_id"] = componentId
                    params["component_type"] = componentType
                    // The section index goes under home_position rather than position, and the
                    // index inside the section goes under game_position. With position 2 and
                    // gamePosition 5, the map holds home_position "2" and game_position "5".
                    params["home_position"] = position.toString()
                    params["game_id"] = gameId
                    params["game_name"] = gameName
                    params["game_position"] = gamePosition.toString()
                    reporter.onEventWithParams(context, "home_game_show", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 首页游戏点击
         * 
         * @param context 应用上下文
         * @param componentId 组件唯一标识
         * @param componentType 组件类型
         * @param position 首页位置序号
         * @param gameId 游戏ID
         * @param gameName 游戏名称
         * @param gamePosition 游戏位置序号
         */
        fun reportHomeGameClick(
            context: Context,
            componentId: String,
            componentType: String,
            position: Int,
            gameId: String,
            gameName: String,
            gamePosition: Int
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["component_id"] = componentId
                    params["component_type"] = componentType
                    // Same six keys and the same home_position/game_position split as
                    // reportHomeGameShow. Only the event name "home_game_click" differs.
                    params["home_position"] = position.toString()
                    params["game_id"] = gameId
                    params["game_name"] = gameName
                    params["game_position"] = gamePosition.toString()
                    reporter.onEventWithParams(context, "home_game_click", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        // ==================== 分类页点击、曝光 ====================
        
        /**
         * 查看更多榜单游戏点击
         * 
         * @param context 应用上下文
         * @param rankingId 榜单/分类型唯一标识
         * @param rankingType 类型
         * @param gameId 游戏唯一标识
         * @param gameName 游戏名称
         * @param rank 游戏的排名数字
         */
        fun reportRankingGameClick(
            context: Context,
            rankingId: String,
            rankingType: String,
            gameId: String,
            gameName: String,
            rank: Int
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["ranking_id"] = rankingId
                    params["ranking_type"] = rankingType
                    params["game_id"] = gameId
                    params["game_name"] = gameName
                    // rank is not range-checked. Values such as 0 or -1 are sent as "0" or "-1"
                    // just like any real ranking number.
                    params["rank"] = rank.toString()
                    reporter.onEventWithParams(context, "ranking_game_click", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 查看更多榜单子Tab点击
         * 
         * @param context 应用上下文
         * @param rankingId 榜单/分类唯一标识
         * @param rankingType 类型
         */
        fun reportRankingTabClick(
            context: Context,
            rankingId: String,
            rankingType: String
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["ranking_id"] = rankingId
                    params["ranking_type"] = rankingType
                    // The tab click carries only the two ranking keys, the same pair
                    // reportRankingPageShow sends under a different event name.
                    reporter.onEventWithParams(context, "ranking_tab_click", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 查看更多榜单进入
         * 
         * @param context 应用上下文
         * @param rankingId 榜单唯一标识
         * @param rankingType 类型
         */
        fun reportRankingPageShow(
            context: Context,
            rankingId: String,
            rankingType: String
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["ranking_id"] = rankingId
                    params["ranking_type"] = rankingType
                    // Page entry uses the ranking_id and ranking_type keys like the tab click.
                    // Receivers tell them apart only by the event name "ranking_page_show".
                    reporter.onEventWithParams(context, "ranking_page_show", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 首页分类Tab曝光
         * 
         * @param context 应用上下文
         * @param categoryName 分类名称标识
         * @param tabName Tab名称
         */
        fun reportCategoryTabShow(
            context: Context,
            categoryName: String,
            tabName: String
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["category_name"] = categoryName
                    params["tab_name"] = tabName
                    // category_name and tab_name are both sent unchanged. The show and click
                    // variants differ only in event name.
                    reporter.onEventWithParams(context, "category_tab_show", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 首页分类Tab点击
         * 
         * @param context 应用上下文
         * @param categoryName 分类名称标识
         * @param tabName Tab名称
         */
        fun reportCategoryTabClick(
            context: Context,
            categoryName: String,
            tabName: String
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["category_name"] = categoryName
                    params["tab_name"] = tabName
                    // Identical payload to reportCategoryTabShow, sent as "category_tab_click".
                    reporter.onEventWithParams(context, "category_tab_click", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 查看更多分类型曝光
         * 
         * @param context 应用上下文
         * @param categoryName 分类型唯一标识
         */
        fun reportCategoryTypeShow(
            context: Context,
            categoryName: String
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["category_name"] = categoryName
                    // A single-field event. Its category_name key has the same name as the tab
                    // events but is reported under "category_type_show".
                    reporter.onEventWithParams(context, "category_type_show", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 查看更多分类型点击
         * 
         * @param context 应用上下文
         * @param categoryName 分类型唯一标识
         */
        fun reportCategoryTypeClick(
            context: Context,
            categoryName: String
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["category_name"] = categoryName
                    // Same single category_name field as reportCategoryTypeShow, sent as
                    // "category_type_click".
                    reporter.onEventWithParams(context, "category_type_click", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 首页分类游戏点击
         * 
         * @param context 应用上下文
         * @param categoryType 分类类型
         * @param tabName Tab名称标签
         * @param gameId 游戏ID
         * @param gameName 游戏名
         * @param rank 游戏排名
         */
        fun reportCategoryGameClick(
            context: Context,
            categoryType: String,
            tabName: String,
            gameId: String,
            gameName: String,
            rank: Int
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    // This event stores the category under the key category_type, not
                    // category_name as the other category events do. Queries joining them must map
                    // the two keys.
                    params["category_type"] = categoryType
                    params["tab_name"] = tabName
                    params["game_id"] = gameId
                    params["game_name"] = gameName
                    // Same rank handling as reportRankingGameClick: the Int is sent as its text
                    // with no range check.
                    params["rank"] = rank.toString()
                    reporter.onEventWithParams(context, "category_game_click", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        // ==================== 我的页面点击、曝光 ====================
        
        /**
         * 我的页面游戏曝光
         * 
         * @param context 应用上下文
         * @param componentId 组件唯一标识
         * @param componentType 组件类型
         * @param gameId 游戏ID
         * @param gameName 游戏名
         * @param position 游戏位置
         */
        fun reportMineGameShow(
            context: Context,
            componentId: String,
            componentType: String,
            gameId: String,
            gameName: String,
            position: Int
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["component_id"] = componentId
                    params["component_type"] = componentType
                    params["game_id"] = gameId
                    params["game_name"] = gameName
                    // The mine-page events use a plain position key like the home list click
                    // event, not the home_position/game_position pair.
                    params["position"] = position.toString()
                    reporter.onEventWithParams(context, "mine_game_show", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 我的页面游戏点击
         * 
         * @param context 应用上下文
         * @param componentId 组件唯一标识
         * @param componentType 组件类型
         * @param gameId 游戏ID
         * @param gameName 游戏名
         * @param position 游戏位置
         */
        fun reportMineGameClick(
            context: Context,
            componentId: String,
            componentType: String,
            gameId: String,
            gameName: String,
            position: Int
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["component_id"] = componentId
                    params["component_type"] = componentType
                    params["game_id"] = gameId
                    params["game_name"] = gameName
                    params["position"] = position.toString()
                    // Same five keys as reportMineGameShow, sent as "mine_game_click".
                    reporter.onEventWithParams(context, "mine_game_click", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
    }
    
    // ==================== 搜索结果页面的按钮点击、曝光 ====================
    
    /**
     * 搜索页上报
     */
    object SearchTracker {
        
        /**
         * 搜索页热词点击
         * 
         * @param context 应用上下文
         * @param hotword 热门搜索词内容
         */
        fun reportSearchHotwordClick(
            context: Context,
            hotword: String
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    // The hotword is sent as given. It is not trimmed and there is no empty check,
                    // so "" is reported as an empty value.
                    params["hotword"] = hotword
                    reporter.onEventWithParams(context, "search_hotword_click", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 搜索页热词曝光
         * 
         * @param context 应用上下文
         * @param hotword 热门搜索词内容
         */
        fun reportSearchHotwordShow(
            context: Context,
            hotword: String
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    // Same single hotword field as the click, sent as "search_hotword_show".
                    params["hotword"] = hotword
                    reporter.onEventWithParams(context, "search_hotword_show", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 搜索页预搜索点击
         * 
         * @param context 应用上下文
         * @param presearchWord 预搜索词的内容
         */
        fun reportPresearchClick(
            context: Context,
            presearchWord: String
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    // The key is presearch_word and the event name is "search_presearch_click".
                    // Both differ in form from the method name, which matters when matching
                    // reports to calls.
                    params["presearch_word"] = presearchWord
                    reporter.onEventWithParams(context, "search_presearch_click", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 搜索页按钮点击
         * 
         * @param context 应用上下文
         */
        fun reportSearchButtonClick(context: Context) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    // This is the only method in this object set that calls onEvent instead of
                    // onEventWithParams, so the event goes out with no field map at all.
                    reporter.onEvent(context, "search_button_click")
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 搜索页执行搜索
         * 
         * @param context 应用上下文
         * @param keyword 搜索关键词
         */
        fun reportSearchExecute(
            context: Context,
            keyword: String
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    // The keyword is passed verbatim. Whether an empty or whitespace-only search
                    // is meaningful is left to the receiver.
                    params["keyword"] = keyword
                    reporter.onEventWithParams(context, "search_execute", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
    }
    
    // ==================== 游戏启动，结束 ====================
    
    /**
     * 游戏上报
     */
    object GameTracker {
        
        /**
         * 上报游戏进入事件
         * 
         * @param context 应用上下文
         * @param gameId 游戏唯一标识
         * @param sourceModule 来源标识
         */
        fun reportGameStart(
            context: Context,
            gameId: String,
            sourceModule: String
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["game_id"] = gameId
                    params["source_module"] = sourceModule
                    // game_start and game_end share the game_id and source_module keys, which lets
                    // a start be paired with its end by those values.
                    reporter.onEventWithParams(context, "game_start", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
        
        /**
         * 上报游戏退出事件
         * 
         * @param context 应用上下文
         * @param gameId 游戏唯一标识
         * @param sourceModule 来源标识
         * @param endType 退出类型
         * @param duration 游玩时长（不大于0时不上报）
         */
        fun reportGameEnd(
            context: Context,
            gameId: String,
            sourceModule: String,
            endType: String,
            duration: Long
        ) {
            if (TrackingConfig.instance.isTrackingEnabled()) {
                try {
                    val params = HashMap<String, String>()
                    params["game_id"] = gameId
                    params["source_module"] = sourceModule
                    params["end_type"] = endType
                    // Only a strictly positive duration is sent. For example, 30 gives duration
                    // "30", while 0 or -5 leaves the key out.
                    if (duration > 0) {
                        params["duration"] = duration.toString()
                    }
                    // The end event is still sent without a duration, so a game_end always carries
                    // game_id, source_module and end_type.
                    reporter.onEventWithParams(context, "game_end", params)
                } catch (e: Exception) {
                    LogUtils.e("TrackingSwitch", "埋点上报异常: ${e.message}", e)
                }
            } else {
                LogUtils.d("TrackingSwitch", "埋点未启用，跳过上报")
            }
        }
    }
}
