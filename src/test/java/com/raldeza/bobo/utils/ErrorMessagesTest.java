package com.raldeza.bobo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessagesTest {

	@Test
	public void tipIsFoundByMethodAndCodeElseTheDefault() {
		// the application loaded res/xml/error_tips.xml in onCreate
		String fallback = AppUtil.soundEffects.getDefaultValue("error_tips");

		assertEquals("该帐号已被其他用户绑定", ErrorMessages.getMessage("error_tips", "sns.connect", -3));
		assertEquals("该帐号已绑定", AppUtil.errorMessages.getString("error_tips", "sns.connect", -2));
		// the server's protocol code, as MainHandler reads it
		assertEquals("登录已失效，请重新登录", AppUtil.soundEffects.getProperty("error_tips", "code", 102));
		assertNotEquals(fallback, ErrorMessages.get("error_tips", "internet_error", 0));
		// a code or a method the table does not list gives the default
		assertEquals(fallback, ErrorMessages.getMessage("error_tips", "sns.connect", 7));
		assertEquals(fallback, ErrorMessages.getMessage("error_tips", "no.such", -1));
		assertEquals(fallback, ErrorMessages.get("error_tips"));
	}
}
