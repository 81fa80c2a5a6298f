/*
 * Stores a three-level category selection as ids and names, with a name field and a field suffixed
 * EnName for levels two and three, plus a cutNum counter and a sort value. The seven-argument
 * constructor fills the ids and names only, so cutNum and sort stay 0 until their setters are
 * called.
 */
package com.solravo.phonefilm2.net.bean;

import java.io.Serializable;

public class CutHistoryBean implements Serializable{

	/**
	 * A fixed version UID keeps serialized forms readable after compatible changes to the class,
	 * such as adding a field.
	 */
	private static final long serialVersionUID = 1L;

	private int classOneId;

	private String classThreeEnName;

	private int classThreeId;

	private String classThreeName;

	private String classTwoEnName;

	private int classTwoId;

	private String classTwoName;

	/**
	 * Not set by the seven-argument constructor; starts at 0.
	 */
	private int cutNum;

	private int sort;

	public int getClassOneId() {
		return classOneId;
	}

	public String getClassThreeEnName() {
		return classThreeEnName;
	}

	public int getClassThreeId() {
		return classThreeId;
	}

	public String getClassThreeName() {
		return classThreeName;
	}

	public String getClassTwoEnName() {
		return classTwoEnName;
	}

	public int getClassTwoId() {
		return classTwoId;
	}

	public String getClassTwoName() {
		return classTwoName;
	}

	public int getCutNum() {
		return cutNum;
	}

	public int getSort() {
		return sort;
	}

	public void setClassOneId(int classOneId) {
		this.classOneId = classOneId;
	}

	public void setClassThreeEnName(String classThreeEnName) {
		this.classThreeEnName = classThreeEnName;
	}

	public void setClassThreeId(int classThreeId) {
		this.classThreeId = classThreeId;
	}

	public void setClassThreeName(String classThreeName) {
		this.classThreeName = classThreeName;
	}

	public void setClassTwoEnName(String classTwoEnName) {
		this.classTwoEnName = classTwoEnName;
	}

	public void setClassTwoId(int classTwoId) {
		this.classTwoId = classTwoId;
	}

	public void setClassTwoName(String classTwoName) {
		this.classTwoName = classTwoName;
	}

	public void setCutNum(int cutNum) {
		this.cutNum = cutNum;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
	public CutHistoryBean() {
	}

	/**
	 * Argument order is the three ids, then level-three name and EnName, then level-two name and
	 * EnName; the four strings share one type, so swapping two of them compiles without complaint.
	 */
	public CutHistoryBean(int classOneId, int classTwoId, int classThreeId,
                          String classThreeName, String classThreeEnName, String classTwoName,
                          String classTwoEnName) {
		super();
		this.classOneId = classOneId;
		this.classTwoId = classTwoId;
		this.classThreeId = classThreeId;
		this.classThreeName = classThreeName;
		this.classThreeEnName = classThreeEnName;
		this.classTwoName = classTwoName;
		this.classTwoEnName = classTwoEnName;
	}

}
