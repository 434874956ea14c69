/*
 * Room database over three entity tables; getDatabase builds one shared instance on first use and
 * returns that same instance afterwards.
 */
package com.fenbeno.gamecenter.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * 游戏中心本地数据库：推荐模块缓存、登录用户、首页模块配置
 */
@Database(
    entities = [RecommendModuleEntity::class, UserEntity::class, HomeModuleConfigEntity::class],
    version = 1,
    exportSchema = false
)
abstract class GameCenterDatabase : RoomDatabase() {

    abstract fun recommendDao(): RecommendDao

    abstract fun userDao(): UserDao

    abstract fun homeModuleConfigDao(): HomeModuleConfigDao

    companion object {
        @Volatile
        private var INSTANCE: GameCenterDatabase? = null

        fun getDatabase(context: Context): GameCenterDatabase {
            // The fast path reads the volatile field without locking, and the second check inside
            // synchronized keeps two threads from both building a database.
            return INSTANCE ?: synchronized(this) {
                // The application context avoids holding an Activity. With destructive fallback, a
                // version change that has no migration drops and recreates the tables, and their
                // stored rows are lost.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    GameCenterDatabase::class.java,
                    "game_center_database"
                ).fallbackToDestructiveMigration(true).build().also { INSTANCE = it }
            }
        }
    }
}
