package com.solravo.phonefilm2.net.db;

import android.arch.persistence.room.RoomDatabase;

import app.db.dao.DetailDao;
import app.db.dao.DetailDaoImpl;
import app.db.dao.SysClassOneDao;
import app.db.dao.SysClassOneDaoImpl;
import app.db.dao.SysClassThreeDao;
import app.db.dao.SysClassThreeDaoImpl;
import app.db.dao.SysClassTwoDao;
import app.db.dao.SysClassTwoDaoImpl;

import b.a.c.a.c_2;
import b.a.c.b.a_2;
import b.a.c.b.d_2;
import b.a.c.b.m.b_2;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The CREATE statements, the expected column maps in the open-time check and the entity classes
 * describe the same four tables. Changing one without the others makes the check throw on open.
 */
@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile lets the getters read these without the lock: a reader sees either null, and takes
     * the lock, or a fully built DAO.
     */
    private volatile SysClassOneDao cachedClassOneDao;
    private volatile SysClassTwoDao cachedClassTwoDao;
    private volatile SysClassThreeDao cachedClassThreeDao;
    private volatile DetailDao cachedDetailDao;

    /**
     * Empties all four tables but keeps their structure. The finally block runs the checkpoint and
     * VACUUM even when a DELETE throws.
     */
    @Override
    public void c() {
        super.a();
        final c_2 _db = super.k().c();
        try {
            super.b();
            _db.Y("DELETE FROM `SysClassOneDB`");
            _db.Y("DELETE FROM `SysClassTwoDB`");
            _db.Y("DELETE FROM `SysClassThreeDB`");
            _db.Y("DELETE FROM `DetailDB`");
            super.t();
        } finally {
            super.h();
            // Copies the write-ahead log back into the main file before VACUUM shrinks it. The
            // returned result is closed at once, since only the side effect matters.
            _db.c2("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it comes after the DELETEs and the
            // calls that follow them. It is skipped whenever f3() returns true.
            if (!_db.f3()) {
                _db.Y("VACUUM");
            }
        }
    }

    @Override
    public d_2 f() {
        return new d_2(this, "SysClassOneDB","SysClassTwoDB","SysClassThreeDB","DetailDB");
    }

    @Override
    public b.a.c.a.d_2 g(a_2 _configuration) {
        // 10 must stay equal to the version in @Database.
        final b.a.c.b.g_2 _openHelper = new b.a.c.b.g_2(_configuration, new b.a.c.b.g_2.a_2(10) {
            @Override
            public void a(c_2 _db) {
                // This is the full version-10 layout. Columns that migrations add with DEFAULT ''
                // have no default here, so they stay NULL when an insert leaves them out.
                _db.Y("CREATE TABLE IF NOT EXISTS `SysClassOneDB` (`sort` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `agentId` TEXT, `chinaName` TEXT, `englishName` TEXT, `icon` TEXT, `englishIcon` TEXT, `other` TEXT, `binVersion` TEXT)");
                _db.Y("CREATE TABLE IF NOT EXISTS `SysClassTwoDB` (`sort` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `classOneId` TEXT, `classTwoId` TEXT, `chinaName` TEXT, `englishName` TEXT, `icon` TEXT, `isLock` INTEGER)");
                _db.Y("CREATE TABLE IF NOT EXISTS `SysClassThreeDB` (`sort` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `classOneId` TEXT, `classTwoId` TEXT, `chinaName` TEXT, `englishName` TEXT, `icon` TEXT, `isLock` INTEGER)");
                _db.Y("CREATE TABLE IF NOT EXISTS `DetailDB` (`sort` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `classOneId` TEXT, `classTwoId` TEXT, `classThreeId` TEXT, `coverIcon` TEXT, `detailIcon` TEXT, `chinaName` TEXT, `englishName` TEXT, `file` TEXT, `filePath` TEXT, `isBack` INTEGER, `membraneSize` TEXT, `uvHeightCalibration` TEXT)");
                // The identity string written here is the same literal passed as the first string
                // after this callback; keep the two equal.
                _db.Y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.Y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"86f6264fdc55a0e1fba5b455d6d3141d\")");
            }

            @Override
            public void b(c_2 _db) {
                // Only the four entity tables are dropped; room_master_table stays.
                _db.Y("DROP TABLE IF EXISTS `SysClassOneDB`");
                _db.Y("DROP TABLE IF EXISTS `SysClassTwoDB`");
                _db.Y("DROP TABLE IF EXISTS `SysClassThreeDB`");
                _db.Y("DROP TABLE IF EXISTS `DetailDB`");
            }

            @Override
            public void c(c_2 _db) {
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ((RoomDatabase.b_2) AppDatabase_Impl.this.h.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void d(c_2 _db) {
                // c is set before n(_db) and before the callbacks run, so anything reached through
                // this instance during them sees this _db.
                AppDatabase_Impl.this.c = _db;
                AppDatabase_Impl.this.n(_db);
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ((RoomDatabase.b_2) AppDatabase_Impl.this.h.get(_i)).b(_db);
                    }
                }
            }

            // Each block lists the expected columns of one table and compares them with what b_2.a
            // reads from _db. Any difference, such as a column a migration left out, throws
            // IllegalStateException naming the table. Each map capacity equals the column count:
            // 9, 8, 8 and 14.
            @Override
            public void e(c_2 _db) {
                final HashMap<String, b_2.a_2> _columnsSysClassOneDB = new HashMap<String, b_2.a_2>(9);
                _columnsSysClassOneDB.put("sort", new b_2.a_2("sort", "INTEGER", false, 0));
                _columnsSysClassOneDB.put("id", new b_2.a_2("id", "INTEGER", false, 1));
                _columnsSysClassOneDB.put("agentId", new b_2.a_2("agentId", "TEXT", false, 0));
                _columnsSysClassOneDB.put("chinaName", new b_2.a_2("chinaName", "TEXT", false, 0));
                _columnsSysClassOneDB.put("englishName", new b_2.a_2("englishName", "TEXT", false, 0));
                _columnsSysClassOneDB.put("icon", new b_2.a_2("icon", "TEXT", false, 0));
                _columnsSysClassOneDB.put("englishIcon", new b_2.a_2("englishIcon", "TEXT", false, 0));
                _columnsSysClassOneDB.put("other", new b_2.a_2("other", "TEXT", false, 0));
                _columnsSysClassOneDB.put("binVersion", new b_2.a_2("binVersion", "TEXT", false, 0));
                final HashSet<b_2.b_3> _foreignKeysSysClassOneDB = new HashSet<b_2.b_3>(0);
                final HashSet<b_2.d_2> _indicesSysClassOneDB = new HashSet<b_2.d_2>(0);
                final b_2 _infoSysClassOneDB = new b_2("SysClassOneDB", _columnsSysClassOneDB, _foreignKeysSysClassOneDB, _indicesSysClassOneDB);
                // Example: had MIGRATION_8_9 left out binVersion, the found table would lack it
                // and this comparison would fail.
                final b_2 _existingSysClassOneDB = b_2.a(_db, "SysClassOneDB");
                if (!_infoSysClassOneDB.equals(_existingSysClassOneDB)) {
                    throw new IllegalStateException("Migration didn't properly handle SysClassOneDB(com.solravo.phonefilm2.net.db.SysClassOneDB).\n"
                            + " Expected:\n" + _infoSysClassOneDB + "\n"
                            + " Found:\n" + _existingSysClassOneDB);
                }
                final HashMap<String, b_2.a_2> _columnsSysClassTwoDB = new HashMap<String, b_2.a_2>(8);
                _columnsSysClassTwoDB.put("sort", new b_2.a_2("sort", "INTEGER", false, 0));
                _columnsSysClassTwoDB.put("id", new b_2.a_2("id", "INTEGER", false, 1));
                _columnsSysClassTwoDB.put("classOneId", new b_2.a_2("classOneId", "TEXT", false, 0));
                _columnsSysClassTwoDB.put("classTwoId", new b_2.a_2("classTwoId", "TEXT", false, 0));
                _columnsSysClassTwoDB.put("chinaName", new b_2.a_2("chinaName", "TEXT", false, 0));
                _columnsSysClassTwoDB.put("englishName", new b_2.a_2("englishName", "TEXT", false, 0));
                _columnsSysClassTwoDB.put("icon", new b_2.a_2("icon", "TEXT", false, 0));
                _columnsSysClassTwoDB.put("isLock", new b_2.a_2("isLock", "INTEGER", false, 0));
                final HashSet<b_2.b_3> _foreignKeysSysClassTwoDB = new HashSet<b_2.b_3>(0);
                final HashSet<b_2.d_2> _indicesSysClassTwoDB = new HashSet<b_2.d_2>(0);
                final b_2 _infoSysClassTwoDB = new b_2("SysClassTwoDB", _columnsSysClassTwoDB, _foreignKeysSysClassTwoDB, _indicesSysClassTwoDB);
                final b_2 _existingSysClassTwoDB = b_2.a(_db, "SysClassTwoDB");
                if (!_infoSysClassTwoDB.equals(_existingSysClassTwoDB)) {
                    throw new IllegalStateException("Migration didn't properly handle SysClassTwoDB(com.solravo.phonefilm2.net.db.SysClassTwoDB).\n"
                            + " Expected:\n" + _infoSysClassTwoDB + "\n"
                            + " Found:\n" + _existingSysClassTwoDB);
                }
                final HashMap<String, b_2.a_2> _columnsSysClassThreeDB = new HashMap<String, b_2.a_2>(8);
                _columnsSysClassThreeDB.put("sort", new b_2.a_2("sort", "INTEGER", false, 0));
                _columnsSysClassThreeDB.put("id", new b_2.a_2("id", "INTEGER", false, 1));
                _columnsSysClassThreeDB.put("classOneId", new b_2.a_2("classOneId", "TEXT", false, 0));
                _columnsSysClassThreeDB.put("classTwoId", new b_2.a_2("classTwoId", "TEXT", false, 0));
                _columnsSysClassThreeDB.put("chinaName", new b_2.a_2("chinaName", "TEXT", false, 0));
                _columnsSysClassThreeDB.put("englishName", new b_2.a_2("englishName", "TEXT", false, 0));
                _columnsSysClassThreeDB.put("icon", new b_2.a_2("icon", "TEXT", false, 0));
                _columnsSysClassThreeDB.put("isLock", new b_2.a_2("isLock", "INTEGER", false, 0));
                final HashSet<b_2.b_3> _foreignKeysSysClassThreeDB = new HashSet<b_2.b_3>(0);
                final HashSet<b_2.d_2> _indicesSysClassThreeDB = new HashSet<b_2.d_2>(0);
                final b_2 _infoSysClassThreeDB = new b_2("SysClassThreeDB", _columnsSysClassThreeDB, _foreignKeysSysClassThreeDB, _indicesSysClassThreeDB);
                final b_2 _existingSysClassThreeDB = b_2.a(_db, "SysClassThreeDB");
                if (!_infoSysClassThreeDB.equals(_existingSysClassThreeDB)) {
                    throw new IllegalStateException("Migration didn't properly handle SysClassThreeDB(com.solravo.phonefilm2.net.db.SysClassThreeDB).\n"
                            + " Expected:\n" + _infoSysClassThreeDB + "\n"
                            + " Found:\n" + _existingSysClassThreeDB);
                }
                // 14 entries; isBack, membraneSize and uvHeightCalibration are the three that the
                // migrations add.
                final HashMap<String, b_2.a_2> _columnsDetailDB = new HashMap<String, b_2.a_2>(14);
                _columnsDetailDB.put("sort", new b_2.a_2("sort", "INTEGER", false, 0));
                _columnsDetailDB.put("id", new b_2.a_2("id", "INTEGER", false, 1));
                _columnsDetailDB.put("classOneId", new b_2.a_2("classOneId", "TEXT", false, 0));
                _columnsDetailDB.put("classTwoId", new b_2.a_2("classTwoId", "TEXT", false, 0));
                _columnsDetailDB.put("classThreeId", new b_2.a_2("classThreeId", "TEXT", false, 0));
                _columnsDetailDB.put("coverIcon", new b_2.a_2("coverIcon", "TEXT", false, 0));
                _columnsDetailDB.put("detailIcon", new b_2.a_2("detailIcon", "TEXT", false, 0));
                _columnsDetailDB.put("chinaName", new b_2.a_2("chinaName", "TEXT", false, 0));
                _columnsDetailDB.put("englishName", new b_2.a_2("englishName", "TEXT", false, 0));
                _columnsDetailDB.put("file", new b_2.a_2("file", "TEXT", false, 0));
                _columnsDetailDB.put("filePath", new b_2.a_2("filePath", "TEXT", false, 0));
                _columnsDetailDB.put("isBack", new b_2.a_2("isBack", "INTEGER", false, 0));
                _columnsDetailDB.put("membraneSize", new b_2.a_2("membraneSize", "TEXT", false, 0));
                _columnsDetailDB.put("uvHeightCalibration", new b_2.a_2("uvHeightCalibration", "TEXT", false, 0));
                final HashSet<b_2.b_3> _foreignKeysDetailDB = new HashSet<b_2.b_3>(0);
                final HashSet<b_2.d_2> _indicesDetailDB = new HashSet<b_2.d_2>(0);
                final b_2 _infoDetailDB = new b_2("DetailDB", _columnsDetailDB, _foreignKeysDetailDB, _indicesDetailDB);
                final b_2 _existingDetailDB = b_2.a(_db, "DetailDB");
                if (!_infoDetailDB.equals(_existingDetailDB)) {
                    throw new IllegalStateException("Migration didn't properly handle DetailDB(com.solravo.phonefilm2.net.db.DetailDB).\n"
                            + " Expected:\n" + _infoDetailDB + "\n"
                            + " Found:\n" + _existingDetailDB);
                }
            }
        }, "86f6264fdc55a0e1fba5b455d6d3141d", "d4a5ba2f7489f102d9bc3c53a045de76");
        final b.a.c.a.d_2.b_2 _sqliteConfig = b.a.c.a.d_2.b_2.a(_configuration.b)
                .c(_configuration.c)
                .b(_openHelper)
                .a();
        final b.a.c.a.d_2 _helper = _configuration.a.a(_sqliteConfig);
        return _helper;
    }

    /**
     * Double-checked lock: the DAO is built at most once per database object. The lock is this,
     * shared with the other three getters.
     */
    @Override
    public SysClassOneDao getClassOneDao() {
        if (cachedClassOneDao != null) {
            return cachedClassOneDao;
        } else {
            synchronized(this) {
                if(cachedClassOneDao == null) {
                    cachedClassOneDao = new SysClassOneDaoImpl(this);
                }
                return cachedClassOneDao;
            }
        }
    }

    @Override
    public SysClassThreeDao getClassThreeDao() {
        if (cachedClassThreeDao != null) {
            return cachedClassThreeDao;
        } else {
            synchronized(this) {
                if(cachedClassThreeDao == null) {
                    cachedClassThreeDao = new SysClassThreeDaoImpl(this);
                }
                return cachedClassThreeDao;
            }
        }
    }

    @Override
    public SysClassTwoDao getClassTwoDao() {
        if (cachedClassTwoDao != null) {
            return cachedClassTwoDao;
        } else {
            synchronized(this) {
                if(cachedClassTwoDao == null) {
                    cachedClassTwoDao = new SysClassTwoDaoImpl(this);
                }
                return cachedClassTwoDao;
            }
        }
    }

    @Override
    public DetailDao getDetailDao() {
        if (cachedDetailDao != null) {
            return cachedDetailDao;
        } else {
            synchronized(this) {
                if(cachedDetailDao == null) {
                    cachedDetailDao = new DetailDaoImpl(this);
                }
                return cachedDetailDao;
            }
        }
    }
}
