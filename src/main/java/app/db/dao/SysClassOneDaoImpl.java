/*
 * Implements SysClassOneDao on a RoomDatabase through explicit SQL. Three adapters, built once in
 * the constructor, turn a SysClassOneDB into bound INSERT OR REPLACE, DELETE and UPDATE
 * statements, and every write method runs a single adapter call inside its own transaction on the
 * shared __db. Each read method acquires a RoomSQLiteQuery, binds its arguments and runs it on
 * __db. It then copies the cursor rows column by column into new SysClassOneDB objects and, in a
 * finally block, closes the cursor and releases the statement. The nine columns keep one order in
 * the insert and update SQL and in their binds.
 */
package app.db.dao;

import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import com.solravo.phonefilm2.net.db.SysClassOneDB;

import java.util.List;

public class SysClassOneDaoImpl implements SysClassOneDao {
  /**
   * Each read queries this database and each write opens its transaction on it; the three adapters
   * are created on the same instance in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Reused by insertClassOne, insertClassOnes and insertClassOneArray; for every entity it calls
   * bind() to fill the INSERT OR REPLACE statement from createQuery() and then executes it.
   */
  private final android.arch.persistence.room.EntityInsertionAdapter __insertionAdapterOfSysClassOneDB;

  /**
   * Shared by deleteClassOne, deleteClassOnes and deleteClassOneArray. It binds only the id, so
   * the other fields of the passed entity have no effect on which row is removed.
   */
  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfSysClassOneDB;

  /**
   * Shared by the three update methods; it rewrites all nine columns of the row whose id equals
   * the entity's id.
   */
  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __updateAdapterOfSysClassOneDB;

