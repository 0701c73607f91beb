/*
 * Stores chat messages in the SQLite table msgTab through Room and reads them back as MsgEntity
 * objects. The constructor ties one insertion adapter, one delete-by-id adapter and five reusable
 * write statements to a single RoomDatabase. Each write method binds its arguments into one of
 * these and runs it inside its own transaction, which is committed only if no exception is thrown.
 * Each shared statement is released in a finally block so later calls can reuse it. Each read
 * builds a pooled RoomSQLiteQuery and maps cursor rows column by column onto new MsgEntity
 * instances, turning SQL NULL into Java null. Every read closes its cursor and releases its query
 * even when mapping throws.
 */
package com.capgemini.app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.capgemini.app.db.entity.MsgEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements MsgDao on one RoomDatabase; apart from the statement wrappers built in the
 * constructor it keeps no state, so one instance can serve any number of calls.
 */
@SuppressWarnings("unchecked")
public final class MsgDao_Impl implements MsgDao {
  /**
   * Database that every adapter and shared statement is bound to; it also supplies the begin,
   * commit and end transaction calls used by each write method.
   */
  private final RoomDatabase __db;

  /**
   * Writes all twelve columns of a MsgEntity in one INSERT, with parameter positions fixed by the
   * column list in its query.
   */
  private final EntityInsertionAdapter<MsgEntity> __insertionAdapterOfMsgEntity;

  /**
   * Deletes a row using only the entity's id, so the entity's other fields do not affect which row
   * goes.
   */
  private final EntityDeletionOrUpdateAdapter<MsgEntity> __deletionAdapterOfMsgEntity;

