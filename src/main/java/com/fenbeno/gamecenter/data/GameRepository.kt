/*
 * Serves a fixed catalogue of games and categories held entirely in code, with no loading or
 * caching, so every call builds new lists. getHotGames and getFireGames are the two sources.
 * getAllGames joins them, and getGamesByCategory filters them by matching a category id to the
 * Chinese label stored on each Game. getCategories supplies the ids that getGamesByCategory
 * accepts, though only some ids have a branch. Every game and category uses the same drawable,
 * R.drawable.ic_launcher_foreground.
 */
package com.fenbeno.gamecenter.data

import com.fenbeno.gamecenter.R

/**
 * Kotlin object, so there is one shared instance; it holds no fields, so calls in any order give
 * the same results.
 */
object GameRepository {
    
    /**
     * 获取所有游戏
     */
    fun getAllGames(): List<Game> {
        // Hot games come first, then fire games: 12 + 10 = 22 entries, with ids "1" to "22" in
        // order and no id shared between the two lists.
        return getHotGames() + getFireGames()
    }
    
    /**
     * 获取游戏分类列表
     */
    fun getCategories(): List<GameCategory> {
        // Twelve categories in fixed order; the first string is the id that getGamesByCategory
        // switches on. The second string, e.g. "策略游戏", differs from the label "策略" stored on
        // games, so it cannot be compared with Game.category directly.
        return listOf(
            GameCategory("strategy", "策略游戏", R.drawable.ic_launcher_foreground),
            GameCategory("action", "动作游戏", R.drawable.ic_launcher_foreground),
            GameCategory("casual", "休闲游戏", R.drawable.ic_launcher_foreground),
            GameCategory("puzzle", "益智游戏", R.drawable.ic_launcher_foreground),
            GameCategory("simulation", "模拟游戏", R.drawable.ic_launcher_foreground),
            GameCategory("shooting", "射击游戏", R.drawable.ic_launcher_foreground),
            GameCategory("card", "卡牌游戏", R.drawable.ic_launcher_foreground),
            GameCategory("racing", "竞速游戏", R.drawable.ic_launcher_foreground),
            GameCategory("rpg", "角色扮演", R.drawable.ic_launcher_foreground),
            GameCategory("sports", "体育游戏", R.drawable.ic_launcher_foreground),
            GameCategory("music", "音乐游戏", R.drawable.ic_launcher_foreground),
            GameCategory("board", "棋牌游戏", R.drawable.ic_launcher_foreground)
        )
    }
    
    /**
     * 获取热门游戏
     */
    fun getHotGames(): List<Game> {
        // Ids "1" to "12". Only the first entry passes an eighth argument, true, and the rest omit
        // it. Labels repeat across entries, so getGamesByCategory("strategy") returns ids "1" and
        // "5", in this list's order.
        return listOf(
            Game("1", "金铲铲之战", R.drawable.ic_launcher_foreground, "策略", 4.5f, "1000万+", "云顶之弈正版授权手游", true),
            Game("2", "黑白来看", R.drawable.ic_launcher_foreground, "休闲", 4.2f, "500万+", "经典黑白棋对战"),
            Game("3", "那你来动", R.drawable.ic_launcher_foreground, "动作", 4.7f, "800万+", "热血动作冒险"),
            Game("4", "益智大消除", R.drawable.ic_launcher_foreground, "益智", 4.3f, "300万+", "三消益智闯关"),
            Game("5", "植物大战僵尸", R.drawable.ic_launcher_foreground, "策略", 4.8f, "2000万+", "经典塔防策略"),
            Game("6", "脑筋的冒险", R.drawable.ic_launcher_foreground, "益智", 4.1f, "200万+", "烧脑解谜挑战"),
            Game("7", "太空战士", R.drawable.ic_launcher_foreground, "射击", 4.4f, "600万+", "星际射击大战"),
            Game("8", "车祸大师", R.drawable.ic_launcher_foreground, "模拟", 4.0f, "400万+", "真实驾驶模拟"),
            Game("9", "欢乐斗地主", R.drawable.ic_launcher_foreground, "卡牌", 4.6f, "1500万+", "经典斗地主"),
            Game("10", "开心消消乐", R.drawable.ic_launcher_foreground, "休闲", 4.4f, "3000万+", "萌宠三消"),
            Game("11", "王者荣耀", R.drawable.ic_launcher_foreground, "竞技", 4.9f, "5000万+", "5V5王者峡谷"),
            Game("12", "和平精英", R.drawable.ic_launcher_foreground, "射击", 4.7f, "4000万+", "大逃杀竞技")
        )
    }
    
    /**
     * 获取火爆游戏
     */
    fun getFireGames(): List<Game> {
        // Ids "13" to "22", again with the eighth argument true only on the first entry. In
        // branches that search both lists, hot matches come before fire matches, so "shooting"
        // gives ids "7", "12", then "19".
        return listOf(
            Game("13", "火柴人战争", R.drawable.ic_launcher_foreground, "动作", 4.6f, "1500万+", "火柴人军团对战", true),
            Game("14", "火柴人特工", R.drawable.ic_launcher_foreground, "动作", 4.5f, "800万+", "特工潜入任务"),
            Game("15", "跑男大冒险", R.drawable.ic_launcher_foreground, "跑酷", 4.3f, "600万+", "无尽跑酷冒险"),
            Game("16", "我的兄弟", R.drawable.ic_launcher_foreground, "冒险", 4.4f, "400万+", "兄弟协作解谜"),
            Game("17", "钓鱼大人", R.drawable.ic_launcher_foreground, "休闲", 4.2f, "300万+", "真实钓鱼体验"),
            Game("18", "火柴人跑酷", R.drawable.ic_launcher_foreground, "跑酷", 4.1f, "250万+", "极限跑酷挑战"),
            Game("19", "火柴人射击", R.drawable.ic_launcher_foreground, "射击", 4.3f, "350万+", "精准射击训练"),
            Game("20", "火柴人格斗", R.drawable.ic_launcher_foreground, "格斗", 4.4f, "450万+", "格斗竞技场"),
            Game("21", "火柴人越狱", R.drawable.ic_launcher_foreground, "解谜", 4.2f, "320万+", "智慧越狱计划"),
            Game("22", "火柴人赛车", R.drawable.ic_launcher_foreground, "竞速", 4.0f, "280万+", "极速赛车竞技")
        )
    }
    
    /**
     * 根据分类获取游戏
     */
    fun getGamesByCategory(categoryId: String): List<Game> {
        // Matches on each game's Chinese category label, not on the category id. Ids without a
        // branch here ("rpg", "sports", "music", "board") and unknown ids return
        // an empty list, as do "strategy", "puzzle" and "simulation" for fire games,
        // which those branches never search. Labels such as "竞技" or "跑酷" belong to no category.
        return when (categoryId) {
            "strategy" -> getHotGames().filter { it.category == "策略" }
            "action" -> getHotGames().filter { it.category == "动作" } + getFireGames().filter { it.category == "动作" }
            "casual" -> getHotGames().filter { it.category == "休闲" } + getFireGames().filter { it.category == "休闲" }
            "puzzle" -> getHotGames().filter { it.category == "益智" }
            "simulation" -> getHotGames().filter { it.category == "模拟" }
            "shooting" -> getHotGames().filter { it.category == "射击" } + getFireGames().filter { it.category == "射击" }
            "card" -> getHotGames().filter { it.category == "卡牌" } + getFireGames().filter { it.category == "卡牌" }
            "racing" -> getHotGames().filter { it.category == "竞速" } + getFireGames().filter { it.category == "竞速" }
            else -> emptyList()
        }
    }
}
