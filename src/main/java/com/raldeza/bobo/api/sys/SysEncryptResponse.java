/*
 * Declares a ResponseBase subclass that adds no members.
 */
package com.raldeza.bobo.api.sys;

import com.plugin.internet.core.ResponseBase;

public class SysEncryptResponse extends ResponseBase {
}