  /**
   * The adapters hold only SQL text and bind logic, so one instance of this class serves every
   * call after construction.
   */
  public SysClassOneDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Positions 1 to 9 in bind() must follow the column list in createQuery(). Reordering one without the other
    // writes values into the wrong columns.
    this.__insertionAdapterOfSysClassOneDB = new android.arch.persistence.room.EntityInsertionAdapter<SysClassOneDB>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a key is removed and the new one written in its
        // place. Inserting an entity whose id already exists therefore overwrites that row instead
        // of throwing.
        return "INSERT OR REPLACE INTO `SysClassOneDB`(`sort`,`id`,`agentId`,`chinaName`,`englishName`,`icon`,`englishIcon`,`other`,`binVersion`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt,
          SysClassOneDB value) {
        // Each nullable field is tested before binding, so a null getter value is written as NULL.
        // Sort and id go through bindLong, and the string fields go through bindString.
        if(value.getSort() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSort());
        }
        if(value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if(value.getAgentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAgentId());
        }
        if(value.getChinaName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChinaName());
        }
        if(value.getEnglishName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEnglishName());
        }
        if(value.getIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIcon());
        }
        if(value.getEnglishIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEnglishIcon());
        }
        if(value.getOther() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOther());
        }
        if(value.getBinVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBinVersion());
        }
      }
    };
    // A null id is bound as NULL, and since id = NULL is never true in SQL, deleting such an
    // entity removes nothing and adds 0 to the count.
    this.__deletionAdapterOfSysClassOneDB = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<SysClassOneDB>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SysClassOneDB` WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt,
          SysClassOneDB value) {
        if(value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfSysClassOneDB = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<SysClassOneDB>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes any constraint violation fail the statement with an exception, so the
        // calling method never reaches setTransactionSuccessful() and its transaction is rolled
        // back.
        return "UPDATE OR ABORT `SysClassOneDB` SET `sort` = ?,`id` = ?,`agentId` = ?,`chinaName` = ?,`englishName` = ?,`icon` = ?,`englishIcon` = ?,`other` = ?,`binVersion` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt,
          SysClassOneDB value) {
        if(value.getSort() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSort());
        }
        if(value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if(value.getAgentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAgentId());
        }
        if(value.getChinaName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChinaName());
        }
        if(value.getEnglishName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEnglishName());
        }
        if(value.getIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIcon());
        }
        if(value.getEnglishIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEnglishIcon());
        }
        if(value.getOther() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOther());
        }
        if(value.getBinVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBinVersion());
        }
        // Position 10 feeds the WHERE clause from the same getter as position 2. SET `id`
        // therefore writes back the very value that located the row, and an update never changes a
        // row's id.
        if(value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getId());
        }
      }
    };
  }

  @Override
  public List<Long> insertClassOnes(List<SysClassOneDB> classOnes) {
    // The write sits between beginTransaction() and the finally call to endTransaction(). setTransactionSuccessful() is reached only when the adapter
    // returns, so a throwing write skips it while endTransaction() still runs.
    this.__db.beginTransaction();
    try {
      // Every element is written with the shared INSERT OR REPLACE statement, and the returned
      // list holds each new row id in the order the elements were passed.
      List<Long> _result = this.__insertionAdapterOfSysClassOneDB.insertAndReturnIdsList(classOnes);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int updateClassOnes(List<SysClassOneDB> classOnes) {
    // _total starts at 0 and takes the adapter's summed count, so the result is the number of rows
    // changed, not the list size. For example, a list of three entities where only two ids exist
    // in the table returns 2.
    int _total = 0;
    this.__db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per entity and adds up the rows each run affected; an
      // empty list returns 0.
      _total +=this.__updateAdapterOfSysClassOneDB.handleMultiple(classOnes);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public SysClassOneDB getClassOneById(int id) {
    final String _sql = "SELECT * FROM SysClassOneDB WHERE id = ?";
    // The second argument to acquire() is the number of ? placeholders, here 1 for the id bound
    // just below; the two must agree.
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = this.__db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if the result lacks one of the nine columns, so a schema mismatch surfaces here
      // rather than as a wrong field later.
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("agentId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfEnglishIcon = _cursor.getColumnIndexOrThrow("englishIcon");
      final int _cursorIndexOfOther = _cursor.getColumnIndexOrThrow("other");
      final int _cursorIndexOfBinVersion = _cursor.getColumnIndexOrThrow("binVersion");
      SysClassOneDB _result = null;
      // Only the first row is read, and _result stays null when the cursor is empty, so callers
      // get null for an id that is not stored.
      if(_cursor.moveToFirst()) {
        _result = new SysClassOneDB();
        final Integer _tmpSort;
        // sort and id are Integer fields, so the isNull test keeps a NULL column as null instead
        // of reading it through getInt.
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        _result.setSort(_tmpSort);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpAgentId;
        // The seven string columns go straight through getString with no separate null test.
        _tmpAgentId = _cursor.getString(_cursorIndexOfAgentId);
        _result.setAgentId(_tmpAgentId);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _result.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _result.setEnglishName(_tmpEnglishName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _result.setIcon(_tmpIcon);
        final String _tmpEnglishIcon;
        _tmpEnglishIcon = _cursor.getString(_cursorIndexOfEnglishIcon);
        _result.setEnglishIcon(_tmpEnglishIcon);
        final String _tmpOther;
        _tmpOther = _cursor.getString(_cursorIndexOfOther);
        _result.setOther(_tmpOther);
        final String _tmpBinVersion;
        _tmpBinVersion = _cursor.getString(_cursorIndexOfBinVersion);
        _result.setBinVersion(_tmpBinVersion);
      }
      return _result;
    } finally {
      // Both calls sit in finally, so the cursor is closed and the statement handed back even if a
      // read throws. The cursor is closed before the statement that produced it is released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteClassOnes(List<SysClassOneDB> classOnes) {
    // Same transaction shape as updateClassOnes; the count is the rows whose id matched, so
    // entities already deleted contribute 0. Deleting ids 4, 7 and 9 when only 7 is stored returns
    // 1.
    int _total = 0;
    this.__db.beginTransaction();
    try {
      _total +=this.__deletionAdapterOfSysClassOneDB.handleMultiple(classOnes);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<SysClassOneDB> getAllClassOnes() {
    final String _sql = "SELECT * FROM SysClassOneDB ORDER BY sort DESC";
    // No placeholders, so the argument count is 0 and nothing is bound before query().
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 0);
    // Without a WHERE clause every row comes back, and SQLite places NULL sort values last under
    // DESC; sorts 5, NULL and 9 are read as 9, 5, NULL.
    final Cursor _cursor = this.__db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("agentId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfEnglishIcon = _cursor.getColumnIndexOrThrow("englishIcon");
      final int _cursorIndexOfOther = _cursor.getColumnIndexOrThrow("other");
      final int _cursorIndexOfBinVersion = _cursor.getColumnIndexOrThrow("binVersion");
      // getCount() sizes the list to the row count up front; an empty table gives an empty list,
      // never null.
      final List<SysClassOneDB> _result = new java.util.ArrayList<SysClassOneDB>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext() starts at row one and returns
      // false after the last row, which ends the loop.
      while(_cursor.moveToNext()) {
        final SysClassOneDB _item;
        _item = new SysClassOneDB();
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        _item.setSort(_tmpSort);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpAgentId;
        _tmpAgentId = _cursor.getString(_cursorIndexOfAgentId);
        _item.setAgentId(_tmpAgentId);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _item.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _item.setEnglishName(_tmpEnglishName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final String _tmpEnglishIcon;
        _tmpEnglishIcon = _cursor.getString(_cursorIndexOfEnglishIcon);
        _item.setEnglishIcon(_tmpEnglishIcon);
        final String _tmpOther;
        _tmpOther = _cursor.getString(_cursorIndexOfOther);
        _item.setOther(_tmpOther);
        final String _tmpBinVersion;
        _tmpBinVersion = _cursor.getString(_cursorIndexOfBinVersion);
        _item.setBinVersion(_tmpBinVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateClassOneArray(SysClassOneDB... classOnes) {
    int _total = 0;
    this.__db.beginTransaction();
    try {
      _total +=this.__updateAdapterOfSysClassOneDB.handleMultiple(classOnes);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public SysClassOneDB getClassOneByAgentId(int agentId) {
    final String _sql = "SELECT * FROM SysClassOneDB WHERE agentId = ?";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int agentId is bound as a long at the single placeholder that acquire() was sized for.
    _statement.bindLong(_argIndex, agentId);
    final Cursor _cursor = this.__db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("agentId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfEnglishIcon = _cursor.getColumnIndexOrThrow("englishIcon");
      final int _cursorIndexOfOther = _cursor.getColumnIndexOrThrow("other");
      final int _cursorIndexOfBinVersion = _cursor.getColumnIndexOrThrow("binVersion");
      SysClassOneDB _result = null;
      // Only the first matching row is used. Without ORDER BY, the query does not fix which row
      // comes first when several share an agentId.
      if(_cursor.moveToFirst()) {
        _result = new SysClassOneDB();
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        _result.setSort(_tmpSort);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpAgentId;
        _tmpAgentId = _cursor.getString(_cursorIndexOfAgentId);
        _result.setAgentId(_tmpAgentId);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _result.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _result.setEnglishName(_tmpEnglishName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _result.setIcon(_tmpIcon);
        final String _tmpEnglishIcon;
        _tmpEnglishIcon = _cursor.getString(_cursorIndexOfEnglishIcon);
        _result.setEnglishIcon(_tmpEnglishIcon);
        final String _tmpOther;
        _tmpOther = _cursor.getString(_cursorIndexOfOther);
        _result.setOther(_tmpOther);
        final String _tmpBinVersion;
        _tmpBinVersion = _cursor.getString(_cursorIndexOfBinVersion);
        _result.setBinVersion(_tmpBinVersion);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SysClassOneDB> getClassOnesByOther(String other) {
    final String _sql = "SELECT * FROM SysClassOneDB WHERE other = ? ORDER BY sort DESC";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null other is bound as NULL, and because other = NULL is never true in SQL, that call
    // returns an empty list rather than the rows whose other is NULL.
    if(other == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, other);
    }
    final Cursor _cursor = this.__db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("agentId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfEnglishIcon = _cursor.getColumnIndexOrThrow("englishIcon");
      final int _cursorIndexOfOther = _cursor.getColumnIndexOrThrow("other");
      final int _cursorIndexOfBinVersion = _cursor.getColumnIndexOrThrow("binVersion");
      // As in getAllClassOnes, the list is sized by getCount() and is empty, not null, when
      // nothing matches.
      final List<SysClassOneDB> _result = new java.util.ArrayList<SysClassOneDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SysClassOneDB _item;
        _item = new SysClassOneDB();
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        _item.setSort(_tmpSort);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpAgentId;
        _tmpAgentId = _cursor.getString(_cursorIndexOfAgentId);
        _item.setAgentId(_tmpAgentId);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _item.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _item.setEnglishName(_tmpEnglishName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final String _tmpEnglishIcon;
        _tmpEnglishIcon = _cursor.getString(_cursorIndexOfEnglishIcon);
        _item.setEnglishIcon(_tmpEnglishIcon);
        final String _tmpOther;
        _tmpOther = _cursor.getString(_cursorIndexOfOther);
        _item.setOther(_tmpOther);
        final String _tmpBinVersion;
        _tmpBinVersion = _cursor.getString(_cursorIndexOfBinVersion);
        _item.setBinVersion(_tmpBinVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SysClassOneDB> getEnabledClassOnes() {
    // The two accepted values are written into the SQL text, so acquire() is given 0 arguments.
    // Ascending order puts a NULL sort first, so sorts 9, NULL and 5 are read as NULL, 5, 9.
    final String _sql = "SELECT * FROM SysClassOneDB WHERE other in ('n','s') ORDER BY sort ASC";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.__db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("agentId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfEnglishIcon = _cursor.getColumnIndexOrThrow("englishIcon");
      final int _cursorIndexOfOther = _cursor.getColumnIndexOrThrow("other");
      final int _cursorIndexOfBinVersion = _cursor.getColumnIndexOrThrow("binVersion");
      final List<SysClassOneDB> _result = new java.util.ArrayList<SysClassOneDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SysClassOneDB _item;
        _item = new SysClassOneDB();
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        _item.setSort(_tmpSort);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpAgentId;
        _tmpAgentId = _cursor.getString(_cursorIndexOfAgentId);
        _item.setAgentId(_tmpAgentId);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _item.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _item.setEnglishName(_tmpEnglishName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final String _tmpEnglishIcon;
        _tmpEnglishIcon = _cursor.getString(_cursorIndexOfEnglishIcon);
        _item.setEnglishIcon(_tmpEnglishIcon);
        final String _tmpOther;
        _tmpOther = _cursor.getString(_cursorIndexOfOther);
        _item.setOther(_tmpOther);
        final String _tmpBinVersion;
        _tmpBinVersion = _cursor.getString(_cursorIndexOfBinVersion);
        _item.setBinVersion(_tmpBinVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteClassOneArray(SysClassOneDB... classOnes) {
    int _total = 0;
    this.__db.beginTransaction();
    try {
      _total +=this.__deletionAdapterOfSysClassOneDB.handleMultiple(classOnes);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<Long> insertClassOneArray(SysClassOneDB... classOnes) {
    this.__db.beginTransaction();
    try {
      List<Long> _result = this.__insertionAdapterOfSysClassOneDB.insertAndReturnIdsList(classOnes);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int updateClassOne(SysClassOneDB one) {
    int _total = 0;
    this.__db.beginTransaction();
    try {
      // handle() runs the UPDATE for this one entity and returns the rows it changed, so the
      // result is 0 when the entity's id matches no stored row.
      _total +=this.__updateAdapterOfSysClassOneDB.handle(one);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public Long insertClassOne(SysClassOneDB one) {
    this.__db.beginTransaction();
    try {
      // insertAndReturnId gives a primitive long holding the new row id, which is boxed to Long on
      // return.
      long _result = this.__insertionAdapterOfSysClassOneDB.insertAndReturnId(one);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int deleteClassOne(SysClassOneDB one) {
    int _total = 0;
    this.__db.beginTransaction();
    try {
      // The result is 0 when no row has this entity's id, for example when it was already deleted
      // or its id is null.
      _total +=this.__deletionAdapterOfSysClassOneDB.handle(one);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }
}
