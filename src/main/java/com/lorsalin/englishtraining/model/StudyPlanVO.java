/*
 * Carries one study plan's settings and progress counters as plain strings, with a getter and
 * setter for each field and no logic or checks. Because every count is a String, callers parse
 * numbers themselves, and any field left unset reads as null. It implements Serializable, so a
 * whole instance can be written with Java serialization.
 */
package com.lorsalin.englishtraining.model;

import java.io.Serializable;

public class StudyPlanVO implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 7247714666080613254L;

	/**
	 * Counts are held as text, so a non-numeric value is stored without complaint and only fails
	 * where a caller parses it.
	 */
	private String dayStudyWordNum;
	private String studyPlanID;
	private String classifyID;
	private String classifyIDName;
	/**
	 * This is separate from studiedDayCount below despite the near-identical name; setting one
	 * does not touch the other.
	 */
	private String studyDayCount;
	private String nowLearning;
	private String studyType;

	/**
	 * Nothing here keeps related counts consistent; for example, studiedWordCount is not checked
	 * against wordCount.
	 */
	private String studiedDayCount;
	private String wordCount;
	private String studiedWordCount;
	/**
	 * todayStudiedWordCount and todayStudyWordCount are separate fields whose names differ by two
	 * letters, so check which accessor is meant.
	 */
	private String todayStudiedWordCount;
	private String todayStudyWordCount;
	private String yesterdayStudiedWordCount;
	private String yesterdayNotRestudyWordCount;

	public String getYesterdayNotRestudyWordCount() {
		return yesterdayNotRestudyWordCount;
	}

	public void setYesterdayNotRestudyWordCount(String yesterdayNotRestudyWordCount) {
		this.yesterdayNotRestudyWordCount = yesterdayNotRestudyWordCount;
	}

	public String getStudyType() {
		return studyType;
	}

	public void setStudyType(String studyType) {
		this.studyType = studyType;
	}

	public String getClassifyID() {
		return classifyID;
	}

	public void setClassifyID(String classifyID) {
		this.classifyID = classifyID;
	}

	public String getClassifyIDName() {
		return classifyIDName;
	}

	public void setClassifyIDName(String classifyIDName) {
		this.classifyIDName = classifyIDName;
	}

	public String getDayStudyWordNum() {
		return dayStudyWordNum;
	}

	public void setDayStudyWordNum(String dayStudyWordNum) {
		this.dayStudyWordNum = dayStudyWordNum;
	}

	public String getStudyDayCount() {
		return studyDayCount;
	}

	public void setStudyDayCount(String studyDayCount) {
		this.studyDayCount = studyDayCount;
	}

	public String getNowLearning() {
		return nowLearning;
	}

	public void setNowLearning(String nowLearning) {
		this.nowLearning = nowLearning;
	}

	public String getStudiedDayCount() {
		return studiedDayCount;
	}

	public void setStudiedDayCount(String studiedDayCount) {
		this.studiedDayCount = studiedDayCount;
	}

	public String getWordCount() {
		return wordCount;
	}

	public void setWordCount(String wordCount) {
		this.wordCount = wordCount;
	}

	public String getStudiedWordCount() {
		return studiedWordCount;
	}

	public void setStudiedWordCount(String studiedWordCount) {
		this.studiedWordCount = studiedWordCount;
	}

	public String getTodayStudiedWordCount() {
		return todayStudiedWordCount;
	}

	public void setTodayStudiedWordCount(String todayStudiedWordCount) {
		this.todayStudiedWordCount = todayStudiedWordCount;
	}

	public String getTodayStudyWordCount() {
		return todayStudyWordCount;
	}

	public void setTodayStudyWordCount(String todayStudyWordCount) {
		this.todayStudyWordCount = todayStudyWordCount;
	}

	public String getYesterdayStudiedWordCount() {
		return yesterdayStudiedWordCount;
	}

	public void setYesterdayStudiedWordCount(String yesterdayStudiedWordCount) {
		this.yesterdayStudiedWordCount = yesterdayStudiedWordCount;
	}

	public String getStudyPlanID() {
		return studyPlanID;
	}

	public void setStudyPlanID(String studyPlanID) {
		this.studyPlanID = studyPlanID;
	}

}
