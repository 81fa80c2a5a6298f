/*
 * Declares the Room operations on the DetailDB table: inserts that replace a clashing row, updates
 * and deletes matched by primary key that return the number of rows affected, and lookups by id or
 * by the three class ids. The class-id lookups can also be narrowed by a LIKE pattern on chinaName
 * or englishName. Every list query sorts by sort descending.
 */
package app.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.solravo.phonefilm2.net.db.DetailDB;

import java.util.List;

@Dao
public interface DetailDao {
    @Delete
    int deleteDetails(List<DetailDB> details);

    @Delete
    int deleteDetailArray(DetailDB... details);

    @Delete
    int deleteDetail(DetailDB detail);

    /**
     * With REPLACE, an element whose key already exists overwrites that row instead of failing,
     * and the list holds one row id per element.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertDetails(List<DetailDB> details);

    @Update
    int updateDetails(List<DetailDB> details);

    @Query("SELECT * FROM DetailDB WHERE id = :id")
    DetailDB getDetailById(int id);

    /**
     * 根据分类查找，按照sort 降序排列
     */
    @Query("SELECT * FROM DetailDB WHERE classOneId = :classOneId AND classTwoId = :classTwoId AND classThreeId = :classThreeId AND chinaName LIKE :chinaName ORDER BY sort DESC")
    List<DetailDB> findDetailsByClassAndChinaName(String classOneId,String classTwoId,String classThreeId,String chinaName);

    /**
     * englishName is matched with LIKE using the pattern exactly as passed, so a substring search
     * needs the caller to add % around the text.
     */
    @Query("SELECT * FROM DetailDB WHERE classOneId = :classOneId AND classTwoId = :classTwoId AND classThreeId = :classThreeId AND englishName LIKE :englishName ORDER BY sort DESC")
    List<DetailDB> findDetailsByClassAndEnglishName(String classOneId,String classTwoId,String classThreeId,String englishName);

    @Query("SELECT * FROM DetailDB WHERE classOneId = :classOneId AND classTwoId = :classTwoId AND classThreeId = :classThreeId ORDER BY sort DESC")
    List<DetailDB> findDetailsByClass(String classOneId,String classTwoId,String classThreeId);

    /**
     * A row comes back only when its id and all three class ids match, so an id filed under
     * another class yields no row.
     */
    @Query("SELECT * FROM DetailDB WHERE id = :id " +
            "AND classOneId = :classOneId AND classTwoId = :classTwoId AND classThreeId = :classThreeId")
    DetailDB findDetailByIdAndClass(Integer id,String classOneId,String classTwoId,String classThreeId);

    @Update
    int updateDetail(DetailDB detail);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insertDetail(DetailDB detail);
    @Update
    int updateDetailArray(DetailDB... data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertDetailArray(DetailDB... data);
}
