/*
 * Describes the ticketed sys.sync call carrying a single int settings parameter and typed to
 * SYSSyncResponse.
 */
package com.raldeza.bobo.api.sys;

import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.annotations.NeedTicket;
import com.plugin.internet.core.annotations.RequestParam;
import com.plugin.internet.core.annotations.RestMethodUrl;

/**
 * <b>同步设置</b>。
 *
 */
@NeedTicket
@RestMethodUrl("sys.sync")
public class SYSSyncRequest extends RequestBase<SYSSyncResponse> {
	
	/** 设置 */
	@RequestParam("settings")
	int mSettings;

	/**
	 * Package-private; SyncBuilder in this package sets mSettings after creating it.
	 */
	SYSSyncRequest() {}
}
