/*
 * Room access to the recommend_modules table. Lists come newest updateTime first, either once or
 * as a Flow that emits again whenever the table changes. Single and batch lookups are keyed by
 * resId. Inserts overwrite rows that share a resId.
 */
package com.fenbeno.gamecenter.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface RecommendDao {
    @Query("SELECT * FROM recommend_modules ORDER BY updateTime DESC")
    suspend fun getAllModules(): List<RecommendModuleEntity>

    @Query("SELECT * FROM recommend_modules WHERE resId = :resId")
    suspend fun getModule(resId: String): RecommendModuleEntity?

    @Query("SELECT * FROM recommend_modules ORDER BY updateTime DESC")
    fun getAllModulesFlow(): Flow<List<RecommendModuleEntity>>

    @Query("SELECT * FROM recommend_modules WHERE resId IN (:resIds)")
    suspend fun getModules(resIds: List<String>): List<RecommendModuleEntity>

    /**
     * REPLACE deletes the conflicting row and inserts the new one, so a module saved again under
     * an existing resId is overwritten entirely, updateTime included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertModules(modules: List<RecommendModuleEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertModule(module: RecommendModuleEntity)

    @Query("DELETE FROM recommend_modules")
    suspend fun clearAllModules()

    @Query("DELETE FROM recommend_modules WHERE resId = :resId")
    suspend fun deleteModule(resId: String)

    /**
     * Removes rows strictly older than the cutoff in milliseconds; with a cutoff of now minus
     * 3600000, modules saved more than an hour ago are deleted.
     */
    @Query("DELETE FROM recommend_modules WHERE updateTime < :expireTime")
    suspend fun deleteExpiredModules(expireTime: Long)

    @Query("SELECT COUNT(*) FROM recommend_modules")
    suspend fun getModuleCount(): Int
}
