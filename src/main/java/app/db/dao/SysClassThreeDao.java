/*
 * Declares the Room operations on the SysClassThreeDB table: list, varargs and single inserts that
 * replace a clashing row, and updates and deletes matched by primary key that return the number of
 * rows affected. Reads fetch by id, by classOneId with or without classTwoId, and by LIKE patterns
 * on chinaName or englishName, with or without those two class ids. Every list query sorts by sort
 * descending.
 */
package app.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.solravo.phonefilm2.net.db.SysClassThreeDB;

import java.util.List;

@Dao
public interface SysClassThreeDao {
    @Delete
    int deleteClassThrees(List<SysClassThreeDB> classOnes);

    @Delete
    int deleteClassThreeArray(SysClassThreeDB... classThrees);

    @Delete
    int deleteClassThree(SysClassThreeDB classThreeDB);

    @Update
    int updateClassThrees(List<SysClassThreeDB> classOnes);

    @Update
    int updateClassThreeArray(SysClassThreeDB... classOnes);

    /**
     * With REPLACE, an element whose key already exists overwrites that row, and the returned list
     * holds one row id per element in the order given.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertClassThrees(List<SysClassThreeDB> classOnes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertClassThreeArray(SysClassThreeDB... classOnes);

    @Update
    int updateClassThree(SysClassThreeDB classOne);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insertClassThree(SysClassThreeDB classOne);

    @Query("SELECT * FROM SysClassThreeDB WHERE id = :id")
    SysClassThreeDB getClassThreeById(int id);

    /**
     * The argument is used as a LIKE pattern exactly as passed, so a partial match needs % added
     * by the caller. SQLite's LIKE ignores ASCII case by default, so 'abc' also matches 'ABC'.
     */
    @Query("SELECT * FROM SysClassThreeDB WHERE chinaName like :chinaName ORDER BY sort DESC")
    List<SysClassThreeDB> getClassThreesByChinaName(String chinaName);

    @Query("SELECT * FROM SysClassThreeDB WHERE englishName like :englishName ORDER BY sort DESC")
    List<SysClassThreeDB> getClassThreesByEnglishName(String englishName);

    /**
     * Class ids are compared with =, so a null classOneId or classTwoId matches no row; only
     * englishName is matched with LIKE.
     */
    @Query("SELECT * FROM SysClassThreeDB WHERE classOneId = :classOneId AND classTwoId = :classTwoId AND englishName like :englishName ORDER BY sort DESC")
    List<SysClassThreeDB> getClassThreesByClassAndEnglishName(String classOneId,String classTwoId, String englishName);

    /**
     * Filters on classOneId alone, so rows with any classTwoId under that classOneId come back
     * together in one list.
     */
    @Query("SELECT * FROM SysClassThreeDB WHERE classOneId = :classOneId ORDER BY sort DESC")
    List<SysClassThreeDB> getClassThreesByClassOne(String classOneId);

    @Query("SELECT * FROM SysClassThreeDB WHERE classOneId = :classOneId AND classTwoId = :classTwoId ORDER BY sort DESC")
    List<SysClassThreeDB> getClassThreesByClass(String classOneId,String classTwoId);

    /**
     * Same shape as getClassThreesByClassAndEnglishName, but the pattern is applied to chinaName.
     */
    @Query("SELECT * FROM SysClassThreeDB WHERE classOneId = :classOneId AND classTwoId = :classTwoId AND chinaName like :chinaName ORDER BY sort DESC")
    List<SysClassThreeDB> getClassThreesByClassAndChinaName(String classOneId,String classTwoId,String chinaName);
}
