/*
 * Serializable holder of three text values with plain getters and setters; nothing is validated,
 * and unset fields read as null.
 */
package com.lorsalin.englishtraining.model;

import java.io.Serializable;

public class UserInfoValidityVO implements Serializable {
	private static final long serialVersionUID = 7247714666080613254L;
	private String classifyName;
	private String validity;
	/**
	 * This is kept as a String, so any flag it carries must be compared as text.
	 */
	private String expired;
	public String getExpired() {
		return expired;
	}
	public void setExpired(String expired) {
		this.expired = expired;
	}
	public String getClassifyName() {
		return classifyName;
	}
	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}
	public String getValidity() {
		return validity;
	}
	public void setValidity(String validity) {
		this.validity = validity;
	}
}
