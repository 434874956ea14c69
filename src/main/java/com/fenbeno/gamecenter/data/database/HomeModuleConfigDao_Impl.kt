package com.fenbeno.gamecenter.data.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:trailing-comma-on-call-site")
@Generated(value = ["androidx.room.RoomProcessor"])
internal class HomeModuleConfigDao_Impl(
  __db: RoomDatabase,
) : HomeModuleConfigDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfHomeModuleConfigEntity: EntityInsertAdapter<HomeModuleConfigEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfHomeModuleConfigEntity = object : EntityInsertAdapter<HomeModuleConfigEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `home_module_config` (`moduleOrder`,`updateTime`,`id`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HomeModuleConfigEntity) {
        statement.bindText(1, entity.moduleOrder)
        statement.bindLong(2, entity.updateTime)
        statement.bindLong(3, entity.id.toLong())
      }
    }
  }

  public override suspend fun insertConfig(config: HomeModuleConfigEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHomeModuleConfigEntity.insert(_connection, config)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
