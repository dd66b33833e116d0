/*
 * Holds the sys.checkUpdate reply: the @JsonConstructor receives eleven named values and copies
 * each one into a single VersionAdmin exposed as the public version field.
 */
package com.raldeza.bobo.api.sys;

import com.plugin.internet.core.ResponseBase;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;
import com.raldeza.bobo.api.VersionAdmin;

/**
 * 返回<b>软件版本更新</b>的数据结构。
 * 
 */
public class SYSCheckUpdateResponse extends ResponseBase {
	/**
	 * Initialized before the constructor body runs, so every assignment below has an object to
	 * write into.
	 */
	public VersionAdmin version = new VersionAdmin();

	@JsonConstructor
	public SYSCheckUpdateResponse(@ParamName("addTime") long addTime,
			@ParamName("developer") String developer,
			@ParamName("downloadUrl") String downloadUrl,
			@ParamName("id") long id,
			@ParamName("logo") String logo,
			@ParamName("os") String os,
			@ParamName("osMinversion") String osMinversion,
			@ParamName("releaseLog") String releaseLog,
			@ParamName("upgradeType") int upgradeType,
			@ParamName("size") long size,
			@ParamName("versionCode") String versionCode) {
		version.addTime = addTime;
		version.developer = developer;
		version.downloadUrl = downloadUrl;
		version.id = id;
		version.logo = logo;
		version.os = os;
		version.osMinversion = osMinversion;
		version.upgradeType = upgradeType;
		version.releaseLog = releaseLog;
		version.size = size;
		version.versionCode = versionCode;
	}
	
}
