/*
 * Holds a fixed, in-memory catalogue of 38 mini-game records, with ids 32 through 69, and offers
 * three filters over it. getSampleGameData builds the whole list from literals. Each query method
 * calls it again and filters the result. No list is cached or shared, so every call gets a freshly
 * built list, and changing a record here changes every query at once. Filtering keeps the
 * catalogue's order, so results always come back in ascending id order. The code uses no network,
 * storage or mutable state, so the calls may be made in any order and from any thread.
 */
package com.fenbeno.gamecenter.data

/**
 * 游戏数据提供者
 * 提供游戏数据的获取和管理功能
 */
object GameDataProvider {
    
    /**
     * 获取示例游戏数据
     */
    fun getSampleGameData(): List<GameData> {
        // listOf returns a read-only List that is built again on every call, so each caller gets
        // its own list. The list cannot be changed through the List interface. Records appear in
        // ascending id order, which is not update order: id 42 has a later updateTime than id 43.
        // updateTime is plain text and is never parsed. Media that a game lacks is stored as an
        // empty string rather than null, so callers should test isEmpty before loading a video or
        // image. paramsOps is empty on every record. Every score is 4. type holds either one label
        // or several labels joined by a comma, as on id 42.
        return listOf(
            GameData(
                id = 32,
                gameName = "向僵尸开炮",
                gameDesc = "《流浪地球》全新联动玩法、活动上线！！",
                gameId = "GH_ORIGINAL_ID_32",
                wechatAppId = "WX_APP_ID_32",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-21 15:23:44",
                gameIcon = "https://media.example/market_develop/images/2024_8_13/7574338196_1723519163579.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "https://media.example/market_develop/images/2024_8_13/6828384993_1723519208797.png",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 33,
                gameName = "羊了个羊",
                gameDesc = "通关率仅有百分之0.01，快来挑战！~",
                gameId = "GH_ORIGINAL_ID_33",
                wechatAppId = "WX_APP_ID_33",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-15 09:45:23",
                gameIcon = "https://media.example/market_develop/images/2024_8_13/6355460486_1723519377351.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "https://media.example/market_develop/images/2024_8_13/4415254817_1723519412380.png",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 34,
                gameName = "抓大鹅",
                gameDesc = "摸鱼神器 解压三消",
                gameId = "GH_ORIGINAL_ID_34",
                wechatAppId = "WX_APP_ID_34",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-15 09:45:27",
                gameIcon = "https://media.example/market_develop/images/2024_8_13/7313258895_1723519633979.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_13/6024298613_1723519640758.mp4",
                imgHorizontal = "",
                imgVertical = "https://media.example/market_develop/images/2024_8_13/1117154646_1723519644244.png",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 35,
                gameName = "叫我大掌柜",
                gameDesc = "开局一把锤，逆袭当贵妃！",
                gameId = "GH_ORIGINAL_ID_35",
                wechatAppId = "WX_APP_ID_35",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-15 09:45:32",
                gameIcon = "https://media.example/market_develop/images/2024_8_13/9942712151_1723519857300.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_13/9635895413_1723519862128.mp4",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_13/9035502697_1723519859928.png",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 36,
                gameName = "砖了个砖",
                gameDesc = "听说只有真正的高手才能看到第五关",
                gameId = "GH_ORIGINAL_ID_36",
                wechatAppId = "WX_APP_ID_36",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-15 09:45:36",
                gameIcon = "https://media.example/market_develop/images/2024_8_13/4422642443_1723519954525.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "https://media.example/market_develop/images/2024_8_13/3839598772_1723519961324.jpg",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 37,
                gameName = "跃动小子",
                gameDesc = "暴爽开箱，秒出神装，一个轻松的养...",
                gameId = "GH_ORIGINAL_ID_37",
                wechatAppId = "WX_APP_ID_37",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-15 09:45:41",
                gameIcon = "https://media.example/market_develop/images/2024_8_13/3301719762_1723520062783.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_13/9083854651_1723520075908.mp4",
                imgHorizontal = "",
                imgVertical = "https://media.example/market_develop/images/2024_8_13/1584074638_1723520073141.jpg",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 38,
                gameName = "仙剑奇侠传之新的开始",
                gameDesc = "经典还原，仙剑沉浸式单机解谜！",
                gameId = "GH_ORIGINAL_ID_38",
                wechatAppId = "WX_APP_ID_38",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "角色",
                updateTime = "2024-08-15 09:45:47",
                gameIcon = "https://media.example/market_develop/images/2024_8_13/1901458430_1723520166526.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_13/6350350620_1723520172081.mp4",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_13/6310767501_1723520169662.jpg",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 39,
                gameName = "海盗来了",
                gameDesc = "既然上了生活的贼船，就做个快乐的海盗吧！",
                gameId = "GH_ORIGINAL_ID_39",
                wechatAppId = "WX_APP_ID_39",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-15 09:45:52",
                gameIcon = "https://media.example/market_develop/images/2024_8_13/5147982243_1723520266579.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_13/4788411091_1723520270659.mp4",
                imgHorizontal = "",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 40,
                gameName = "几何王国",
                gameDesc = "碰撞卡牌新策略，快来加入我的部落吧",
                gameId = "GH_ORIGINAL_ID_40",
                wechatAppId = "WX_APP_ID_40",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-15 09:45:57",
                gameIcon = "https://media.example/market_develop/images/2024_8_13/3555856507_1723520350935.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 41,
                gameName = "青云诀之伏魔",
                gameDesc = "降妖伏魔，体验最真实的修仙",
                gameId = "GH_ORIGINAL_ID_41",
                wechatAppId = "WX_APP_ID_41",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "角色",
                updateTime = "2024-08-16 18:00:09",
                gameIcon = "https://media.example/market_develop/images/2024_8_16/7487225549_1723801857852.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "https://media.example/market_develop/images/2024_8_16/8638893817_1723802390506.jpg",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 42,
                gameName = "穿越火线-枪战王者",
                gameDesc = "秒开秒玩，速战速决，国民经典枪战上线",
                gameId = "GH_ORIGINAL_ID_42",
                wechatAppId = "WX_APP_ID_42",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8rGUblwrOT",
                paramsOps = "",
                type = "竞技,枪战",
                updateTime = "2024-08-20 09:42:41",
                gameIcon = "https://media.example/market_develop/images/2024_8_16/9246449481_1723802075122.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 43,
                gameName = "四季物语",
                gameDesc = "手拿逆袭剧本，改造闪亮新家园",
                gameId = "GH_ORIGINAL_ID_43",
                wechatAppId = "WX_APP_ID_43",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-20 09:25:04",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/2461198253_1724117077250.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "https://media.example/market_develop/images/2024_8_20/9438651093_1724117080882.jpg",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 44,
                gameName = "塔防精灵",
                gameDesc = "自走棋塔防，实时对战！",
                gameId = "GH_ORIGINAL_ID_44",
                wechatAppId = "WX_APP_ID_44",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "竞技",
                updateTime = "2024-08-20 09:28:15",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/3190706516_1724117269964.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_20/9064099887_1724117277935.mp4",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_20/6741912423_1724117275551.jpg",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 45,
                gameName = "雀神广东麻将",
                gameDesc = "随时享受与好友一起玩麻将的乐趣！",
                gameId = "GH_ORIGINAL_ID_45",
                wechatAppId = "WX_APP_ID_45",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "棋牌",
                updateTime = "2024-08-20 09:30:03",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/4733158637_1724117396156.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 46,
                gameName = "神器传说",
                gameDesc = "有手就行的修仙开宝箱游戏",
                gameId = "GH_ORIGINAL_ID_46",
                wechatAppId = "WX_APP_ID_46",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-20 09:35:01",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/3856528939_1724117688368.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_20/7901020975_1724117692467.mp4",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_20/4308018041_1724117690427.jpg",
                imgVertical = "https://media.example/market_develop/images/2024_8_20/4102090359_1724117695000.jpg",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 47,
                gameName = "天龙八部荣耀版",
                gameDesc = "带你深入金庸笔下武林江湖，国风武侠热血江湖体验！挂机修炼秘籍，结识江湖侠士，共闯天涯逆水，书写属于侠客传奇冒险故事！",
                gameId = "GH_ORIGINAL_ID_47",
                wechatAppId = "WX_APP_ID_47",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "角色",
                updateTime = "2024-08-20 09:36:15",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/9306338194_1724117755682.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 48,
                gameName = "鱼吃鱼",
                gameDesc = "大鱼吃小鱼，开启海底世界冒险！",
                gameId = "GH_ORIGINAL_ID_48",
                wechatAppId = "WX_APP_ID_48",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-20 09:38:19",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/8637940111_1724117886888.png",
                videoHorizontal = "",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_20/0376353537_1724117892858.jpg",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 49,
                gameName = "肥鹅健身房",
                gameDesc = "来打造属于你的肥鹅健身房！",
                gameId = "GH_ORIGINAL_ID_49",
                wechatAppId = "WX_APP_ID_49",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-20 09:40:43",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/7111883622_1724118030695.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_20/7150506212_1724118035270.mp4",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_20/3655786375_1724118033062.jpg",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 50,
                gameName = "四季合合",
                gameDesc = "辞职之后，我回家继承了一座海岛！",
                gameId = "GH_ORIGINAL_ID_50",
                wechatAppId = "WX_APP_ID_50",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-20 09:42:16",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/8640536329_1724118127178.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 51,
                gameName = "冒险大作战",
                gameDesc = "冒险有家族，作战不菇独！",
                gameId = "GH_ORIGINAL_ID_51",
                wechatAppId = "WX_APP_ID_51",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "角色",
                updateTime = "2024-08-20 09:44:17",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/6870369640_1724118238983.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 52,
                gameName = "次神：光之觉醒",
                gameDesc = "魔性王子直播抢王位",
                gameId = "GH_ORIGINAL_ID_52",
                wechatAppId = "WX_APP_ID_52",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "角色",
                updateTime = "2024-08-20 10:05:37",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/5278573322_1724119517636.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_20/1493745795_1724119527067.mp4",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_20/4143129135_1724119524692.jpg",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 53,
                gameName = "秘密花园HD",
                gameDesc = "公主，花正在为你盛开~快来看看",
                gameId = "GH_ORIGINAL_ID_53",
                wechatAppId = "WX_APP_ID_53",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-20 10:57:28",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/1693852429_1724122630211.png",
                videoHorizontal = "",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_20/9778741557_1724122632372.jpg",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 54,
                gameName = "灵魂序章",
                gameDesc = "小小斗罗，快乐由我！正版授权1亿粉丝推荐",
                gameId = "GH_ORIGINAL_ID_54",
                wechatAppId = "WX_APP_ID_54",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "角色",
                updateTime = "2024-08-20 11:21:16",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/1847065679_1724124059282.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_20/5516508995_1724124063883.mp4",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_20/5168667218_1724124061509.jpg",
                imgVertical = "https://media.example/market_develop/images/2024_8_20/7478131903_1724124066196.jpg",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 55,
                gameName = "原始传奇",
                gameDesc = "还是当年的味道，回来一起攻占沙巴克城！",
                gameId = "GH_ORIGINAL_ID_55",
                wechatAppId = "WX_APP_ID_55",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "角色",
                updateTime = "2024-08-20 11:30:07",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/4576609467_1724124456093.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_20/7148180750_1724124582915.mp4",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_20/3621050822_1724124580342.jpg",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 56,
                gameName = "无名之辈",
                gameDesc = "摸鱼一分钟，打怪很轻松",
                gameId = "GH_ORIGINAL_ID_56",
                wechatAppId = "WX_APP_ID_56",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "角色",
                updateTime = "2024-08-20 11:43:11",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/6938598584_1724125381071.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "https://media.example/market_develop/images/2024_8_20/4833438978_1724125386280.jpg",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 57,
                gameName = "道天录",
                gameDesc = "轻松修仙做掌门，水墨国风宗门经营修仙游戏",
                gameId = "GH_ORIGINAL_ID_57",
                wechatAppId = "WX_APP_ID_57",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "角色",
                updateTime = "2024-08-20 11:46:40",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/8386906518_1724125581610.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_20/5666867316_1724125587363.mp4",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_20/6191194297_1724125584761.jpg",
                imgVertical = "https://media.example/market_develop/images/2024_8_20/0304923097_1724125591411.jpg",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 58,
                gameName = "天天斗地主真人版",
                gameDesc = "超级炸弹！八宝牌！玩法多样，主播力荐！",
                gameId = "GH_ORIGINAL_ID_58",
                wechatAppId = "WX_APP_ID_58",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "棋牌",
                updateTime = "2024-08-20 11:55:49",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/1674899739_1724126138629.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_20/1445873095_1724126142764.mp4",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_20/3003645398_1724126140734.jpg",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 59,
                gameName = "阴阳劫",
                gameDesc = "阴阳交织，捉鬼缉邪，护人间一世太平。",
                gameId = "GH_ORIGINAL_ID_59",
                wechatAppId = "WX_APP_ID_59",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "角色",
                updateTime = "2024-08-20 11:57:18",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/6018736306_1724126231176.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 60,
                gameName = "小鸡舰队出击",
                gameDesc = "超休闲Roguelike割草游戏",
                gameId = "GH_ORIGINAL_ID_60",
                wechatAppId = "WX_APP_ID_60",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-20 13:43:15",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/7874272421_1724132586393.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_20/7393879518_1724132590887.mp4",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_20/7694543113_1724132588650.jpg",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 61,
                gameName = "躺平发育",
                gameDesc = "门不倒，人不跑，看看你能撑几秒？",
                gameId = "GH_ORIGINAL_ID_61",
                wechatAppId = "WX_APP_ID_61",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-20 13:44:20",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/7015988576_1724132652872.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 62,
                gameName = "吃碰消消消",
                gameDesc = "经典麻将吃碰消消消，快来一起玩麻将爱消除小游戏欢乐消消消吧！",
                gameId = "GH_ORIGINAL_ID_62",
                wechatAppId = "WX_APP_ID_62",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-20 13:46:04",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/7560118612_1724132758331.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "https://media.example/market_develop/images/2024_8_20/9130520385_1724132760349.jpg",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 63,
                gameName = "快点躲起来",
                gameDesc = "密室出逃！速来！看看你是不是逃脱天才！",
                gameId = "GH_ORIGINAL_ID_63",
                wechatAppId = "WX_APP_ID_63",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-20 13:47:42",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/4902891319_1724132855022.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "https://media.example/market_develop/images/2024_8_20/0433371808_1724132859002.jpg",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 64,
                gameName = "改装大作战",
                gameDesc = "改造属于你的小房间！",
                gameId = "GH_ORIGINAL_ID_64",
                wechatAppId = "WX_APP_ID_64",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-20 13:49:13",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/6514091269_1724132928018.png",
                videoHorizontal = "",
                imgHorizontal = "",
                imgVertical = "https://media.example/market_develop/images/2024_8_20/9167597626_1724132931044.jpg",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 65,
                gameName = "微乐斗地主",
                gameDesc = "全国扑克玩法合集，规则正宗免房卡",
                gameId = "GH_ORIGINAL_ID_65",
                wechatAppId = "WX_APP_ID_65",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "棋牌",
                updateTime = "2024-08-20 13:51:44",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/9756117713_1724133091793.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_20/1807899202_1724133096641.mp4",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_20/0740464932_1724133094552.jpg",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 66,
                gameName = "超级求生",
                gameDesc = "超级求生，无限合成",
                gameId = "GH_ORIGINAL_ID_66",
                wechatAppId = "WX_APP_ID_66",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "休闲",
                updateTime = "2024-08-20 13:54:31",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/1305065293_1724133234524.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_20/8858546887_1724133238901.mp4",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_20/4733002735_1724133236792.jpg",
                imgVertical = "https://media.example/market_develop/images/2024_8_20/0501453388_1724133241333.jpg",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 67,
                gameName = "微乐捉鸡麻将",
                gameDesc = "正宗贵州麻将合集，免房卡，亲友都在玩",
                gameId = "GH_ORIGINAL_ID_67",
                wechatAppId = "WX_APP_ID_67",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "棋牌",
                updateTime = "2024-08-20 13:56:33",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/0951380684_1724133364547.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_20/0498980922_1724133373052.mp4",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_20/6152368230_1724133370802.jpg",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 68,
                gameName = "山海经异兽录",
                gameDesc = "远古神话，开拓洪荒世界！",
                gameId = "GH_ORIGINAL_ID_68",
                wechatAppId = "WX_APP_ID_68",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "角色",
                updateTime = "2024-08-20 13:59:55",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/4325152635_1724133584555.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_20/4295886290_1724133589241.mp4",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_20/6213691222_1724133586956.jpg",
                imgVertical = "",
                videoVertical = "",
                score = 4
            ),
            GameData(
                id = 69,
                gameName = "微乐四川麻将",
                gameDesc = "正宗四川麻将合集，免房卡，亲友都在玩",
                gameId = "GH_ORIGINAL_ID_69",
                wechatAppId = "WX_APP_ID_69",
                paramsCps = "?wxgamepro=CpsCBgAAoXkpQY8ojoZ65M-v",
                paramsOps = "",
                type = "棋牌",
                updateTime = "2024-08-20 14:01:49",
                gameIcon = "https://media.example/market_develop/images/2024_8_20/0867118709_1724133685214.png",
                videoHorizontal = "https://media.example/market_develop/images/2024_8_20/3957087448_1724133690893.mp4",
                imgHorizontal = "https://media.example/market_develop/images/2024_8_20/9748112569_1724133687967.jpg",
                imgVertical = "",
                videoVertical = "",
                score = 4
            )
        )
    }
    
