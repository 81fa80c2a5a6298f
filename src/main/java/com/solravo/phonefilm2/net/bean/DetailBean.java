/*
 * Holds one record with two language names, two class ids, cover and detail icon strings, file and
 * filePath strings, a numeric id, an isBack flag and a membraneSize string. Values are stored and
 * returned as given, with no checks.
 */
package com.solravo.phonefilm2.net.bean;

import java.io.Serializable;

public class DetailBean implements Serializable {

    private String chinaName;
    /**
     * Both class ids are strings here, while CutHistoryBean keeps its class ids as int, so
     * matching the two needs a conversion.
     */
    private String classOneId;
    private String classTwoId;
    private String coverIcon;
    private String detailIcon;
    private String englishName;
    private String file;
    private String filePath;
    /**
     * id and isBack are boxed Integer, so they are null when never set, and unboxing them into an
     * int throws NullPointerException.
     */
    private Integer id;
    private Integer isBack;
    private String membraneSize;

    public String getChinaName() {
        return chinaName;
    }

    public String getClassOneId() {
        return classOneId;
    }

    public String getClassTwoId() {
        return classTwoId;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public String getDetailIcon() {
        return detailIcon;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getFile() {
        return file;
    }

    public String getFilePath() {
        return filePath;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsBack() {
        return isBack;
    }

    public String getMembraneSize() {
        return membraneSize;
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

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public void setDetailIcon(String detailIcon) {
        this.detailIcon = detailIcon;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsBack(Integer isBack) {
        this.isBack = isBack;
    }

    public void setMembraneSize(String membraneSize) {
        this.membraneSize = membraneSize;
    }
}