  /**
   * Deletes every row whose chat_id is different from the bound value; see delAllOtherMsg for how
   * NULL behaves.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelAllOtherMsg;

  /**
   * Takes no parameters and empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelAllMsg;

  /**
   * Overwrites seven message columns of every row whose msg_uuid equals the eighth bound
   * parameter.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMsg;

  /**
   * Changes only msg_status, for rows matched by msg_uuid.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMsgStatus;

  /**
   * Changes only msg_content, and only for rows where both msg_id and chat_id match.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMsgGreetings;

  /**
   * Only supplies SQL text here; each shared statement is compiled when it is first acquired, so
   * building the DAO does not touch the database.
   */
  public MsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMsgEntity = new EntityInsertionAdapter<MsgEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite picks a new rowid when id is the
        // integer primary key: an entity with id 0 gets a fresh id, while id 5 is stored as 5. OR
        // ABORT makes a conflicting row, such as a duplicate id, throw instead of replacing the
        // existing one.
        return "INSERT OR ABORT INTO `msgTab` (`id`,`msg_name`,`msg_content`,`msg_direction`,`msg_time`,`msg_id`,`msg_type`,`msg_status`,`chat_token`,`chat_id`,`chatInstanceUrl`,`msg_uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MsgEntity value) {
        // Positions 1 to 12 must stay in the same order as the column list in createQuery. Each
        // String field is checked so that null goes to bindNull rather than bindString.
        stmt.bindLong(1, value.id);
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        if (value.Message_c == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Message_c);
        }
        if (value.Direction_c == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Direction_c);
        }
        if (value.CreateTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.CreateTime);
        }
        if (value.MsgId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.MsgId);
        }
        if (value.Type_c == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.Type_c);
        }
        if (value.MsgStatus == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.MsgStatus);
        }
        if (value.ChatToken == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.ChatToken);
        }
        if (value.ChatId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.ChatId);
        }
        if (value.ChatInstanceUrl == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ChatInstanceUrl);
        }
        if (value.MsgUUID == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.MsgUUID);
        }
      }
    };
    this.__deletionAdapterOfMsgEntity = new EntityDeletionOrUpdateAdapter<MsgEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; an entity whose id is not in the table deletes nothing, and no
        // error is raised.
        return "DELETE FROM `msgTab` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MsgEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDelAllOtherMsg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL != never holds against NULL. Rows whose chat_id is NULL are therefore never deleted,
        // and binding a null chatid deletes no rows.
        final String _query = "DELETE FROM msgTab WHERE chat_id !=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelAllMsg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM msgTab";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMsg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // msg_uuid is the last placeholder, although updateMsg takes msguuid as its first
        // argument; the binding code below maps each argument to its position.
        final String _query = "UPDATE msgTab SET  msg_id=?,msg_content=?,  msg_direction=?,msg_name=?,msg_type=?,msg_time=?,msg_status=? WHERE msg_uuid=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMsgStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE msgTab SET msg_status=? WHERE msg_uuid=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMsgGreetings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so a greeting with the same msg_id in another chat keeps its
        // content.
        final String _query = "UPDATE msgTab SET msg_content=? WHERE msg_id=? AND chat_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final MsgEntity... msgTabs) {
    // Room throws here if the call happens inside a suspending (coroutine) transaction; every
    // method in this class runs this check before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the entities in array order inside the one transaction. If any insert aborts,
      // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. An
      // empty array inserts nothing and commits.
      __insertionAdapterOfMsgEntity.insert(msgTabs);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction opened above is always closed;
      // without the success flag it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void delExpiredMsg(final MsgEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row with entity.id and discards the count of deleted rows, so a missing row
      // goes unreported.
      __deletionAdapterOfMsgEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delAllOtherMsg(final String chatid) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the cached compiled statement when it is free; it must be returned
    // through release in the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelAllOtherMsg.acquire();
    int _argIndex = 1;
    // Example: rows with chat_id "a", "b" and NULL, called with "a", leave "a" and NULL and delete
    // only "b".
    if (chatid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatid);
    }
    // Arguments are bound before the transaction begins; the bound values stay on the statement
    // until it runs.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction returns the statement to the wrapper even when the delete
      // threw, so the next call can reuse it.
      __preparedStmtOfDelAllOtherMsg.release(_stmt);
    }
  }

  @Override
  public void delAllMsg() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelAllMsg.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in one statement, so the table is empty once this commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelAllMsg.release(_stmt);
    }
  }

  @Override
  public void updateMsg(final String msguuid, final String msgid, final String msgcontent,
      final String msgdirection, final String msgname, final String msgtype, final String msgtime,
      final String msgstatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsg.acquire();
    // Each argument is bound to the position of its placeholder in the UPDATE, not to its position
    // in the method signature: msgid is 1 and msguuid is 8.
    int _argIndex = 1;
    // A null argument writes NULL into its column, so callers clear a field by passing null rather
    // than leaving it unchanged.
    if (msgid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgid);
    }
    _argIndex = 2;
    if (msgcontent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgcontent);
    }
    _argIndex = 3;
    if (msgdirection == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgdirection);
    }
    _argIndex = 4;
    if (msgname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgname);
    }
    _argIndex = 5;
    if (msgtype == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgtype);
    }
    _argIndex = 6;
    if (msgtime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgtime);
    }
    _argIndex = 7;
    if (msgstatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgstatus);
    }
    _argIndex = 8;
    // A null msguuid makes the WHERE clause msg_uuid = NULL, which matches nothing, so the whole
    // update does nothing.
    if (msguuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msguuid);
    }
    __db.beginTransaction();
    try {
      // The count of updated rows is ignored. When no row has the uuid nothing changes and no row
      // is inserted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMsg.release(_stmt);
    }
  }

  @Override
  public void updateMsgStatus(final String msguuid, final String msgStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsgStatus.acquire();
    int _argIndex = 1;
    // Status goes to position 1 and the uuid to position 2, the reverse of the argument order.
    if (msgStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgStatus);
    }
    _argIndex = 2;
    // A null uuid matches no row, so the status update does nothing.
    if (msguuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msguuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMsgStatus.release(_stmt);
    }
  }

  @Override
  public void updateMsgGreetings(final String msgContent, final String msgid, final String chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsgGreetings.acquire();
    int _argIndex = 1;
    // A null msgContent sets msg_content to NULL on every matched row.
    if (msgContent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgContent);
    }
    _argIndex = 2;
    if (msgid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgid);
    }
    _argIndex = 3;
    // A null msgid or chatId makes its equality test never true, so no row is updated.
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMsgGreetings.release(_stmt);
    }
  }

  @Override
  public List<MsgEntity> getAll() {
    // The pooled query is acquired with zero arguments because the SQL has no placeholders.
    final String _sql = "SELECT * FROM msgTab";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query cannot be
    // cancelled; rows are read straight from the live cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once by name before the loop. A missing column throws
      // IllegalArgumentException, for example when the table schema differs from these names.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_name");
      final int _cursorIndexOfMessageC = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfDirectionC = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_direction");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfTypeC = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
      final int _cursorIndexOfChatToken = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_token");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfChatInstanceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "chatInstanceUrl");
      final int _cursorIndexOfMsgUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uuid");
      // The list is sized to the row count in advance; an empty table gives an empty list, never
      // null.
      final List<MsgEntity> _result = new ArrayList<MsgEntity>(_cursor.getCount());
      // There is no ORDER BY, so the list follows whatever order SQLite returns.
      while(_cursor.moveToNext()) {
        final MsgEntity _item;
        _item = new MsgEntity();
        // id is read as an int, the same type the insertion adapter binds with bindLong.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Each String column goes through isNull so that SQL NULL is stored as a Java null in the
        // entity.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfMessageC)) {
          _item.Message_c = null;
        } else {
          _item.Message_c = _cursor.getString(_cursorIndexOfMessageC);
        }
        if (_cursor.isNull(_cursorIndexOfDirectionC)) {
          _item.Direction_c = null;
        } else {
          _item.Direction_c = _cursor.getString(_cursorIndexOfDirectionC);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.CreateTime = null;
        } else {
          _item.CreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _item.MsgId = null;
        } else {
          _item.MsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfTypeC)) {
          _item.Type_c = null;
        } else {
          _item.Type_c = _cursor.getString(_cursorIndexOfTypeC);
        }
        if (_cursor.isNull(_cursorIndexOfMsgStatus)) {
          _item.MsgStatus = null;
        } else {
          _item.MsgStatus = _cursor.getString(_cursorIndexOfMsgStatus);
        }
        if (_cursor.isNull(_cursorIndexOfChatToken)) {
          _item.ChatToken = null;
        } else {
          _item.ChatToken = _cursor.getString(_cursorIndexOfChatToken);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _item.ChatId = null;
        } else {
          _item.ChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfChatInstanceUrl)) {
          _item.ChatInstanceUrl = null;
        } else {
          _item.ChatInstanceUrl = _cursor.getString(_cursorIndexOfChatInstanceUrl);
        }
        if (_cursor.isNull(_cursorIndexOfMsgUUID)) {
          _item.MsgUUID = null;
        } else {
          _item.MsgUUID = _cursor.getString(_cursorIndexOfMsgUUID);
        }
        // Each row becomes a new entity, so changing a returned object does not change the
        // database until it is written back through a write method.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query in finally returns both to Room even when
      // a column lookup or read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MsgEntity queryMsgIsExist(final String msgId) {
    // Nothing here requires msg_id to be unique; only the first row the cursor yields is used.
    final String _sql = "SELECT * FROM msgTab WHERE msg_id= ?";
    // Acquired with one argument slot for the msg_id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null msgId binds NULL, which never equals any msg_id, so the method returns null.
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_name");
      final int _cursorIndexOfMessageC = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfDirectionC = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_direction");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfTypeC = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
      final int _cursorIndexOfChatToken = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_token");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfChatInstanceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "chatInstanceUrl");
      final int _cursorIndexOfMsgUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uuid");
      final MsgEntity _result;
      // moveToFirst is false for an empty result, which yields null. With several matches only the
      // first row is mapped, and without ORDER BY which row comes first is up to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new MsgEntity();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfMessageC)) {
          _result.Message_c = null;
        } else {
          _result.Message_c = _cursor.getString(_cursorIndexOfMessageC);
        }
        if (_cursor.isNull(_cursorIndexOfDirectionC)) {
          _result.Direction_c = null;
        } else {
          _result.Direction_c = _cursor.getString(_cursorIndexOfDirectionC);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _result.CreateTime = null;
        } else {
          _result.CreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _result.MsgId = null;
        } else {
          _result.MsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfTypeC)) {
          _result.Type_c = null;
        } else {
          _result.Type_c = _cursor.getString(_cursorIndexOfTypeC);
        }
        if (_cursor.isNull(_cursorIndexOfMsgStatus)) {
          _result.MsgStatus = null;
        } else {
          _result.MsgStatus = _cursor.getString(_cursorIndexOfMsgStatus);
        }
        if (_cursor.isNull(_cursorIndexOfChatToken)) {
          _result.ChatToken = null;
        } else {
          _result.ChatToken = _cursor.getString(_cursorIndexOfChatToken);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _result.ChatId = null;
        } else {
          _result.ChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfChatInstanceUrl)) {
          _result.ChatInstanceUrl = null;
        } else {
          _result.ChatInstanceUrl = _cursor.getString(_cursorIndexOfChatInstanceUrl);
        }
        if (_cursor.isNull(_cursorIndexOfMsgUUID)) {
          _result.MsgUUID = null;
        } else {
          _result.MsgUUID = _cursor.getString(_cursorIndexOfMsgUUID);
        }
      } else {
        // Callers must check for null, which is how this method reports that no row has the given
        // msg_id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MsgEntity queryMsguuid(final String msguuid) {
    // Same lookup as queryMsgIsExist but keyed on msg_uuid, the column that updateMsg and
    // updateMsgStatus also match on.
    final String _sql = "SELECT * FROM msgTab WHERE msg_uuid= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null msguuid matches no row, so the method returns null.
    if (msguuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msguuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_name");
      final int _cursorIndexOfMessageC = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfDirectionC = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_direction");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfTypeC = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
      final int _cursorIndexOfChatToken = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_token");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfChatInstanceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "chatInstanceUrl");
      final int _cursorIndexOfMsgUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uuid");
      final MsgEntity _result;
      // Only the first matching row is mapped; any other rows with the same uuid are skipped.
      if(_cursor.moveToFirst()) {
        _result = new MsgEntity();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfMessageC)) {
          _result.Message_c = null;
        } else {
          _result.Message_c = _cursor.getString(_cursorIndexOfMessageC);
        }
        if (_cursor.isNull(_cursorIndexOfDirectionC)) {
          _result.Direction_c = null;
        } else {
          _result.Direction_c = _cursor.getString(_cursorIndexOfDirectionC);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _result.CreateTime = null;
        } else {
          _result.CreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _result.MsgId = null;
        } else {
          _result.MsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfTypeC)) {
          _result.Type_c = null;
        } else {
          _result.Type_c = _cursor.getString(_cursorIndexOfTypeC);
        }
        if (_cursor.isNull(_cursorIndexOfMsgStatus)) {
          _result.MsgStatus = null;
        } else {
          _result.MsgStatus = _cursor.getString(_cursorIndexOfMsgStatus);
        }
        if (_cursor.isNull(_cursorIndexOfChatToken)) {
          _result.ChatToken = null;
        } else {
          _result.ChatToken = _cursor.getString(_cursorIndexOfChatToken);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _result.ChatId = null;
        } else {
          _result.ChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfChatInstanceUrl)) {
          _result.ChatInstanceUrl = null;
        } else {
          _result.ChatInstanceUrl = _cursor.getString(_cursorIndexOfChatInstanceUrl);
        }
        if (_cursor.isNull(_cursorIndexOfMsgUUID)) {
          _result.MsgUUID = null;
        } else {
          _result.MsgUUID = _cursor.getString(_cursorIndexOfMsgUUID);
        }
      } else {
        // null signals that no row carries this msg_uuid.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MsgEntity> queryMsgInChatId(final String chatId) {
    // Returns every row of one chat, with no ORDER BY, so the list order is not guaranteed.
    final String _sql = "SELECT * FROM msgTab WHERE chat_id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null chatId never matches, so the result is an empty list, not null. Rows whose chat_id is
    // NULL cannot be fetched with this method.
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_name");
      final int _cursorIndexOfMessageC = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfDirectionC = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_direction");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfTypeC = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
      final int _cursorIndexOfChatToken = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_token");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfChatInstanceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "chatInstanceUrl");
      final int _cursorIndexOfMsgUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uuid");
      // Sized from the cursor count, which is zero for an unknown chat.
      final List<MsgEntity> _result = new ArrayList<MsgEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MsgEntity _item;
        _item = new MsgEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfMessageC)) {
          _item.Message_c = null;
        } else {
          _item.Message_c = _cursor.getString(_cursorIndexOfMessageC);
        }
        if (_cursor.isNull(_cursorIndexOfDirectionC)) {
          _item.Direction_c = null;
        } else {
          _item.Direction_c = _cursor.getString(_cursorIndexOfDirectionC);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.CreateTime = null;
        } else {
          _item.CreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _item.MsgId = null;
        } else {
          _item.MsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfTypeC)) {
          _item.Type_c = null;
        } else {
          _item.Type_c = _cursor.getString(_cursorIndexOfTypeC);
        }
        if (_cursor.isNull(_cursorIndexOfMsgStatus)) {
          _item.MsgStatus = null;
        } else {
          _item.MsgStatus = _cursor.getString(_cursorIndexOfMsgStatus);
        }
        if (_cursor.isNull(_cursorIndexOfChatToken)) {
          _item.ChatToken = null;
        } else {
          _item.ChatToken = _cursor.getString(_cursorIndexOfChatToken);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _item.ChatId = null;
        } else {
          _item.ChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfChatInstanceUrl)) {
          _item.ChatInstanceUrl = null;
        } else {
          _item.ChatInstanceUrl = _cursor.getString(_cursorIndexOfChatInstanceUrl);
        }
        if (_cursor.isNull(_cursorIndexOfMsgUUID)) {
          _item.MsgUUID = null;
        } else {
          _item.MsgUUID = _cursor.getString(_cursorIndexOfMsgUUID);
        }
        _result.add(_item);
      }
      // The finally block below still runs after this return, so the cursor is closed before the
      // caller gets the list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column here is read and written as an int or a String, so
   * no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