    /**
     * 根据评分筛选游戏
     */
    fun getGamesByScore(minScore: Int): List<GameData> {
        // Keeps records whose score is at least minScore, so the bound is inclusive. Every record
        // has score 4, so any minScore of 4 or less returns all 38 games, zero and negative values
        // included. Any minScore of 5 or more returns an empty list, not null. The result depends
        // entirely on the literal scores in getSampleGameData, so a new score there changes these
        // cut-offs.
        return getSampleGameData().filter { it.score >= minScore }
    }
    
    /**
     * 根据游戏类型筛选游戏
     */
    fun getGamesByType(type: String): List<GameData> {
        // Matches type with exact, case-sensitive string equality and does not split comma-joined
        // labels. For example, "棋牌" returns ids 45, 58, 65, 67 and 69, which is five games. "竞技"
        // returns only id 44, because id 42 stores "竞技,枪战" and that whole string must be passed to
        // match it. An empty or unknown type returns an empty list.
        return getSampleGameData().filter { it.type == type }
    }
    
    /**
     * 搜索游戏（名称或描述，忽略大小写）
     */
    fun searchGames(query: String): List<GameData> {
        // A record is kept when the query appears anywhere in its name or its description, and
        // each record is tested once, so a game that matches in both fields still appears only
        // once. An empty query is contained in every string, so it returns all 38 games. For
        // example, "麻将" matches ids 45, 67 and 69 by name and id 62 by description only, which
        // gives four results in id order.
        return getSampleGameData().filter { 
            // The description is checked only when the name fails to match, because || stops at
            // the first true result. ignoreCase matters only for Latin letters, since the Chinese
            // text has no case. For example, "hd" finds id 53 through its name and "roguelike"
            // finds id 60 through its description.
            it.gameName.contains(query, ignoreCase = true) || 
            it.gameDesc.contains(query, ignoreCase = true)
        }
    }
}
