/*
 * Stores and loads SysClassThreeDB objects in a table of the same name through a Room database.
 * Every write goes through one of three statement adapters that the constructor builds. The insert
 * adapter writes all eight columns with INSERT OR REPLACE, the delete adapter removes a row by id,
 * and the update adapter rewrites all eight columns of the row keyed by id. Each read method takes
 * a query from Room's pool and binds the caller's values in placeholder order. It then walks the
 * cursor, copies each row into a new object, and closes the cursor and releases the query in
 * finally. The adapters and every reader use one fixed column order: sort, id, classOneId,
 * classTwoId, chinaName, englishName, icon, isLock. That order has to stay in step with each SQL
 * string.
 */
package app.db.dao;

import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import com.solravo.phonefilm2.net.db.SysClassThreeDB;

import java.util.ArrayList;
import java.util.List;

/**
 * The unchecked suppression covers the three adapter fields below. They are declared as raw types,
 * though each holds an adapter typed for SysClassThreeDB.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class SysClassThreeDaoImpl implements SysClassThreeDao {
  // The one database that every statement in this class runs on. Writes use its begin,
  // mark-successful and end transaction calls, and reads use its query call. This class never
  // opens or closes the database.
  private final RoomDatabase __db;

  // Shared by the three insert methods. Its statement replaces a conflicting row instead of
  // failing, so inserting an object that clashes with a uniqueness constraint on an existing row
  // overwrites that row.
  private final android.arch.persistence.room.EntityInsertionAdapter __insertionAdapterOfSysClassThreeDB;

  // Shared by the three delete methods. It binds only getId(), so the other field values of the
  // object passed in have no effect on which row is removed.
  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfSysClassThreeDB;

  // Shared by the three update methods. It rewrites every column, id included, of whichever row's
  // id equals the object's id.
  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __updateAdapterOfSysClassThreeDB;

  // Each adapter is built once here and carries its own SQL from createQuery(). The write methods below
  // reuse them and never rebuild them per call.
  public SysClassThreeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The placeholder numbers in bind must follow the column list in createQuery(): 1 is sort, 2
    // is id, and so on up to 8 for isLock. Reordering either side writes values into the wrong
    // columns without any error.
    this.__insertionAdapterOfSysClassThreeDB = new android.arch.persistence.room.EntityInsertionAdapter<SysClassThreeDB>(__db) {
      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, SysClassThreeDB value) {
        // Each getter returns a boxed Integer or a String, so every field is checked first. A null
        // is bound as SQL NULL, because bindLong would throw on unboxing a null Integer.
        if (value.getSort() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSort());
        }
        // A null id is bound as NULL. What the stored row then holds in id depends on how the
        // table declares that column.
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
        // isLock is an Integer widened to long for binding, the same as sort and id. The readers
        // below turn it back into an Integer with getInt.
        if (value.getIsLock() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getIsLock());
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE deletes any existing row that would break a uniqueness constraint and then
        // inserts the new one, so this never throws on a duplicate key. All eight columns are
        // always written, so a field left null on the object clears the value the old row held.
        return "INSERT OR REPLACE INTO `SysClassThreeDB`(`sort`,`id`,`classOneId`,`classTwoId`,`chinaName`,`englishName`,`icon`,`isLock`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    // The delete statement has one placeholder, filled from getId(). A null id binds NULL, and id
    // = NULL is never true in SQL, so such an object deletes nothing and adds 0 to the count.
    this.__deletionAdapterOfSysClassThreeDB = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<SysClassThreeDB>(__db) {
      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, SysClassThreeDB value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `SysClassThreeDB` WHERE `id` = ?";
      }
    };
    // Binds nine values: the eight SET columns in the same order as the insert adapter, then the
    // id again for the WHERE clause.
    this.__updateAdapterOfSysClassThreeDB = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<SysClassThreeDB>(__db) {
      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, SysClassThreeDB value) {
        // Positions 1 to 8 match the SET list. A null field writes NULL over the stored value, so
        // an update always replaces the whole row and never merges fields.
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
        // Position 9 repeats the object's id so that WHERE finds the row by that id. Because
        // position 2 writes the same id back, an update never moves a row to a new id. A null id
        // matches no row.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getId());
        }
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undoes only this statement. The
        // exception still leaves the calling write method before setTransactionSuccessful(), so
        // endTransaction() rolls back every row changed earlier in the same batch.
        return "UPDATE OR ABORT `SysClassThreeDB` SET `sort` = ?,`id` = ?,`classOneId` = ?,`classTwoId` = ?,`chinaName` = ?,`englishName` = ?,`icon` = ?,`isLock` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public List<Long> insertClassThrees(List<SysClassThreeDB> users) {
    // endTransaction() runs on every exit through finally. setTransactionSuccessful() is reached only when the adapter call returns
    // without throwing, so a failure partway through the list skips it. The other write methods
    // below keep this same order.
    __db.beginTransaction();
    try {
      // insertAndReturnIdsList runs the insert once per object and collects the row id of each.
      // The returned list therefore has one entry per input, in input order, and an empty input
      // list gives an empty result.
      List<Long> _result = __insertionAdapterOfSysClassThreeDB.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateClassThrees(List<SysClassThreeDB> user) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the update once per object and adds up the rows each one changed. For
      // example, with three objects of which one has an id that is in no row, _total ends at 2,
      // and no exception is raised for the miss.
      _total += __updateAdapterOfSysClassThreeDB.handleMultiple(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SysClassThreeDB getClassThreeById(int id) {
    // The int id is widened to long when bound. The column is read back with getInt, so ids
    // outside the int range could not be loaded into the object.
    final String _sql = "SELECT * FROM SysClassThreeDB WHERE id = ?";
    // acquire takes a query object from Room's shared pool, sized for one argument. The finally
    // block hands it back with release() once the cursor is closed, including when mapping throws.
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The read runs without any transaction from this class. A write committed from another call
    // is seen only after that write's transaction ends.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Every column index is looked up by name before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if the result lacks one of the eight names, even when no
      // row matches.
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
      final SysClassThreeDB _result;
      // Only the first row is read. With no match the method returns null rather than an empty
      // object, so callers must check for null. Any further rows with the same id would be
      // ignored.
      if(_cursor.moveToFirst()) {
        final SysClassThreeDB _item;
        _item = new SysClassThreeDB();
        final Integer _tmpSort;
        // Integer columns are checked with isNull first because getInt cannot report NULL and
        // would yield a number in its place. Checking first keeps an unset sort, id or isLock as
        // null on the object instead of turning it into 0.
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
        // The five text columns need no null check, because getString returns null for a SQL NULL
        // and that null is stored on the object as is.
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
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both cleanup calls run on every exit, including an exception from a column lookup, so
      // neither the cursor nor the pooled query outlives the call.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteClassThrees(List<SysClassThreeDB> users) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // Removes one row per object whose id matches and returns how many rows went. An object with
      // a null id, or an id already deleted earlier in the same list, counts 0.
      _total += __deletionAdapterOfSysClassThreeDB.handleMultiple(users);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SysClassThreeDB> getClassThreesByChinaName(String chinaName) {
    // LIKE uses the bound text as a pattern and adds no wildcards, so callers must supply them.
    // For example, "%ab%" matches any chinaName containing ab, while "ab" matches only that exact
    // text. SQLite's LIKE ignores case only for ASCII letters by default. Results come highest
    // sort first, and rows whose sort is NULL sort last, since SQLite ranks NULL below every
    // number.
    final String _sql = "SELECT * FROM SysClassThreeDB WHERE chinaName like ? ORDER BY sort DESC";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null chinaName binds NULL. chinaName LIKE NULL is never true, so a null argument returns
    // an empty list rather than every row.
    if (chinaName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chinaName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
      // The list is sized from getCount() so that adding every row needs no resizing. An empty
      // result yields an empty list, never null.
      final List<SysClassThreeDB> _result = new ArrayList<SysClassThreeDB>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext() visits every row once, the first
      // included, in the ORDER BY order.
      while(_cursor.moveToNext()) {
        final SysClassThreeDB _item;
        _item = new SysClassThreeDB();
        // The row is copied into the object in the same way as getClassThreeById: isNull checks on
        // the three Integer columns and direct getString calls for the five text columns. Each row
        // gets its own new object, so list entries never share an instance.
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
  public List<SysClassThreeDB> getClassThreesByClassAndEnglishName(String englishName,
      String classOneId, String classTwoId) {
    // All three conditions must hold. The two class ids must match exactly, while englishName is a
    // LIKE pattern that needs wildcards from the caller. A null for any of the three makes its
    // condition never true and returns no rows.
    final String _sql = "SELECT * FROM SysClassThreeDB WHERE classOneId = ? AND classTwoId = ? AND englishName like ? ORDER BY sort DESC";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 3);
    // The Java parameters come in the order englishName, classOneId, classTwoId, but the
    // placeholders expect classOneId, classTwoId, englishName. The binding below follows the SQL
    // order, so a call site that mixes up the arguments searches the wrong columns without any
    // error.
    int _argIndex = 1;
    if (classOneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classOneId);
    }
    // _argIndex is set to a fixed number at each step instead of being incremented. This ties each
    // argument to one placeholder position no matter how the blocks above it change.
    _argIndex = 2;
    if (classTwoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classTwoId);
    }
    _argIndex = 3;
    if (englishName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, englishName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The column lookups and the row copying from here on are the same as in
      // getClassThreesByChinaName, including the null handling on each column.
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
      final List<SysClassThreeDB> _result = new ArrayList<SysClassThreeDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SysClassThreeDB _item;
        _item = new SysClassThreeDB();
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
        // Rows are appended in cursor order, so the list stays sorted by sort descending.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SysClassThreeDB> getClassThreesByClass(String classOneId, String classTwoId) {
    // Both class ids are compared with plain equality, not LIKE, so wildcard characters in the
    // arguments match only themselves. A null for either id returns an empty list.
    final String _sql = "SELECT * FROM SysClassThreeDB WHERE classOneId = ? AND classTwoId = ? ORDER BY sort DESC";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (classOneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classOneId);
    }
    _argIndex = 2;
    if (classTwoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classTwoId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
      // Sized from the row count, the same as the other list readers. A class pair with no rows
      // gives an empty list.
      final List<SysClassThreeDB> _result = new ArrayList<SysClassThreeDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SysClassThreeDB _item;
        _item = new SysClassThreeDB();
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
  public List<SysClassThreeDB> getClassThreesByClassAndChinaName(String chinaName,
      String classOneId, String classTwoId) {
    // As in getClassThreesByClassAndEnglishName, chinaName is the first Java parameter but takes
    // the third placeholder.
    final String _sql = "SELECT * FROM SysClassThreeDB WHERE classOneId = ? AND classTwoId = ? AND chinaName like ? ORDER BY sort DESC";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (classOneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classOneId);
    }
    _argIndex = 2;
    if (classTwoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classTwoId);
    }
    // Position 3 takes the LIKE pattern. For example, class ids "1" and "2" with chinaName "%a%"
    // return the rows in that class pair whose chinaName contains a, highest sort first.
    _argIndex = 3;
    if (chinaName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chinaName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
      // From here the method reads and copies rows the same way as the other list queries.
      final List<SysClassThreeDB> _result = new ArrayList<SysClassThreeDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SysClassThreeDB _item;
        _item = new SysClassThreeDB();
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
  public List<SysClassThreeDB> getClassThreesByEnglishName(String englishName) {
    // Same pattern rules as getClassThreesByChinaName, applied to englishName. The caller's text
    // is a LIKE pattern, so "%" alone matches every non-null englishName.
    final String _sql = "SELECT * FROM SysClassThreeDB WHERE englishName like ? ORDER BY sort DESC";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null englishName binds NULL and so matches no row, giving an empty list.
    if (englishName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, englishName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
      // Empty results give an empty, non-null list.
      final List<SysClassThreeDB> _result = new ArrayList<SysClassThreeDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SysClassThreeDB _item;
        _item = new SysClassThreeDB();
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
  public List<SysClassThreeDB> getClassThreesByClassOne(String classOneId) {
    // Filters on classOneId alone, so rows from every classTwoId under that id come back in one
    // list. The list is ordered only by sort, not grouped by classTwoId.
    final String _sql = "SELECT * FROM SysClassThreeDB WHERE classOneId = ? ORDER BY sort DESC";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null classOneId matches nothing, because = NULL is never true.
    if (classOneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classOneId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("isLock");
      // Each matching row becomes one entry in the same order as the cursor.
      final List<SysClassThreeDB> _result = new ArrayList<SysClassThreeDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SysClassThreeDB _item;
        _item = new SysClassThreeDB();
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
  public int deleteClassThreeArray(SysClassThreeDB... users) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple deletes by each element's id and adds up the rows removed. If the same id
      // appears twice in the array it counts once, because the second delete finds no row. An
      // empty array returns 0.
      _total += __deletionAdapterOfSysClassThreeDB.handleMultiple(users);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteClassThree(SysClassThreeDB user) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows its one statement removed: 0 when no row has this id or
      // the id is null.
      _total += __deletionAdapterOfSysClassThreeDB.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertClassThreeArray(SysClassThreeDB... users) {
    __db.beginTransaction();
    try {
      // Behaves like insertClassThrees for a varargs array: each element's row id lands at the
      // same index of the returned list. A repeated id in the array leaves only the last element's
      // row, because OR REPLACE overwrites the earlier one.
      List<Long> _result = __insertionAdapterOfSysClassThreeDB.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateClassThree(SysClassThreeDB user) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // Returns the number of rows whose id matched, 0 when none did. A constraint violation
      // throws out of handle before the transaction is marked successful, so nothing is kept.
      _total += __updateAdapterOfSysClassThreeDB.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateClassThreeArray(SysClassThreeDB... user) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // Same as updateClassThrees but for an array. A failure on any element rolls back the
      // updates to all the elements before it.
      _total += __updateAdapterOfSysClassThreeDB.handleMultiple(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long insertClassThree(SysClassThreeDB user) {
    __db.beginTransaction();
    try {
      // insertAndReturnId gives a primitive long, which is boxed on return, so this method never
      // returns null. When OR REPLACE overwrote an existing row, the id returned is that of the
      // replacement row.
      long _result = __insertionAdapterOfSysClassThreeDB.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
