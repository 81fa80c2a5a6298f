/*
 * Stores DetailDB rows in SQLite through Room and turns query rows back into DetailDB objects. The
 * constructor builds three statement adapters on the given RoomDatabase: an insert-or-replace, a
 * delete matched on id and an update matched on id. Each insert, update and delete method passes
 * one entity, a list or an array to the matching adapter inside a transaction. Each read method
 * binds its arguments to a RoomSQLiteQuery, runs it on the same database, and copies the fourteen
 * columns into a new DetailDB per row. Single-row lookups return null when nothing matches, and
 * list lookups return an empty list.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.solravo.phonefilm2.net.db.DetailDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the DetailDB table. Every write method runs its adapter call between __db.beginTransaction()
 * and __db.endTransaction(), calling __db.setTransactionSuccessful() only when that call returns normally. Every read method closes
 * its cursor and then calls release() on the statement in a finally block. New methods should keep both
 * pairings.
 */
public class DetailDaoImpl implements DetailDao {

  /**
   * Database shared by the three adapters and by every method. All transactions and queries go
   * through this one instance, so the adapters built in the constructor must use it too.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter behind insertDetail, insertDetails and insertDetailArray. Its SQL replaces a
   * conflicting row instead of failing on it.
   */
  private final EntityInsertionAdapter<DetailDB> __insertionAdapterOfDetailDB;

  /**
   * Delete adapter behind deleteDetail, deleteDetails and deleteDetailArray. It reads only the
   * entity's id; every other field is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<DetailDB> __deletionAdapterOfDetailDB;

  /**
   * Update adapter behind updateDetail, updateDetails and updateDetailArray. It rewrites all
   * fourteen columns of the row whose id matches the entity.
   */
  private final EntityDeletionOrUpdateAdapter<DetailDB> __updateAdapterOfDetailDB;

