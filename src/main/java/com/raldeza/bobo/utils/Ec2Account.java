package com.raldeza.bobo.utils;

/**
 * A test account offered on the login screen: tokenType 1 is Renren, 2 is Weibo, whose extToken
 * is "token;;secret".
 */
public class Ec2Account {
	public int tokenType;
	public String extToken;
	public String nickname;
}
