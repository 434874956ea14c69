package com.fenbeno.gamecenter.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import javax.`annotation`.processing.Generated
import kotlin.Lazy
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class GameCenterDatabase_Impl : GameCenterDatabase() {
  private val _recommendDao: Lazy<RecommendDao> = lazy {
    RecommendDao_Impl(this)
  }

  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  private val _homeModuleConfigDao: Lazy<HomeModuleConfigDao> = lazy {
    HomeModuleConfigDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "4f1c2a0d6b3e8e5f9a7c1d2b3e4f5a6b", "4f1c2a0d6b3e8e5f9a7c1d2b3e4f5a6b") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recommend_modules` (`resId` TEXT NOT NULL, `resIcon` TEXT NOT NULL, `resName` TEXT NOT NULL, `desc` TEXT NOT NULL, `appKey` TEXT, `isMore` INTEGER NOT NULL, `quaMarkIcon` TEXT NOT NULL, `hotImage` TEXT NOT NULL, `total` INTEGER NOT NULL, `row` INTEGER NOT NULL, `rowNum` INTEGER NOT NULL, `categoryType` INTEGER NOT NULL, `gameList` TEXT NOT NULL, `gameCategory` TEXT, `sonRes` TEXT, `cateRes` TEXT, `moduleType` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`resId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user` (`accountID` TEXT, `aliOpenID` TEXT, `displayName` TEXT, `displayNameFlag` INTEGER NOT NULL, `email` TEXT, `headPictureUrl` TEXT, `hwOpenID` TEXT, `id` INTEGER NOT NULL, `openID` TEXT, `orderCnt` INTEGER NOT NULL, `phnOpenID` TEXT, `wxOpenID` TEXT, `uniqueID` INTEGER NOT NULL, PRIMARY KEY(`uniqueID`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `home_module_config` (`moduleOrder` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f1c2a0d6b3e8e5f9a7c1d2b3e4f5a6b')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `recommend_modules`")
        connection.execSQL("DROP TABLE IF EXISTS `user`")
        connection.execSQL("DROP TABLE IF EXISTS `home_module_config`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult = RoomOpenDelegate.ValidationResult(true, null)
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "recommend_modules", "user", "home_module_config")
  }

  public override fun clearAllTables() {
    super.performClear(false, "recommend_modules", "user", "home_module_config")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(RecommendDao::class, RecommendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserDao::class, UserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HomeModuleConfigDao::class, HomeModuleConfigDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun recommendDao(): RecommendDao = _recommendDao.value

  public override fun userDao(): UserDao = _userDao.value

  public override fun homeModuleConfigDao(): HomeModuleConfigDao = _homeModuleConfigDao.value
}
