/*
 * Room entity for the table SysClassTwoDB, holding the same columns as SysClassThreeDB. Only
 * getters and setters sit on top of the fields, and the field names are the column names.
 * Serializable lets a row be passed whole between components.
 */
package com.solravo.phonefilm2.net.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * Every private field is reached by Room through its public accessor pair, so adding a column
 * means adding a field, a getter and a setter.
 */
@Entity(tableName = "SysClassTwoDB")
public class SysClassTwoDB implements Serializable {
    /**
     * A null id counts as unset under autoGenerate, so Room assigns a new rowid when the object
     * is inserted.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private Integer id = null;

    @ColumnInfo(name = "classOneId")
    private String classOneId;

    @ColumnInfo(name = "classTwoId")
    private String classTwoId;

    @ColumnInfo(name = "chinaName")
    private String chinaName;

    @ColumnInfo(name = "englishName")
    private String englishName;

    @ColumnInfo(name = "icon")
    private String icon;

    /**
     * Defaults to 0, so new rows store 0 here unless a caller sets something else.
     */
    @ColumnInfo(name = "isLock")
    private Integer isLock = 0;

    /**
     * Defaults to 0, so unsorted rows all share the value 0.
     */
    @ColumnInfo(name = "sort")
    private Integer sort = 0;// 序号 排序用


    public String getChinaName() {
        return chinaName;
    }

    public String getClassOneId() {
        return classOneId;
    }

    public String getClassTwoId() {
        return classTwoId;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsLock() {
        return isLock;
    }

    public Integer getSort() {
        return sort;
    }

    public void setChinaName(String chinaName) {
        this.chinaName = chinaName;
    }

    public void setClassOneId(String classOneId) {
        this.classOneId = classOneId;
    }

    public void setClassTwoId(String classTwoId) {
        this.classTwoId = classTwoId;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Passing null lets Room generate a new key on the next insert. A non-null value is used as
     * the primary key as given.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsLock(Integer isLock) {
        this.isLock = isLock;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "SysClassTwoDB{" +
                "id=" + id +
                ", classOneId='" + classOneId + '\'' +
                ", classTwoId=" + classTwoId +
                ", chinaName='" + chinaName + '\'' +
                ", englishName='" + englishName + '\'' +
                ", icon='" + icon + '\'' +
                ", isLock=" + isLock +
                '}';
    }
}
