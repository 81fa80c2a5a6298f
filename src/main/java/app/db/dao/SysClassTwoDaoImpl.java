/*
 * Stores, changes and reads rows of the `SysClassTwoDB` table through a Room `RoomDatabase`,
 * converting each row to and from a `SysClassTwoDB` object. The constructor builds three statement
 * adapters once; every insert, delete and update method opens a transaction, passes its objects to
 * one adapter and commits. The query methods instead bind their arguments into a pooled
 * `RoomSQLiteQuery`, walk the resulting cursor and copy each of the eight columns into a fresh
 * object. All list queries sort by `sort` descending, and `getById` reads only the first matching
 * row.
 */
package app.db.dao;

import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import com.solravo.phonefilm2.net.db.SysClassTwoDB;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are declared with raw types while the instances are created with
 * `SysClassTwoDB` as their type argument, so calls on them raise unchecked warnings that this
 * annotation silences.
 */
@SuppressWarnings("unchecked")
public class SysClassTwoDaoImpl implements SysClassTwoDao {
  /**
   * Supplies the transaction calls and `query` used by every method below; the same instance is
   * handed to each adapter so their statements run on this database.
   */
  private final RoomDatabase database;

  /**
   * Writes whole rows with `INSERT OR REPLACE`; used by `insert`, `insertArray` and `insertList`.
   */
  private final android.arch.persistence.room.EntityInsertionAdapter insertAdapter;

