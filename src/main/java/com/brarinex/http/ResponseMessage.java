/*
 * Holder for one server message: a code, the field it concerns, and named variables; each stays
 * null until set by a setter or by mapping.
 */
package com.brarinex.http;

import java.util.Map;

public class ResponseMessage {
	private String code;
	private String field;
	private Map<String, String> vars;

	public String getCode() {
		return code;
	}

	public String getField() {
		return field;
	}

	public Map<String, String> getVars() {
		return vars;
	}

	public void setCode(final String code) {
		this.code = code;
	}

	public void setField(final String field) {
		this.field = field;
	}

	public void setVars(final Map<String, String> vars) {
		this.vars = vars;
	}

}
