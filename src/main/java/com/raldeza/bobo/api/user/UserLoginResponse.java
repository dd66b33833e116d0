/*
 * Reply to user.login. It holds a long time, a ticket string read from the key t, a secret key
 * string and a UserStatus object.
 */
package com.raldeza.bobo.api.user;

import com.plugin.internet.core.ApiResponse;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.UserStatus;

public class UserLoginResponse extends ApiResponse {

	/**
	 * USER_UNREGISTE is -1, USER_REGISTED is 1, USER_OPERATION is 2 and USER_ILLEGAL is -100. This
	 * class itself declares no int field to hold them.
	 */
	public static final int USER_UNREGISTE = -1; // 未注册
	
	public static final int USER_REGISTED = 1; // 已注册，可以正常登录
	
	public static final int USER_OPERATION = 2; // 已注册，操作中，不能登录

	public static final int USER_ILLEGAL = -100; // 非法用户
	
	public long time;

	public String ticket;

	public String secret_key;
	
	public UserStatus userStatus;
	
	/**
	 * Key mapping: time goes to time, t goes to ticket, secretKey goes to secret_key and
	 * userStatus goes to userStatus.
	 */
	@JsonConstructor
	public UserLoginResponse(@ParamName(name = "time") long time,
			@ParamName(name = "t") String ticket,
			@ParamName(name = "secretKey") String secret_key,
			@ParamName(name = "userStatus") UserStatus userStatus) {
		super();
		this.time = time;
		this.ticket = ticket;
		this.secret_key = secret_key;
		this.userStatus = userStatus;
	}


	@Override
	public String toString() {
		// Concatenation renders a null userStatus, ticket or secret_key as "null".
		return "UserLoginResponse [userStatus=" + userStatus + ", time=" + time
				+ ", ticket=" + ticket + ", secret_key=" + secret_key + "]";
	}


	
	
	
}