  /**
   * Deletes rows matched only by the `id` value of the object passed in; the other fields are
   * ignored.
   */
  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Rewrites all eight columns of the row whose `id` matches the object's `id`; used by the three
   * update methods.
   */
  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Builds each adapter once against the given database; the SQL text and the bind logic in each
   * adapter must list the columns in the same order, or values land in the wrong columns.
   */
  public SysClassTwoDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new android.arch.persistence.room.EntityInsertionAdapter<SysClassTwoDB>(database) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder positions 1 to 8 that `bind` fills below: sort,
        // id, classOneId, classTwoId, chinaName, englishName, icon, isLock. With `OR REPLACE`, a
        // row that breaks a uniqueness constraint makes SQLite delete the old row and insert this
        // one rather than fail.
        return "INSERT OR REPLACE INTO `SysClassTwoDB`(`sort`,`id`,`classOneId`,`classTwoId`,`chinaName`,`englishName`,`icon`,`isLock`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, SysClassTwoDB value) {
        // Every nullable field is checked before binding, because `bindLong` takes a primitive and
        // unboxing a null would throw. For example, an object with sort 5, id 12 and a null icon
        // binds position 1 to 5, position 2 to 12 and position 7 to SQL NULL.
        if (value.getSort() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSort());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getClassOneId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClassOneId());
        }
        if (value.getClassTwoId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClassTwoId());
        }
        if (value.getChinaName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChinaName());
        }
        if (value.getEnglishName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEnglishName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcon());
        }
        // `isLock` is an integer column, so it is bound with `bindLong` like `sort` and `id`,
        // while positions 3 to 7 are text and use `bindString`.
        if (value.getIsLock() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getIsLock());
        }
      }
    };
    this.deleteAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<SysClassTwoDB>(database) {
      @Override
      public String createQuery() {
        // Only one placeholder exists, so `bind` fills only position 1. If the object's id is
        // null, `id = NULL` is never true in SQL, so nothing is deleted and the count is 0.
        return "DELETE FROM `SysClassTwoDB` WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, SysClassTwoDB value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.updateAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<SysClassTwoDB>(database) {
      @Override
      public String createQuery() {
        // Nine placeholders: positions 1 to 8 set the columns in the same order as the insert, and
        // position 9 is the `WHERE id` key. `OR ABORT` makes a constraint violation stop this
        // statement and undo its changes, and the exception then reaches the caller.
        return "UPDATE OR ABORT `SysClassTwoDB` SET `sort` = ?,`id` = ?,`classOneId` = ?,`classTwoId` = ?,`chinaName` = ?,`englishName` = ?,`icon` = ?,`isLock` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, SysClassTwoDB value) {
        if (value.getSort() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSort());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getClassOneId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClassOneId());
        }
        if (value.getClassTwoId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClassTwoId());
        }
        if (value.getChinaName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChinaName());
        }
        if (value.getEnglishName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEnglishName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcon());
        }
        if (value.getIsLock() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getIsLock());
        }
        // Position 9 is bound from the same `getId()` as position 2, so an update writes the id
        // back unchanged and can never move a row to a new id. A null id matches no row.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getId());
        }
      }
    };
  }

  @Override
  public Long insert(SysClassTwoDB user) {
    // Wrapping even a single insert in a transaction makes the write and its commit one step; the
    // array and list versions depend on it so that all rows are written or none are.
    database.beginTransaction();
    try {
      // Room returns the rowid that SQLite assigns to the inserted row, widened to `long` and then
      // boxed into the `Long` return value.
      long _result = insertAdapter.insertAndReturnId(user);
      // This must run before `endTransaction` in the `finally` block. If any call above throws,
      // this line is skipped and `endTransaction` rolls the transaction back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and exception, so the transaction begun above is always closed and
      // the database connection is not left inside it.
      database.endTransaction();
    }
  }

  @Override
  public List<Long> insertArray(SysClassTwoDB... users) {
    database.beginTransaction();
    try {
      // Inserts every element in array order and returns one rowid per element in that same order.
      // An empty array inserts nothing and yields an empty list.
      List<Long> _result = insertAdapter.insertAndReturnIdsList(users);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Long> insertList(List<SysClassTwoDB> users) {
    database.beginTransaction();
    try {
      // Same as `insertArray` but takes a `List`; the returned ids follow the list's iteration
      // order.
      List<Long> _result = insertAdapter.insertAndReturnIdsList(users);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int delete(SysClassTwoDB user) {
    database.beginTransaction();
    try {
      // Starts at 0 and adds the adapter's count, so the result is the number of rows SQLite
      // reports as deleted.
      int _total = 0;
      // `handle` binds the object's id and returns how many rows the delete touched: 1 if a row
      // with that id existed, otherwise 0.
      _total += deleteAdapter.handle(user);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteArray(SysClassTwoDB... users) {
    database.beginTransaction();
    try {
      int _total = 0;
      // `handleMultiple` runs the delete once per element and sums the counts. For example, three
      // objects of which two ids exist give 2. Because of the shared transaction, a failure on any
      // element undoes the earlier deletions.
      _total += deleteAdapter.handleMultiple(users);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteList(List<SysClassTwoDB> users) {
    database.beginTransaction();
    try {
      int _total = 0;
      // List form of `deleteArray`; the same summing and all-or-nothing rule apply.
      _total += deleteAdapter.handleMultiple(users);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int update(SysClassTwoDB user) {
    database.beginTransaction();
    try {
      int _total = 0;
      // Returns 1 when a row with the object's id existed and was rewritten, and 0 when none
      // matched, so callers can tell an update from a no-op.
      _total += updateAdapter.handle(user);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateArray(SysClassTwoDB... user) {
    database.beginTransaction();
    try {
      int _total = 0;
      // Updates each element in turn and sums the counts; an `OR ABORT` failure on one element
      // throws, skips the commit and rolls back the whole batch.
      _total += updateAdapter.handleMultiple(user);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateList(List<SysClassTwoDB> user) {
    database.beginTransaction();
    try {
      int _total = 0;
      // List form of `updateArray` with the same counting and rollback behavior.
      _total += updateAdapter.handleMultiple(user);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<SysClassTwoDB> findByEnglishName(String englishName) {
    // `like` matches the whole value, so the caller must include `%` or `_` in the argument to get
    // partial matches; SQLite's `LIKE` ignores case only for ASCII letters. Rows come back with
    // the highest `sort` first, and rows whose `sort` is NULL come last, since SQLite orders NULL
    // below every other value. For example, sorts 3, NULL and 7 return in the order 7, 3, NULL.
    final String _sql = "SELECT * FROM SysClassTwoDB WHERE englishName like ? ORDER BY sort DESC";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    // A null argument binds SQL NULL, and `LIKE NULL` matches nothing, so the result is an empty
    // list rather than an error.
    if (englishName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, englishName);
    }
    // The read runs outside any transaction and returns a cursor that must be closed; the `try`
    // that follows guarantees that.
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are looked up once by name before the loop, so the row loop uses fast
      // index access; `getColumnIndexOrThrow` throws `IllegalArgumentException` if the table lacks
      // one of these columns.
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
      // The list is pre-sized to the cursor's row count; if there are no rows, the loop never runs
      // and an empty list is returned, never null.
      final List<SysClassTwoDB> _result = new ArrayList<SysClassTwoDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SysClassTwoDB _item;
        _item = new SysClassTwoDB();
        final Integer _tmpSort;
        // `getInt` returns 0 for a NULL column, so `isNull` is checked first to keep NULL and 0
        // distinct in the `Integer` field.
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
        final String _tmpClassOneId;
        // Text columns need no null check because `getString` already returns null for a NULL
        // column.
        _tmpClassOneId = _cursor.getString(_cursorIndexOfClassOneId);
        _item.setClassOneId(_tmpClassOneId);
        final String _tmpClassTwoId;
        _tmpClassTwoId = _cursor.getString(_cursorIndexOfClassTwoId);
        _item.setClassTwoId(_tmpClassTwoId);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _item.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _item.setEnglishName(_tmpEnglishName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final Integer _tmpIsLock;
        if (_cursor.isNull(_cursorIndexOfIsLock)) {
          _tmpIsLock = null;
        } else {
          _tmpIsLock = _cursor.getInt(_cursorIndexOfIsLock);
        }
        _item.setIsLock(_tmpIsLock);
        _result.add(_item);
      }
      // Each matching row becomes its own new object; the objects are not shared with the adapters
      // or with other calls.
      return _result;
    } finally {
      // The cursor is closed before the statement is released. After `release` the query object
      // goes back to Room's shared pool, so it must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SysClassTwoDB> findByChinaName(String chinaName) {
    // Same process as `findByEnglishName`, except that the `like` pattern is applied to
    // `chinaName`.
    final String _sql = "SELECT * FROM SysClassTwoDB WHERE chinaName like ? ORDER BY sort DESC";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    if (chinaName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, chinaName);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
      final List<SysClassTwoDB> _result = new ArrayList<SysClassTwoDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SysClassTwoDB _item;
        _item = new SysClassTwoDB();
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
        final String _tmpClassOneId;
        _tmpClassOneId = _cursor.getString(_cursorIndexOfClassOneId);
        _item.setClassOneId(_tmpClassOneId);
        final String _tmpClassTwoId;
        _tmpClassTwoId = _cursor.getString(_cursorIndexOfClassTwoId);
        _item.setClassTwoId(_tmpClassTwoId);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _item.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _item.setEnglishName(_tmpEnglishName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final Integer _tmpIsLock;
        if (_cursor.isNull(_cursorIndexOfIsLock)) {
          _tmpIsLock = null;
        } else {
          _tmpIsLock = _cursor.getInt(_cursorIndexOfIsLock);
        }
        _item.setIsLock(_tmpIsLock);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SysClassTwoDB> findByClassOneId(String classOneId) {
    // Uses `=` rather than `like`, so the argument must equal the stored text exactly and
    // wildcards have no effect. A null argument never equals anything in SQL, so it returns an
    // empty list.
    final String _sql = "SELECT * FROM SysClassTwoDB WHERE classOneId = ? ORDER BY sort DESC";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    if (classOneId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, classOneId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
      final List<SysClassTwoDB> _result = new ArrayList<SysClassTwoDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SysClassTwoDB _item;
        _item = new SysClassTwoDB();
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
        final String _tmpClassOneId;
        _tmpClassOneId = _cursor.getString(_cursorIndexOfClassOneId);
        _item.setClassOneId(_tmpClassOneId);
        final String _tmpClassTwoId;
        _tmpClassTwoId = _cursor.getString(_cursorIndexOfClassTwoId);
        _item.setClassTwoId(_tmpClassTwoId);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _item.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _item.setEnglishName(_tmpEnglishName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final Integer _tmpIsLock;
        if (_cursor.isNull(_cursorIndexOfIsLock)) {
          _tmpIsLock = null;
        } else {
          _tmpIsLock = _cursor.getInt(_cursorIndexOfIsLock);
        }
        _item.setIsLock(_tmpIsLock);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SysClassTwoDB> findByClassOneIdAndClassTwoId(String classOneId, String classTwoId) {
    // Both conditions must hold, and they are bound in the order they appear in the SQL:
    // `classOneId` at position 1 and `classTwoId` at position 2. A null in either one yields no
    // rows.
    final String _sql = "SELECT * FROM SysClassTwoDB WHERE classOneId = ? AND classTwoId = ? ORDER BY sort DESC";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 2);
    if (classOneId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, classOneId);
    }
    if (classTwoId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, classTwoId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
      final List<SysClassTwoDB> _result = new ArrayList<SysClassTwoDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SysClassTwoDB _item;
        _item = new SysClassTwoDB();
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
        final String _tmpClassOneId;
        _tmpClassOneId = _cursor.getString(_cursorIndexOfClassOneId);
        _item.setClassOneId(_tmpClassOneId);
        final String _tmpClassTwoId;
        _tmpClassTwoId = _cursor.getString(_cursorIndexOfClassTwoId);
        _item.setClassTwoId(_tmpClassTwoId);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _item.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _item.setEnglishName(_tmpEnglishName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final Integer _tmpIsLock;
        if (_cursor.isNull(_cursorIndexOfIsLock)) {
          _tmpIsLock = null;
        } else {
          _tmpIsLock = _cursor.getInt(_cursorIndexOfIsLock);
        }
        _item.setIsLock(_tmpIsLock);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SysClassTwoDB> findByClassOneIdAndClassTwoIdAndEnglishName(String englishName, String classOneId,
      String classTwoId) {
    // The method receives `englishName` first, but it is bound third because the SQL puts the
    // `like` condition last. Placeholder positions follow the SQL text, not the parameter order.
    final String _sql = "SELECT * FROM SysClassTwoDB WHERE classOneId = ? AND classTwoId = ? AND englishName like ? ORDER BY sort DESC";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 3);
    if (classOneId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, classOneId);
    }
    if (classTwoId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, classTwoId);
    }
    if (englishName == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, englishName);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
      final List<SysClassTwoDB> _result = new ArrayList<SysClassTwoDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SysClassTwoDB _item;
        _item = new SysClassTwoDB();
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
        final String _tmpClassOneId;
        _tmpClassOneId = _cursor.getString(_cursorIndexOfClassOneId);
        _item.setClassOneId(_tmpClassOneId);
        final String _tmpClassTwoId;
        _tmpClassTwoId = _cursor.getString(_cursorIndexOfClassTwoId);
        _item.setClassTwoId(_tmpClassTwoId);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _item.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _item.setEnglishName(_tmpEnglishName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final Integer _tmpIsLock;
        if (_cursor.isNull(_cursorIndexOfIsLock)) {
          _tmpIsLock = null;
        } else {
          _tmpIsLock = _cursor.getInt(_cursorIndexOfIsLock);
        }
        _item.setIsLock(_tmpIsLock);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SysClassTwoDB> findByClassOneIdAndClassTwoIdAndChinaName(String chinaName, String classOneId,
      String classTwoId) {
    // Same as the method above but matches the pattern against `chinaName`; again the first
    // parameter is bound at position 3.
    final String _sql = "SELECT * FROM SysClassTwoDB WHERE classOneId = ? AND classTwoId = ? AND chinaName like ? ORDER BY sort DESC";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 3);
    if (classOneId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, classOneId);
    }
    if (classTwoId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, classTwoId);
    }
    if (chinaName == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, chinaName);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
      final List<SysClassTwoDB> _result = new ArrayList<SysClassTwoDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SysClassTwoDB _item;
        _item = new SysClassTwoDB();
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
        final String _tmpClassOneId;
        _tmpClassOneId = _cursor.getString(_cursorIndexOfClassOneId);
        _item.setClassOneId(_tmpClassOneId);
        final String _tmpClassTwoId;
        _tmpClassTwoId = _cursor.getString(_cursorIndexOfClassTwoId);
        _item.setClassTwoId(_tmpClassTwoId);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _item.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _item.setEnglishName(_tmpEnglishName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final Integer _tmpIsLock;
        if (_cursor.isNull(_cursorIndexOfIsLock)) {
          _tmpIsLock = null;
        } else {
          _tmpIsLock = _cursor.getInt(_cursorIndexOfIsLock);
        }
        _item.setIsLock(_tmpIsLock);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SysClassTwoDB getById(int id) {
    final String _sql = "SELECT * FROM SysClassTwoDB WHERE id = ?";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The primitive `int` can't be null, so no null branch is needed; it is widened to `long` for
    // `bindLong`.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
      final SysClassTwoDB _result;
      // Only the first row is read even if more match. `moveToFirst` returns false on an empty
      // result, which leads to the null branch.
      if(_cursor.moveToFirst()) {
        _result = new SysClassTwoDB();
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
        final String _tmpClassOneId;
        _tmpClassOneId = _cursor.getString(_cursorIndexOfClassOneId);
        _result.setClassOneId(_tmpClassOneId);
        final String _tmpClassTwoId;
        _tmpClassTwoId = _cursor.getString(_cursorIndexOfClassTwoId);
        _result.setClassTwoId(_tmpClassTwoId);
        final String _tmpChinaName;
        _tmpChinaName = _cursor.getString(_cursorIndexOfChinaName);
        _result.setChinaName(_tmpChinaName);
        final String _tmpEnglishName;
        _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
        _result.setEnglishName(_tmpEnglishName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _result.setIcon(_tmpIcon);
        final Integer _tmpIsLock;
        if (_cursor.isNull(_cursorIndexOfIsLock)) {
          _tmpIsLock = null;
        } else {
          _tmpIsLock = _cursor.getInt(_cursorIndexOfIsLock);
        }
        _result.setIsLock(_tmpIsLock);
      } else {
        // No row with this id yields null rather than an exception, so callers must check the
        // result before use.
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup order as the list queries: close the cursor, then return the statement to the
      // pool, whether a row was found or not.
      _cursor.close();
      _statement.release();
    }
  }
}
