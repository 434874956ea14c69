package com.fenbeno.gamecenter.data.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.fenbeno.gamecenter.data.model.CateRes
import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.data.model.SonRes
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:trailing-comma-on-call-site")
@Generated(value = ["androidx.room.RoomProcessor"])
internal class RecommendDao_Impl(
  __db: RoomDatabase,
) : RecommendDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfRecommendModuleEntity: EntityInsertAdapter<RecommendModuleEntity>

  private val __gameListConverter: GameListConverter = GameListConverter()

  private val __intListConverter: IntListConverter = IntListConverter()

  private val __sonResListConverter: SonResListConverter = SonResListConverter()

  private val __cateResListConverter: CateResListConverter = CateResListConverter()

  init {
    this.__db = __db
    this.__insertAdapterOfRecommendModuleEntity = object : EntityInsertAdapter<RecommendModuleEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `recommend_modules` (`resId`,`resIcon`,`resName`,`desc`,`appKey`,`isMore`,`quaMarkIcon`,`hotImage`,`total`,`row`,`rowNum`,`categoryType`,`gameList`,`gameCategory`,`sonRes`,`cateRes`,`moduleType`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecommendModuleEntity) {
        statement.bindText(1, entity.resId)
        statement.bindText(2, entity.resIcon)
        statement.bindText(3, entity.resName)
        statement.bindText(4, entity.desc)
        val _tmpAppKey: String? = entity.appKey
        if (_tmpAppKey == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpAppKey)
        }
        statement.bindLong(6, entity.isMore.toLong())
        statement.bindText(7, entity.quaMarkIcon)
        statement.bindText(8, entity.hotImage)
        statement.bindLong(9, entity.total.toLong())
        statement.bindLong(10, entity.row.toLong())
        statement.bindLong(11, entity.rowNum.toLong())
        statement.bindLong(12, entity.categoryType.toLong())
        statement.bindText(13, __gameListConverter.fromGameList(entity.gameList))
        val _tmp: String? = __intListConverter.fromIntList(entity.gameCategory)
        if (_tmp == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp)
        }
        val _tmp_1: String? = __sonResListConverter.fromSonResList(entity.sonRes)
        if (_tmp_1 == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmp_1)
        }
        val _tmp_2: String? = __cateResListConverter.fromCateResList(entity.cateRes)
        if (_tmp_2 == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmp_2)
        }
        statement.bindText(17, entity.moduleType)
        statement.bindLong(18, entity.updateTime)
      }
    }
  }

  public override suspend fun insertModule(module: RecommendModuleEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecommendModuleEntity.insert(_connection, module)
  }

  public override suspend fun insertModules(modules: List<RecommendModuleEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecommendModuleEntity.insert(_connection, modules)
  }

  public override suspend fun getModule(resId: String): RecommendModuleEntity? {
    val _sql: String = "SELECT * FROM recommend_modules WHERE resId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, resId)
        val _columnIndexOfResId: Int = getColumnIndexOrThrow(_stmt, "resId")
        val _columnIndexOfResIcon: Int = getColumnIndexOrThrow(_stmt, "resIcon")
        val _columnIndexOfResName: Int = getColumnIndexOrThrow(_stmt, "resName")
        val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
        val _columnIndexOfAppKey: Int = getColumnIndexOrThrow(_stmt, "appKey")
        val _columnIndexOfIsMore: Int = getColumnIndexOrThrow(_stmt, "isMore")
        val _columnIndexOfQuaMarkIcon: Int = getColumnIndexOrThrow(_stmt, "quaMarkIcon")
        val _columnIndexOfHotImage: Int = getColumnIndexOrThrow(_stmt, "hotImage")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
        val _columnIndexOfRow: Int = getColumnIndexOrThrow(_stmt, "row")
        val _columnIndexOfRowNum: Int = getColumnIndexOrThrow(_stmt, "rowNum")
        val _columnIndexOfCategoryType: Int = getColumnIndexOrThrow(_stmt, "categoryType")
        val _columnIndexOfGameList: Int = getColumnIndexOrThrow(_stmt, "gameList")
        val _columnIndexOfGameCategory: Int = getColumnIndexOrThrow(_stmt, "gameCategory")
        val _columnIndexOfSonRes: Int = getColumnIndexOrThrow(_stmt, "sonRes")
        val _columnIndexOfCateRes: Int = getColumnIndexOrThrow(_stmt, "cateRes")
        val _columnIndexOfModuleType: Int = getColumnIndexOrThrow(_stmt, "moduleType")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: RecommendModuleEntity?
        if (_stmt.step()) {
          val _tmpResId: String
          _tmpResId = _stmt.getText(_columnIndexOfResId)
          val _tmpResIcon: String
          _tmpResIcon = _stmt.getText(_columnIndexOfResIcon)
          val _tmpResName: String
          _tmpResName = _stmt.getText(_columnIndexOfResName)
          val _tmpDesc: String
          _tmpDesc = _stmt.getText(_columnIndexOfDesc)
          val _tmpAppKey: String?
          if (_stmt.isNull(_columnIndexOfAppKey)) {
            _tmpAppKey = null
          } else {
            _tmpAppKey = _stmt.getText(_columnIndexOfAppKey)
          }
          val _tmpIsMore: Int
          _tmpIsMore = _stmt.getLong(_columnIndexOfIsMore).toInt()
          val _tmpQuaMarkIcon: String
          _tmpQuaMarkIcon = _stmt.getText(_columnIndexOfQuaMarkIcon)
          val _tmpHotImage: String
          _tmpHotImage = _stmt.getText(_columnIndexOfHotImage)
          val _tmpTotal: Int
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal).toInt()
          val _tmpRow: Int
          _tmpRow = _stmt.getLong(_columnIndexOfRow).toInt()
          val _tmpRowNum: Int
          _tmpRowNum = _stmt.getLong(_columnIndexOfRowNum).toInt()
          val _tmpCategoryType: Int
          _tmpCategoryType = _stmt.getLong(_columnIndexOfCategoryType).toInt()
          val _tmpGameList: List<GameItem>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfGameList)
          _tmpGameList = __gameListConverter.toGameList(_tmp)
          val _tmpGameCategory: List<Int>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfGameCategory)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfGameCategory)
          }
          _tmpGameCategory = __intListConverter.toIntList(_tmp_1)
          val _tmpSonRes: List<SonRes>?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfSonRes)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfSonRes)
          }
          _tmpSonRes = __sonResListConverter.toSonResList(_tmp_2)
          val _tmpCateRes: List<CateRes>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCateRes)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCateRes)
          }
          _tmpCateRes = __cateResListConverter.toCateResList(_tmp_3)
          val _tmpModuleType: String
          _tmpModuleType = _stmt.getText(_columnIndexOfModuleType)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _result = RecommendModuleEntity(_tmpResId,_tmpResIcon,_tmpResName,_tmpDesc,_tmpAppKey,_tmpIsMore,_tmpQuaMarkIcon,_tmpHotImage,_tmpTotal,_tmpRow,_tmpRowNum,_tmpCategoryType,_tmpGameList,_tmpGameCategory,_tmpSonRes,_tmpCateRes,_tmpModuleType,_tmpUpdateTime)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getModules(resIds: List<String>): List<RecommendModuleEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM recommend_modules WHERE resId IN (")
    val _inputSize: Int = resIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in resIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfResId: Int = getColumnIndexOrThrow(_stmt, "resId")
        val _columnIndexOfResIcon: Int = getColumnIndexOrThrow(_stmt, "resIcon")
        val _columnIndexOfResName: Int = getColumnIndexOrThrow(_stmt, "resName")
        val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
        val _columnIndexOfAppKey: Int = getColumnIndexOrThrow(_stmt, "appKey")
        val _columnIndexOfIsMore: Int = getColumnIndexOrThrow(_stmt, "isMore")
        val _columnIndexOfQuaMarkIcon: Int = getColumnIndexOrThrow(_stmt, "quaMarkIcon")
        val _columnIndexOfHotImage: Int = getColumnIndexOrThrow(_stmt, "hotImage")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
        val _columnIndexOfRow: Int = getColumnIndexOrThrow(_stmt, "row")
        val _columnIndexOfRowNum: Int = getColumnIndexOrThrow(_stmt, "rowNum")
        val _columnIndexOfCategoryType: Int = getColumnIndexOrThrow(_stmt, "categoryType")
        val _columnIndexOfGameList: Int = getColumnIndexOrThrow(_stmt, "gameList")
        val _columnIndexOfGameCategory: Int = getColumnIndexOrThrow(_stmt, "gameCategory")
        val _columnIndexOfSonRes: Int = getColumnIndexOrThrow(_stmt, "sonRes")
        val _columnIndexOfCateRes: Int = getColumnIndexOrThrow(_stmt, "cateRes")
        val _columnIndexOfModuleType: Int = getColumnIndexOrThrow(_stmt, "moduleType")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: MutableList<RecommendModuleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: RecommendModuleEntity
          val _tmpResId: String
          _tmpResId = _stmt.getText(_columnIndexOfResId)
          val _tmpResIcon: String
          _tmpResIcon = _stmt.getText(_columnIndexOfResIcon)
          val _tmpResName: String
          _tmpResName = _stmt.getText(_columnIndexOfResName)
          val _tmpDesc: String
          _tmpDesc = _stmt.getText(_columnIndexOfDesc)
          val _tmpAppKey: String?
          if (_stmt.isNull(_columnIndexOfAppKey)) {
            _tmpAppKey = null
          } else {
            _tmpAppKey = _stmt.getText(_columnIndexOfAppKey)
          }
          val _tmpIsMore: Int
          _tmpIsMore = _stmt.getLong(_columnIndexOfIsMore).toInt()
          val _tmpQuaMarkIcon: String
          _tmpQuaMarkIcon = _stmt.getText(_columnIndexOfQuaMarkIcon)
          val _tmpHotImage: String
          _tmpHotImage = _stmt.getText(_columnIndexOfHotImage)
          val _tmpTotal: Int
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal).toInt()
          val _tmpRow: Int
          _tmpRow = _stmt.getLong(_columnIndexOfRow).toInt()
          val _tmpRowNum: Int
          _tmpRowNum = _stmt.getLong(_columnIndexOfRowNum).toInt()
          val _tmpCategoryType: Int
          _tmpCategoryType = _stmt.getLong(_columnIndexOfCategoryType).toInt()
          val _tmpGameList: List<GameItem>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfGameList)
          _tmpGameList = __gameListConverter.toGameList(_tmp)
          val _tmpGameCategory: List<Int>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfGameCategory)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfGameCategory)
          }
          _tmpGameCategory = __intListConverter.toIntList(_tmp_1)
          val _tmpSonRes: List<SonRes>?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfSonRes)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfSonRes)
          }
          _tmpSonRes = __sonResListConverter.toSonResList(_tmp_2)
          val _tmpCateRes: List<CateRes>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCateRes)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCateRes)
          }
          _tmpCateRes = __cateResListConverter.toCateResList(_tmp_3)
          val _tmpModuleType: String
          _tmpModuleType = _stmt.getText(_columnIndexOfModuleType)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _item_1 = RecommendModuleEntity(_tmpResId,_tmpResIcon,_tmpResName,_tmpDesc,_tmpAppKey,_tmpIsMore,_tmpQuaMarkIcon,_tmpHotImage,_tmpTotal,_tmpRow,_tmpRowNum,_tmpCategoryType,_tmpGameList,_tmpGameCategory,_tmpSonRes,_tmpCateRes,_tmpModuleType,_tmpUpdateTime)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllModules(): List<RecommendModuleEntity> {
    val _sql: String = "SELECT * FROM recommend_modules ORDER BY updateTime DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfResId: Int = getColumnIndexOrThrow(_stmt, "resId")
        val _columnIndexOfResIcon: Int = getColumnIndexOrThrow(_stmt, "resIcon")
        val _columnIndexOfResName: Int = getColumnIndexOrThrow(_stmt, "resName")
        val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
        val _columnIndexOfAppKey: Int = getColumnIndexOrThrow(_stmt, "appKey")
        val _columnIndexOfIsMore: Int = getColumnIndexOrThrow(_stmt, "isMore")
        val _columnIndexOfQuaMarkIcon: Int = getColumnIndexOrThrow(_stmt, "quaMarkIcon")
        val _columnIndexOfHotImage: Int = getColumnIndexOrThrow(_stmt, "hotImage")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
        val _columnIndexOfRow: Int = getColumnIndexOrThrow(_stmt, "row")
        val _columnIndexOfRowNum: Int = getColumnIndexOrThrow(_stmt, "rowNum")
        val _columnIndexOfCategoryType: Int = getColumnIndexOrThrow(_stmt, "categoryType")
        val _columnIndexOfGameList: Int = getColumnIndexOrThrow(_stmt, "gameList")
        val _columnIndexOfGameCategory: Int = getColumnIndexOrThrow(_stmt, "gameCategory")
        val _columnIndexOfSonRes: Int = getColumnIndexOrThrow(_stmt, "sonRes")
        val _columnIndexOfCateRes: Int = getColumnIndexOrThrow(_stmt, "cateRes")
        val _columnIndexOfModuleType: Int = getColumnIndexOrThrow(_stmt, "moduleType")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: MutableList<RecommendModuleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecommendModuleEntity
          val _tmpResId: String
          _tmpResId = _stmt.getText(_columnIndexOfResId)
          val _tmpResIcon: String
          _tmpResIcon = _stmt.getText(_columnIndexOfResIcon)
          val _tmpResName: String
          _tmpResName = _stmt.getText(_columnIndexOfResName)
          val _tmpDesc: String
          _tmpDesc = _stmt.getText(_columnIndexOfDesc)
          val _tmpAppKey: String?
          if (_stmt.isNull(_columnIndexOfAppKey)) {
            _tmpAppKey = null
          } else {
            _tmpAppKey = _stmt.getText(_columnIndexOfAppKey)
          }
          val _tmpIsMore: Int
          _tmpIsMore = _stmt.getLong(_columnIndexOfIsMore).toInt()
          val _tmpQuaMarkIcon: String
          _tmpQuaMarkIcon = _stmt.getText(_columnIndexOfQuaMarkIcon)
          val _tmpHotImage: String
          _tmpHotImage = _stmt.getText(_columnIndexOfHotImage)
          val _tmpTotal: Int
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal).toInt()
          val _tmpRow: Int
          _tmpRow = _stmt.getLong(_columnIndexOfRow).toInt()
          val _tmpRowNum: Int
          _tmpRowNum = _stmt.getLong(_columnIndexOfRowNum).toInt()
          val _tmpCategoryType: Int
          _tmpCategoryType = _stmt.getLong(_columnIndexOfCategoryType).toInt()
          val _tmpGameList: List<GameItem>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfGameList)
          _tmpGameList = __gameListConverter.toGameList(_tmp)
          val _tmpGameCategory: List<Int>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfGameCategory)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfGameCategory)
          }
          _tmpGameCategory = __intListConverter.toIntList(_tmp_1)
          val _tmpSonRes: List<SonRes>?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfSonRes)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfSonRes)
          }
          _tmpSonRes = __sonResListConverter.toSonResList(_tmp_2)
          val _tmpCateRes: List<CateRes>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCateRes)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCateRes)
          }
          _tmpCateRes = __cateResListConverter.toCateResList(_tmp_3)
          val _tmpModuleType: String
          _tmpModuleType = _stmt.getText(_columnIndexOfModuleType)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _item = RecommendModuleEntity(_tmpResId,_tmpResIcon,_tmpResName,_tmpDesc,_tmpAppKey,_tmpIsMore,_tmpQuaMarkIcon,_tmpHotImage,_tmpTotal,_tmpRow,_tmpRowNum,_tmpCategoryType,_tmpGameList,_tmpGameCategory,_tmpSonRes,_tmpCateRes,_tmpModuleType,_tmpUpdateTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllModulesFlow(): Flow<List<RecommendModuleEntity>> {
    val _sql: String = "SELECT * FROM recommend_modules ORDER BY updateTime DESC"
    return createFlow(__db, false, arrayOf("recommend_modules")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfResId: Int = getColumnIndexOrThrow(_stmt, "resId")
        val _columnIndexOfResIcon: Int = getColumnIndexOrThrow(_stmt, "resIcon")
        val _columnIndexOfResName: Int = getColumnIndexOrThrow(_stmt, "resName")
        val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
        val _columnIndexOfAppKey: Int = getColumnIndexOrThrow(_stmt, "appKey")
        val _columnIndexOfIsMore: Int = getColumnIndexOrThrow(_stmt, "isMore")
        val _columnIndexOfQuaMarkIcon: Int = getColumnIndexOrThrow(_stmt, "quaMarkIcon")
        val _columnIndexOfHotImage: Int = getColumnIndexOrThrow(_stmt, "hotImage")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
        val _columnIndexOfRow: Int = getColumnIndexOrThrow(_stmt, "row")
        val _columnIndexOfRowNum: Int = getColumnIndexOrThrow(_stmt, "rowNum")
        val _columnIndexOfCategoryType: Int = getColumnIndexOrThrow(_stmt, "categoryType")
        val _columnIndexOfGameList: Int = getColumnIndexOrThrow(_stmt, "gameList")
        val _columnIndexOfGameCategory: Int = getColumnIndexOrThrow(_stmt, "gameCategory")
        val _columnIndexOfSonRes: Int = getColumnIndexOrThrow(_stmt, "sonRes")
        val _columnIndexOfCateRes: Int = getColumnIndexOrThrow(_stmt, "cateRes")
        val _columnIndexOfModuleType: Int = getColumnIndexOrThrow(_stmt, "moduleType")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: MutableList<RecommendModuleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecommendModuleEntity
          val _tmpResId: String
          _tmpResId = _stmt.getText(_columnIndexOfResId)
          val _tmpResIcon: String
          _tmpResIcon = _stmt.getText(_columnIndexOfResIcon)
          val _tmpResName: String
          _tmpResName = _stmt.getText(_columnIndexOfResName)
          val _tmpDesc: String
          _tmpDesc = _stmt.getText(_columnIndexOfDesc)
          val _tmpAppKey: String?
          if (_stmt.isNull(_columnIndexOfAppKey)) {
            _tmpAppKey = null
          } else {
            _tmpAppKey = _stmt.getText(_columnIndexOfAppKey)
          }
          val _tmpIsMore: Int
          _tmpIsMore = _stmt.getLong(_columnIndexOfIsMore).toInt()
          val _tmpQuaMarkIcon: String
          _tmpQuaMarkIcon = _stmt.getText(_columnIndexOfQuaMarkIcon)
          val _tmpHotImage: String
          _tmpHotImage = _stmt.getText(_columnIndexOfHotImage)
          val _tmpTotal: Int
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal).toInt()
          val _tmpRow: Int
          _tmpRow = _stmt.getLong(_columnIndexOfRow).toInt()
          val _tmpRowNum: Int
          _tmpRowNum = _stmt.getLong(_columnIndexOfRowNum).toInt()
          val _tmpCategoryType: Int
          _tmpCategoryType = _stmt.getLong(_columnIndexOfCategoryType).toInt()
          val _tmpGameList: List<GameItem>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfGameList)
          _tmpGameList = __gameListConverter.toGameList(_tmp)
          val _tmpGameCategory: List<Int>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfGameCategory)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfGameCategory)
          }
          _tmpGameCategory = __intListConverter.toIntList(_tmp_1)
          val _tmpSonRes: List<SonRes>?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfSonRes)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfSonRes)
          }
          _tmpSonRes = __sonResListConverter.toSonResList(_tmp_2)
          val _tmpCateRes: List<CateRes>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCateRes)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCateRes)
          }
          _tmpCateRes = __cateResListConverter.toCateResList(_tmp_3)
          val _tmpModuleType: String
          _tmpModuleType = _stmt.getText(_columnIndexOfModuleType)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _item = RecommendModuleEntity(_tmpResId,_tmpResIcon,_tmpResName,_tmpDesc,_tmpAppKey,_tmpIsMore,_tmpQuaMarkIcon,_tmpHotImage,_tmpTotal,_tmpRow,_tmpRowNum,_tmpCategoryType,_tmpGameList,_tmpGameCategory,_tmpSonRes,_tmpCateRes,_tmpModuleType,_tmpUpdateTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteModule(resId: String): Unit {
    val _sql: String = "DELETE FROM recommend_modules WHERE resId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, resId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteExpiredModules(expireTime: Long): Unit {
    val _sql: String = "DELETE FROM recommend_modules WHERE updateTime < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, expireTime)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearAllModules(): Unit {
    val _sql: String = "DELETE FROM recommend_modules"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getModuleCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM recommend_modules"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