  /**
   * Only stores the database and builds the three adapters. No SQL runs until a DAO method is
   * called.
   */
  public DetailDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Room's insertion adapter runs the SQL from createQuery() and fills its placeholders through
    // bind() for each entity passed to it.
    this.__insertionAdapterOfDetailDB = new EntityInsertionAdapter<DetailDB>(__db) {
      @Override
      public String createQuery() {
        // The fourteen placeholders take the columns in the order listed here, and bind() must use
        // the same 1-based positions; reordering one side alone would write values into the wrong
        // columns. With OR REPLACE, a row that breaks a uniqueness constraint is deleted and the
        // new row is inserted in its place, so this statement does not raise a conflict error.
        return "INSERT OR REPLACE INTO `DetailDB`(`sort`,`id`,`classOneId`,`classTwoId`,`classThreeId`,`coverIcon`,`detailIcon`,`chinaName`,`englishName`,`file`,`filePath`,`isBack`,`membraneSize`,`uvHeightCalibration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each field is bound as SQL NULL when null. Otherwise the Integer fields sort, id and
      // isBack are unboxed and bound as longs, and the rest are bound as strings. Example: sort 5,
      // id 12 and isBack null give ?1 = 5, ?2 = 12 and ?12 = NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, DetailDB value) {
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
        if (value.getClassThreeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClassThreeId());
        }
        if (value.getCoverIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverIcon());
        }
        if (value.getDetailIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDetailIcon());
        }
        if (value.getChinaName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChinaName());
        }
        if (value.getEnglishName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEnglishName());
        }
        if (value.getFile() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFile());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFilePath());
        }
        // isBack is stored as an integer column, so any Integer value is written and read back
        // unchanged, not only 0 or 1.
        if (value.getIsBack() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getIsBack());
        }
        if (value.getMembraneSize() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMembraneSize());
        }
        if (value.getUvHeightCalibration() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUvHeightCalibration());
        }
      }
    };
    // The deletion adapter runs its statement once per entity handed to it and reports how many
    // rows each run removed.
    this.__deletionAdapterOfDetailDB = new EntityDeletionOrUpdateAdapter<DetailDB>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone, so two DetailDB objects with the same id delete the same
        // row.
        return "DELETE FROM `DetailDB` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetailDB value) {
        // A null id binds NULL, and `id` = NULL is never true in SQL, so such an entity deletes
        // nothing and adds 0 to the count.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // The same adapter class as the delete, but running an UPDATE; the count it returns is the
    // number of rows changed.
    this.__updateAdapterOfDetailDB = new EntityDeletionOrUpdateAdapter<DetailDB>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw out of the statement. The calling method's
        // finally block still calls endTransaction(), and setTransactionSuccessful() is skipped.
        return "UPDATE OR ABORT `DetailDB` SET `sort` = ?,`id` = ?,`classOneId` = ?,`classTwoId` = ?,`classThreeId` = ?,`coverIcon` = ?,`detailIcon` = ?,`chinaName` = ?,`englishName` = ?,`file` = ?,`filePath` = ?,`isBack` = ?,`membraneSize` = ?,`uvHeightCalibration` = ? WHERE `id` = ?";
      }

      // Binds the fourteen SET values in the same positions and with the same null handling as the
      // insert adapter, then binds the id again at position 15 for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, DetailDB value) {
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
        if (value.getClassThreeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClassThreeId());
        }
        if (value.getCoverIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverIcon());
        }
        if (value.getDetailIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDetailIcon());
        }
        if (value.getChinaName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChinaName());
        }
        if (value.getEnglishName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEnglishName());
        }
        if (value.getFile() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFile());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFilePath());
        }
        if (value.getIsBack() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getIsBack());
        }
        if (value.getMembraneSize() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMembraneSize());
        }
        if (value.getUvHeightCalibration() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUvHeightCalibration());
        }
        // Position 15 repeats the id, so the row is found by the same id it is given in SET and
        // its key stays as it was. A null id matches no row, and the update counts 0.
        if (value.getId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getId());
        }
      }
    };
  }

  @Override
  public List<Long> insertDetails(List<DetailDB> users) {
    // setTransactionSuccessful() comes only after the adapter call returns. If any element throws, setTransactionSuccessful() is skipped while
    // endTransaction() still runs in finally.
    this.__db.beginTransaction();
    try {
      // The ids come back one per element, in list order. An empty list gives an empty result and
      // still commits an empty transaction.
      List<Long> _result = this.__insertionAdapterOfDetailDB.insertAndReturnIdsList(users);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Updates every entity in one transaction, so a failure on any element rolls back the rows
   * already changed in this call.
   */
  @Override
  public int updateDetails(List<DetailDB> user) {
    this.__db.beginTransaction();
    try {
      // handleMultiple runs the update once per element and adds up the changed-row counts.
      // Example: three entities, one of which has an id missing from the table, give 1 + 1 + 0 =
      // 2.
      int _result =  this.__updateAdapterOfDetailDB.handleMultiple(user) + 0;
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Finds the row with this id and returns it as a new DetailDB, or null when no row has that id.
   */
  @Override
  public DetailDB getDetailById(int id) {
    final String _sql = "SELECT * FROM DetailDB WHERE id = ?";
    // acquire takes a query object sized for one argument. It has to be handed back by release()
    // in the finally block, which also runs when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The query runs outside any transaction. The cursor opened here belongs to this method and is
    // closed before it returns.
    final Cursor _cursor = this.__db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read, so the mapping does
      // not depend on the table's column order. A missing column throws IllegalArgumentException,
      // and the finally block still closes the cursor.
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfClassThreeId = _cursor.getColumnIndexOrThrow("classThreeId");
      final int _cursorIndexOfCoverIcon = _cursor.getColumnIndexOrThrow("coverIcon");
      final int _cursorIndexOfDetailIcon = _cursor.getColumnIndexOrThrow("detailIcon");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfIsBack = _cursor.getColumnIndexOrThrow("isBack");
      final int _cursorIndexOfMembraneSize = _cursor.getColumnIndexOrThrow("membraneSize");
      final int _cursorIndexOfUvHeightCalibration = _cursor.getColumnIndexOrThrow("uvHeightCalibration");
      final DetailDB _result;
      // Only the first row is mapped. If several rows shared this id, the rest would be ignored.
      if(_cursor.moveToFirst()) {
        _result = new DetailDB();
        final Integer _tmpSort;
        // Integer columns are checked with isNull first, so a SQL NULL becomes a null Integer
        // instead of whatever number getInt would give.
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
        // String columns are copied with getString and no isNull check, unlike the three Integer
        // columns.
        _result.setClassOneId(_cursor.getString(_cursorIndexOfClassOneId));
        _result.setClassTwoId(_cursor.getString(_cursorIndexOfClassTwoId));
        _result.setClassThreeId(_cursor.getString(_cursorIndexOfClassThreeId));
        _result.setCoverIcon(_cursor.getString(_cursorIndexOfCoverIcon));
        _result.setDetailIcon(_cursor.getString(_cursorIndexOfDetailIcon));
        _result.setChinaName(_cursor.getString(_cursorIndexOfChinaName));
        _result.setEnglishName(_cursor.getString(_cursorIndexOfEnglishName));
        _result.setFile(_cursor.getString(_cursorIndexOfFile));
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        final Integer _tmpIsBack;
        if (_cursor.isNull(_cursorIndexOfIsBack)) {
          _tmpIsBack = null;
        } else {
          _tmpIsBack = _cursor.getInt(_cursorIndexOfIsBack);
        }
        _result.setIsBack(_tmpIsBack);
        _result.setMembraneSize(_cursor.getString(_cursorIndexOfMembraneSize));
        _result.setUvHeightCalibration(_cursor.getString(_cursorIndexOfUvHeightCalibration));
      } else {
        // When no row matches, the result is null rather than an empty DetailDB, so callers must
        // check for null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before release() is called on the statement, on every path including
      // exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes each entity's row by id in one transaction and returns the total number of rows
   * removed. Entities whose id is null or not in the table add 0.
   */
  @Override
  public int deleteDetails(List<DetailDB> users) {
    this.__db.beginTransaction();
    try {
      // The summed count comes back only if every delete succeeded; if one throws, the transaction
      // rolls back and nothing is removed.
      int _result =  this.__deletionAdapterOfDetailDB.handleMultiple(users) + 0;
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Varargs form of deleteDetails with the same transaction and counting. Called with no
   * arguments, it returns 0.
   */
  @Override
  public int deleteDetailArray(DetailDB... users) {
    this.__db.beginTransaction();
    try {
      int _result =  this.__deletionAdapterOfDetailDB.handleMultiple(users) + 0;
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Returns every row whose three class ids equal the given ones and whose englishName matches the
   * given LIKE pattern, highest sort first.
   */
  @Override
  public List<DetailDB> findDetailsByClassAndEnglishName(String classOneId, String classTwoId,
      String classThreeId, String englishName) {
    // The englishName argument is itself the pattern, and no wildcards are added. For example,
    // "abc" matches only names equal to it apart from ASCII case under SQLite's default LIKE,
    // while "%abc%" matches any name containing it. ORDER BY sort DESC puts rows whose sort is
    // NULL last.
    final String _sql = "SELECT * FROM DetailDB WHERE classOneId = ? AND classTwoId = ? AND classThreeId = ? AND englishName LIKE ? ORDER BY sort DESC";
    // 4 is the number of ? placeholders in _sql and must change with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null argument binds SQL NULL. Neither = NULL nor LIKE NULL is ever true, so any null
    // argument makes the result empty.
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
    _argIndex = 3;
    if (classThreeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classThreeId);
    }
    _argIndex = 4;
    if (englishName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, englishName);
    }
    // The statement is run only after all four arguments are bound.
    final Cursor _cursor = this.__db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfClassThreeId = _cursor.getColumnIndexOrThrow("classThreeId");
      final int _cursorIndexOfCoverIcon = _cursor.getColumnIndexOrThrow("coverIcon");
      final int _cursorIndexOfDetailIcon = _cursor.getColumnIndexOrThrow("detailIcon");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfIsBack = _cursor.getColumnIndexOrThrow("isBack");
      final int _cursorIndexOfMembraneSize = _cursor.getColumnIndexOrThrow("membraneSize");
      final int _cursorIndexOfUvHeightCalibration = _cursor.getColumnIndexOrThrow("uvHeightCalibration");
      // The list is presized to the row count. An empty result returns an empty list, never null.
      final List<DetailDB> _result = new ArrayList<DetailDB>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, in ORDER BY
      // order.
      while(_cursor.moveToNext()) {
        final DetailDB _item;
        _item = new DetailDB();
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
        _item.setClassOneId(_cursor.getString(_cursorIndexOfClassOneId));
        _item.setClassTwoId(_cursor.getString(_cursorIndexOfClassTwoId));
        _item.setClassThreeId(_cursor.getString(_cursorIndexOfClassThreeId));
        _item.setCoverIcon(_cursor.getString(_cursorIndexOfCoverIcon));
        _item.setDetailIcon(_cursor.getString(_cursorIndexOfDetailIcon));
        _item.setChinaName(_cursor.getString(_cursorIndexOfChinaName));
        _item.setEnglishName(_cursor.getString(_cursorIndexOfEnglishName));
        _item.setFile(_cursor.getString(_cursorIndexOfFile));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        final Integer _tmpIsBack;
        if (_cursor.isNull(_cursorIndexOfIsBack)) {
          _tmpIsBack = null;
        } else {
          _tmpIsBack = _cursor.getInt(_cursorIndexOfIsBack);
        }
        _item.setIsBack(_tmpIsBack);
        _item.setMembraneSize(_cursor.getString(_cursorIndexOfMembraneSize));
        _item.setUvHeightCalibration(_cursor.getString(_cursorIndexOfUvHeightCalibration));
        // Each row becomes its own new DetailDB; no object is shared between rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup order as getDetailById: close the cursor, then release the statement.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as findDetailsByClassAndEnglishName without the name filter: every row in the given three
   * class ids, highest sort first. Any null class id gives an empty list.
   */
  @Override
  public List<DetailDB> findDetailsByClass(String classOneId, String classTwoId,
      String classThreeId) {
    final String _sql = "SELECT * FROM DetailDB WHERE classOneId = ? AND classTwoId = ? AND classThreeId = ? ORDER BY sort DESC";
    // Three placeholders, so the query is acquired with 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
    _argIndex = 3;
    if (classThreeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classThreeId);
    }
    // Column lookup and row mapping below are the same as in the other list queries; a change to
    // DetailDB's columns must be made in each of them.
    final Cursor _cursor = this.__db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfClassThreeId = _cursor.getColumnIndexOrThrow("classThreeId");
      final int _cursorIndexOfCoverIcon = _cursor.getColumnIndexOrThrow("coverIcon");
      final int _cursorIndexOfDetailIcon = _cursor.getColumnIndexOrThrow("detailIcon");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfIsBack = _cursor.getColumnIndexOrThrow("isBack");
      final int _cursorIndexOfMembraneSize = _cursor.getColumnIndexOrThrow("membraneSize");
      final int _cursorIndexOfUvHeightCalibration = _cursor.getColumnIndexOrThrow("uvHeightCalibration");
      // Presized to the row count; no matching rows give an empty list.
      final List<DetailDB> _result = new ArrayList<DetailDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DetailDB _item;
        _item = new DetailDB();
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
        _item.setClassOneId(_cursor.getString(_cursorIndexOfClassOneId));
        _item.setClassTwoId(_cursor.getString(_cursorIndexOfClassTwoId));
        _item.setClassThreeId(_cursor.getString(_cursorIndexOfClassThreeId));
        _item.setCoverIcon(_cursor.getString(_cursorIndexOfCoverIcon));
        _item.setDetailIcon(_cursor.getString(_cursorIndexOfDetailIcon));
        _item.setChinaName(_cursor.getString(_cursorIndexOfChinaName));
        _item.setEnglishName(_cursor.getString(_cursorIndexOfEnglishName));
        _item.setFile(_cursor.getString(_cursorIndexOfFile));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        final Integer _tmpIsBack;
        if (_cursor.isNull(_cursorIndexOfIsBack)) {
          _tmpIsBack = null;
        } else {
          _tmpIsBack = _cursor.getInt(_cursorIndexOfIsBack);
        }
        _item.setIsBack(_tmpIsBack);
        _item.setMembraneSize(_cursor.getString(_cursorIndexOfMembraneSize));
        _item.setUvHeightCalibration(_cursor.getString(_cursorIndexOfUvHeightCalibration));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with this id only if its three class ids also equal the given ones; otherwise
   * returns null. Unlike getDetailById the id is an Integer, and a null id binds NULL, so it
   * always gives null.
   */
  @Override
  public DetailDB findDetailByIdAndClass(Integer id, String classOneId, String classTwoId,
      String classThreeId) {
    final String _sql = "SELECT * FROM DetailDB WHERE id = ? AND classOneId = ? AND classTwoId = ? AND classThreeId = ?";
    // Four placeholders: id first, then the three class ids in the order of _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    _argIndex = 2;
    if (classOneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classOneId);
    }
    _argIndex = 3;
    if (classTwoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classTwoId);
    }
    _argIndex = 4;
    if (classThreeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classThreeId);
    }
    // The same single-row mapping as getDetailById follows.
    final Cursor _cursor = this.__db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfClassThreeId = _cursor.getColumnIndexOrThrow("classThreeId");
      final int _cursorIndexOfCoverIcon = _cursor.getColumnIndexOrThrow("coverIcon");
      final int _cursorIndexOfDetailIcon = _cursor.getColumnIndexOrThrow("detailIcon");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfIsBack = _cursor.getColumnIndexOrThrow("isBack");
      final int _cursorIndexOfMembraneSize = _cursor.getColumnIndexOrThrow("membraneSize");
      final int _cursorIndexOfUvHeightCalibration = _cursor.getColumnIndexOrThrow("uvHeightCalibration");
      final DetailDB _result;
      // Only the first matching row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new DetailDB();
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
        _result.setClassOneId(_cursor.getString(_cursorIndexOfClassOneId));
        _result.setClassTwoId(_cursor.getString(_cursorIndexOfClassTwoId));
        _result.setClassThreeId(_cursor.getString(_cursorIndexOfClassThreeId));
        _result.setCoverIcon(_cursor.getString(_cursorIndexOfCoverIcon));
        _result.setDetailIcon(_cursor.getString(_cursorIndexOfDetailIcon));
        _result.setChinaName(_cursor.getString(_cursorIndexOfChinaName));
        _result.setEnglishName(_cursor.getString(_cursorIndexOfEnglishName));
        _result.setFile(_cursor.getString(_cursorIndexOfFile));
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        final Integer _tmpIsBack;
        if (_cursor.isNull(_cursorIndexOfIsBack)) {
          _tmpIsBack = null;
        } else {
          _tmpIsBack = _cursor.getInt(_cursorIndexOfIsBack);
        }
        _result.setIsBack(_tmpIsBack);
        _result.setMembraneSize(_cursor.getString(_cursorIndexOfMembraneSize));
        _result.setUvHeightCalibration(_cursor.getString(_cursorIndexOfUvHeightCalibration));
      } else {
        // Null covers both an id that is absent and an id whose row has different class ids; the
        // caller cannot tell them apart.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Varargs form of updateDetails: all entities are updated in one transaction, and their
   * changed-row counts are summed.
   */
  @Override
  public int updateDetailArray(DetailDB... user) {
    this.__db.beginTransaction();
    try {
      // With no arguments, nothing runs and 0 is returned.
      int _result =  this.__updateAdapterOfDetailDB.handleMultiple(user) + 0;
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Same filter and order as findDetailsByClassAndEnglishName, but the LIKE pattern is applied to
   * chinaName. SQLite's default LIKE folds case only for ASCII letters, so other characters must
   * match exactly apart from the % and _ wildcards.
   */
  @Override
  public List<DetailDB> findDetailsByClassAndChinaName(String classOneId, String classTwoId,
      String classThreeId, String chinaName) {
    final String _sql = "SELECT * FROM DetailDB WHERE classOneId = ? AND classTwoId = ? AND classThreeId = ? AND chinaName LIKE ? ORDER BY sort DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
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
    _argIndex = 3;
    if (classThreeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, classThreeId);
    }
    _argIndex = 4;
    if (chinaName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chinaName);
    }
    // Like the other list queries, a null in any of the four arguments gives an empty list.
    final Cursor _cursor = this.__db.query(_statement);
    try {
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClassOneId = _cursor.getColumnIndexOrThrow("classOneId");
      final int _cursorIndexOfClassTwoId = _cursor.getColumnIndexOrThrow("classTwoId");
      final int _cursorIndexOfClassThreeId = _cursor.getColumnIndexOrThrow("classThreeId");
      final int _cursorIndexOfCoverIcon = _cursor.getColumnIndexOrThrow("coverIcon");
      final int _cursorIndexOfDetailIcon = _cursor.getColumnIndexOrThrow("detailIcon");
      final int _cursorIndexOfChinaName = _cursor.getColumnIndexOrThrow("chinaName");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfIsBack = _cursor.getColumnIndexOrThrow("isBack");
      final int _cursorIndexOfMembraneSize = _cursor.getColumnIndexOrThrow("membraneSize");
      final int _cursorIndexOfUvHeightCalibration = _cursor.getColumnIndexOrThrow("uvHeightCalibration");
      // The list is never null; no matches give an empty list.
      final List<DetailDB> _result = new ArrayList<DetailDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DetailDB _item;
        _item = new DetailDB();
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
        _item.setClassOneId(_cursor.getString(_cursorIndexOfClassOneId));
        _item.setClassTwoId(_cursor.getString(_cursorIndexOfClassTwoId));
        _item.setClassThreeId(_cursor.getString(_cursorIndexOfClassThreeId));
        _item.setCoverIcon(_cursor.getString(_cursorIndexOfCoverIcon));
        _item.setDetailIcon(_cursor.getString(_cursorIndexOfDetailIcon));
        _item.setChinaName(_cursor.getString(_cursorIndexOfChinaName));
        _item.setEnglishName(_cursor.getString(_cursorIndexOfEnglishName));
        _item.setFile(_cursor.getString(_cursorIndexOfFile));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        final Integer _tmpIsBack;
        if (_cursor.isNull(_cursorIndexOfIsBack)) {
          _tmpIsBack = null;
        } else {
          _tmpIsBack = _cursor.getInt(_cursorIndexOfIsBack);
        }
        _item.setIsBack(_tmpIsBack);
        _item.setMembraneSize(_cursor.getString(_cursorIndexOfMembraneSize));
        _item.setUvHeightCalibration(_cursor.getString(_cursorIndexOfUvHeightCalibration));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Updates the row whose id equals the entity's id and returns how many rows changed: 0 when no
   * row has that id or the id is null.
   */
  @Override
  public int updateDetail(DetailDB user) {
    this.__db.beginTransaction();
    try {
      // handle runs the update statement once for this single entity.
      int _result =  this.__updateAdapterOfDetailDB.handle(user) + 0;
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Inserts or replaces one row and returns the row id reported for it.
   */
  @Override
  public Long insertDetail(DetailDB user) {
    this.__db.beginTransaction();
    try {
      // _result is a primitive long boxed on return, so the returned Long is never null.
      long _result = this.__insertionAdapterOfDetailDB.insertAndReturnId(user);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Deletes the row with the entity's id and returns how many rows were removed: 0 when the id is
   * null or not in the table.
   */
  @Override
  public int deleteDetail(DetailDB user) {
    this.__db.beginTransaction();
    try {
      // The count comes from this one delete, so it is 0 or the number of rows sharing the id.
      int _result =  this.__deletionAdapterOfDetailDB.handle(user) + 0;
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Varargs form of insertDetails: all elements are inserted in one transaction, and the ids come
   * back in argument order.
   */
  @Override
  public List<Long> insertDetailArray(DetailDB... users) {
    this.__db.beginTransaction();
    try {
      // If any element fails, setTransactionSuccessful is never reached, and endTransaction rolls
      // back the rows this call already inserted.
      List<Long> _result = this.__insertionAdapterOfDetailDB.insertAndReturnIdsList(users);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }
}
