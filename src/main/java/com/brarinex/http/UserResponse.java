/*
 * Gson target for a reply whose param object holds either one User or a list of them, plus
 * BaseResponse's fields.
 */
package com.brarinex.http;

import com.brarinex.dajiazhuan.domain.User;

import java.util.List;

public class UserResponse extends BaseResponse {
	private UserParam param;

	public UserParam getParam() {
		return param;
	}

	public void setParam(final UserParam param) {
		this.param = param;
	}

	/**
	 * Populated by field name from the JSON keys "user" and "list"; a key missing from the reply
	 * stays null.
	 */
	public class UserParam {
		private User user;
		private List<User> list;

		public List<User> getList() {
			return list;
		}

		public User getUser() {
			return user;
		}

		public void setList(final List<User> list) {
			this.list = list;
		}

		public void setUser(final User user) {
			this.user = user;
		}

	}

}
