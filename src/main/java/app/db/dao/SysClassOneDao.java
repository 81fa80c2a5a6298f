/*
 * Declares the Room operations on the SysClassOneDB table. Inserts replace a clashing row, while
 * updates and deletes are matched by primary key and return the number of rows affected. Reads
 * fetch by id, by agentId, by the other column, or the whole table.
 */
package app.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.solravo.phonefilm2.net.db.SysClassOneDB;

import java.util.List;

/**
 * 一级分类
 */
@Dao
public interface SysClassOneDao {
    @Delete
    int deleteClassOnes(List<SysClassOneDB> classOnes);

    @Delete
    int deleteClassOne(SysClassOneDB one);

    @Delete
    int deleteClassOneArray(SysClassOneDB... one);

    @Update
    int updateClassOnes(List<SysClassOneDB> classOnes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertClassOnes(List<SysClassOneDB> classOnes);

    @Query("SELECT * FROM SysClassOneDB WHERE id = :id")
    SysClassOneDB getClassOneById(int id);

    @Query("SELECT * FROM SysClassOneDB ORDER BY sort DESC")
    List<SysClassOneDB> getAllClassOnes();

    /**
     * Unlike the other list reads this one sorts ascending, and it keeps only rows whose other is
     * 'n' or 's', so rows with a NULL other are left out.
     */
    @Query("SELECT * FROM SysClassOneDB WHERE other in ('n','s') ORDER BY sort ASC")
    List<SysClassOneDB> getEnabledClassOnes();
    /**
     * 根据agentId获取对应的分类
     */
    @Query("SELECT * FROM SysClassOneDB WHERE agentId = :agentId")
    SysClassOneDB getClassOneByAgentId(int agentId);

    /**
     * Exact match on other; a null argument matches no row, because other = NULL is never true in
     * SQL.
     */
    @Query("SELECT * FROM SysClassOneDB WHERE other = :other ORDER BY sort DESC")
    List<SysClassOneDB> getClassOnesByOther(String other);

    @Update
    int updateClassOne(SysClassOneDB one);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insertClassOne(SysClassOneDB one);


    @Update
    int updateClassOneArray(SysClassOneDB... data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertClassOneArray(SysClassOneDB... data);
}
