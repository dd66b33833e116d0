/*
 * Data holder for a version record. The annotated constructor maps eleven JSON keys one-to-one
 * onto public fields, and the no-argument constructor leaves all of them at Java defaults for
 * callers that fill the fields by hand.
 */
package com.raldeza.bobo.api;

import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

public class VersionAdmin {
    /**
     * addTime, id and size are longs, so large values from JSON are not cut down to int range.
     */
    public long addTime;
    public String developer;
    public String downloadUrl;
    public long id;
    public String logo;
    public String os;
    /**
     * osMinversion and versionCode are kept as strings, so any ordering or comparison of versions
     * is left to the caller.
     */
    public String osMinversion;
    public String releaseLog;
    /**
     * upgradeType is a raw int code, and this class defines no constants for it.
     */
    public int upgradeType;
    public long size;
    public String versionCode;

    public VersionAdmin() {
        super();
    }

    @JsonConstructor
    public VersionAdmin(@ParamName(value = "addTime") long addTime, @ParamName(value = "developer") String developer, @ParamName(value = "downloadUrl") String downloadUrl,
                    @ParamName(value = "id") long id, @ParamName(value = "logo") String logo, @ParamName(value = "os") String os, @ParamName(value = "osMinversion") String osMinversion,
                    @ParamName(value = "releaseLog") String releaseLog, @ParamName(value = "upgradeType") int upgradeType, @ParamName(value = "size") long size,
                    @ParamName(value = "versionCode") String versionCode) {
        super();
        this.addTime = addTime;
        this.developer = developer;
        this.downloadUrl = downloadUrl;
        this.id = id;
        this.logo = logo;
        this.os = os;
        this.osMinversion = osMinversion;
        this.releaseLog = releaseLog;
        this.upgradeType = upgradeType;
        this.size = size;
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        return "VersionAdmin [addTime=" + addTime + ", developer=" + developer + ", downloadUrl=" + downloadUrl + ", id=" + id + ", logo=" + logo + ", os=" + os + ", osMinversion=" + osMinversion
                        + ", releaseLog=" + releaseLog + ", upgradeType =" + upgradeType + ", size=" + size + ", versionCode=" + versionCode + "]";
    }
}
