/*
 * A Room data-access interface for SysClassTwoDB rows, covering batch and single insert, update
 * and delete, a lookup by id, and filtered list queries. Room generates the implementation, and
 * every list query returns rows ordered by sort, highest first.
 */
package app.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.solravo.phonefilm2.net.db.SysClassTwoDB;

import java.util.List;

@Dao
public interface SysClassTwoDao {


    /**
     * REPLACE means that inserting an entity whose primary key already exists first removes the
     * old row. The result holds one row id per entity, in argument order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertArray(SysClassTwoDB... users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertList(List<SysClassTwoDB> users);


    /**
     * Rows are matched by primary key, and the returned count leaves out entities that are not
     * stored.
     */
    @Delete
    int deleteArray(SysClassTwoDB... users);

    @Delete
    int deleteList(List<SysClassTwoDB> users);


    @Update
    int updateArray(SysClassTwoDB... users);

    @Update
    int updateList(List<SysClassTwoDB> users);


    @Update
    int update(SysClassTwoDB user);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(SysClassTwoDB user);


    @Delete
    int delete(SysClassTwoDB user);

    /**
     * Room returns null when no row has this id.
     */
    @Query("SELECT * FROM SysClassTwoDB WHERE id = :id")
    SysClassTwoDB getById(int id);

    @Query("SELECT * FROM SysClassTwoDB WHERE classOneId = :classOneId AND classTwoId = :classTwoId ORDER BY sort DESC")
    List<SysClassTwoDB> findByClassOneIdAndClassTwoId(String classOneId, String classTwoId);

    /**
     * The pattern is used exactly as passed, so the caller must add % or _ wildcards, or only
     * whole names match.
     */
    @Query("SELECT * FROM SysClassTwoDB WHERE classOneId = :classOneId AND classTwoId = :classTwoId AND chinaName like :chinaName ORDER BY sort DESC")
    List<SysClassTwoDB> findByClassOneIdAndClassTwoIdAndChinaName(String classOneId, String classTwoId, String chinaName);

    @Query("SELECT * FROM SysClassTwoDB WHERE classOneId = :classOneId AND classTwoId = :classTwoId AND englishName like :englishName ORDER BY sort DESC")
    List<SysClassTwoDB> findByClassOneIdAndClassTwoIdAndEnglishName(String classOneId, String classTwoId, String englishName);

    /**
     * This query ignores classTwoId and returns every row under the given classOneId.
     */
    @Query("SELECT * FROM SysClassTwoDB WHERE classOneId = :classOneId ORDER BY sort DESC")
    List<SysClassTwoDB> findByClassOneId(String classOneId);

    @Query("SELECT * FROM SysClassTwoDB WHERE chinaName like :chinaName ORDER BY sort DESC")
    List<SysClassTwoDB> findByChinaName(String chinaName);

    @Query("SELECT * FROM SysClassTwoDB WHERE englishName like :englishName ORDER BY sort DESC")
    List<SysClassTwoDB> findByEnglishName(String englishName);

}
