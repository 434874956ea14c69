/*
 * Room DAO whose single suspend insert replaces any existing row that has the same primary key.
 */
package com.fenbeno.gamecenter.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

@Dao
interface HomeModuleConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConfig(config: HomeModuleConfigEntity)
}
