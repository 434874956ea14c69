/*
 * Stores and reads UserEntity rows of the user table through a RoomDatabase. Each method runs its
 * SQL inside performSuspending, which supplies the connection. insertUser and clearUser ask for a
 * writable connection inside a transaction. getUser asks for a read-only connection without a
 * transaction. insertUser passes the entity to an insert adapter that binds its thirteen fields to
 * an INSERT OR REPLACE statement, clearUser deletes every row, and getUser turns the first row of
 * a full-table SELECT back into a UserEntity, or returns null when the table is empty.
 */
package com.fenbeno.gamecenter.data.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "REDUNDANT_PROJECTION")
public class UserDao_Impl(
  private val __db: RoomDatabase,
) : UserDao {
  /**
   * Because the statement uses OR REPLACE, inserting a row whose uniqueID already exists
   * overwrites that row, so two inserts with uniqueID 1 leave one row that holds the second
   * entity's values.
   */
  private val __insertAdapterOfUserEntity: EntityInsertAdapter<UserEntity> = object :
      EntityInsertAdapter<UserEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user` (`accountID`,`aliOpenID`,`displayName`,`displayNameFlag`,`email`,`headPictureUrl`,`hwOpenID`,`id`,`openID`,`orderCnt`,`phnOpenID`,`wxOpenID`,`uniqueID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Binding is by 1-based position, so each index must match the column's place in the column
    // list above, for example accountID is 1 and uniqueID is 13. A null string is bound as SQL
    // NULL, and the Int fields are widened with toLong because integers are bound as Long.
    protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
      val _tmpaccountID: String? = entity.accountID
      if (_tmpaccountID == null) {
        statement.bindNull(1)
      } else {
        statement.bindText(1, _tmpaccountID)
      }
      val _tmpaliOpenID: String? = entity.aliOpenID
      if (_tmpaliOpenID == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpaliOpenID)
      }
      val _tmpdisplayName: String? = entity.displayName
      if (_tmpdisplayName == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpdisplayName)
      }
      statement.bindLong(4, entity.displayNameFlag.toLong())
      val _tmpemail: String? = entity.email
      if (_tmpemail == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpemail)
      }
      val _tmpheadPictureUrl: String? = entity.headPictureUrl
      if (_tmpheadPictureUrl == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpheadPictureUrl)
      }
      val _tmphwOpenID: String? = entity.hwOpenID
      if (_tmphwOpenID == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmphwOpenID)
      }
      statement.bindLong(8, entity.id.toLong())
      val _tmpopenID: String? = entity.openID
      if (_tmpopenID == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpopenID)
      }
      statement.bindLong(10, entity.orderCnt.toLong())
      val _tmpphnOpenID: String? = entity.phnOpenID
      if (_tmpphnOpenID == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpphnOpenID)
      }
      val _tmpwxOpenID: String? = entity.wxOpenID
      if (_tmpwxOpenID == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpwxOpenID)
      }
      statement.bindLong(13, entity.uniqueID.toLong())
    }
  }

  /**
   * The false and true arguments ask for a writable connection and a transaction around the
   * adapter's insert.
   */
  public override suspend fun insertUser(user: UserEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfUserEntity.insert(_connection, user)
  }

  public override suspend fun clearUser() {
    val _sql: String = "DELETE FROM user"
    // One step runs the DELETE, which has no WHERE clause and so removes every row. The finally
    // block closes the statement even when step throws.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getUser(): UserEntity? {
    val _sql: String = "SELECT * FROM user"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name, so the order in which SELECT * returns them does not matter.
        // A missing column makes getColumnIndexOrThrow throw before any row is read.
        val _columnIndexOfAccountID: Int = getColumnIndexOrThrow(_stmt, "accountID")
        val _columnIndexOfAliOpenID: Int = getColumnIndexOrThrow(_stmt, "aliOpenID")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _columnIndexOfDisplayNameFlag: Int = getColumnIndexOrThrow(_stmt, "displayNameFlag")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfHeadPictureUrl: Int = getColumnIndexOrThrow(_stmt, "headPictureUrl")
        val _columnIndexOfHwOpenID: Int = getColumnIndexOrThrow(_stmt, "hwOpenID")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOpenID: Int = getColumnIndexOrThrow(_stmt, "openID")
        val _columnIndexOfOrderCnt: Int = getColumnIndexOrThrow(_stmt, "orderCnt")
        val _columnIndexOfPhnOpenID: Int = getColumnIndexOrThrow(_stmt, "phnOpenID")
        val _columnIndexOfWxOpenID: Int = getColumnIndexOrThrow(_stmt, "wxOpenID")
        val _columnIndexOfUniqueID: Int = getColumnIndexOrThrow(_stmt, "uniqueID")
        // Only one step is taken, so when the table holds several rows only the first one returned
        // is mapped and the rest are ignored. If step returns false, the table is empty and the
        // result is null.
        val _result: UserEntity?
        if (_stmt.step()) {
          // Each nullable text column is checked with isNull first, so an SQL NULL becomes a
          // Kotlin null instead of being read as text.
          val _tmpaccountID: String?
          if (_stmt.isNull(_columnIndexOfAccountID)) {
            _tmpaccountID = null
          } else {
            _tmpaccountID = _stmt.getText(_columnIndexOfAccountID)
          }
          val _tmpaliOpenID: String?
          if (_stmt.isNull(_columnIndexOfAliOpenID)) {
            _tmpaliOpenID = null
          } else {
            _tmpaliOpenID = _stmt.getText(_columnIndexOfAliOpenID)
          }
          val _tmpdisplayName: String?
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpdisplayName = null
          } else {
            _tmpdisplayName = _stmt.getText(_columnIndexOfDisplayName)
          }
          // The non-null Int fields are read as Long and narrowed with toInt, the reverse of the
          // widening done in bind.
          val _tmpdisplayNameFlag: Int
          _tmpdisplayNameFlag = _stmt.getLong(_columnIndexOfDisplayNameFlag).toInt()
          val _tmpemail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpemail = null
          } else {
            _tmpemail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpheadPictureUrl: String?
          if (_stmt.isNull(_columnIndexOfHeadPictureUrl)) {
            _tmpheadPictureUrl = null
          } else {
            _tmpheadPictureUrl = _stmt.getText(_columnIndexOfHeadPictureUrl)
          }
          val _tmphwOpenID: String?
          if (_stmt.isNull(_columnIndexOfHwOpenID)) {
            _tmphwOpenID = null
          } else {
            _tmphwOpenID = _stmt.getText(_columnIndexOfHwOpenID)
          }
          val _tmpid: Int
          _tmpid = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpopenID: String?
          if (_stmt.isNull(_columnIndexOfOpenID)) {
            _tmpopenID = null
          } else {
            _tmpopenID = _stmt.getText(_columnIndexOfOpenID)
          }
          val _tmporderCnt: Int
          _tmporderCnt = _stmt.getLong(_columnIndexOfOrderCnt).toInt()
          val _tmpphnOpenID: String?
          if (_stmt.isNull(_columnIndexOfPhnOpenID)) {
            _tmpphnOpenID = null
          } else {
            _tmpphnOpenID = _stmt.getText(_columnIndexOfPhnOpenID)
          }
          val _tmpwxOpenID: String?
          if (_stmt.isNull(_columnIndexOfWxOpenID)) {
            _tmpwxOpenID = null
          } else {
            _tmpwxOpenID = _stmt.getText(_columnIndexOfWxOpenID)
          }
          val _tmpuniqueID: Int
          _tmpuniqueID = _stmt.getLong(_columnIndexOfUniqueID).toInt()
          // The arguments are positional, so they must follow the order of UserEntity's
          // constructor, from accountID first to uniqueID last.
          _result =
              UserEntity(_tmpaccountID,_tmpaliOpenID,_tmpdisplayName,_tmpdisplayNameFlag,_tmpemail,_tmpheadPictureUrl,_tmphwOpenID,_tmpid,_tmpopenID,_tmporderCnt,_tmpphnOpenID,_tmpwxOpenID,_tmpuniqueID)
        } else {
          _result = null
        }
        // The labelled return leaves only the lambda; performSuspending then hands the value back
        // as getUser's result, and the finally block still closes the statement.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column is a String or an Int, which the statements bind and
     * read directly without a converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
