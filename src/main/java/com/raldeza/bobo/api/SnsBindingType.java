/*
 * Response model that turns two nickname strings from JSON into per-network binding flags. A
 * non-empty nickname marks that account as bound and is kept; a null or empty one leaves the flag
 * false and the nickname null.
 */
package com.raldeza.bobo.api;

import android.text.TextUtils;

import com.plugin.internet.core.ResponseBase;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

public class SnsBindingType extends ResponseBase {

    public boolean renren;

    public boolean weibo;

    public String rrNickname;

    public String wbNickname;

    @JsonConstructor
    public SnsBindingType(@ParamName(value = "renren") String rrNickname, @ParamName(value = "weibo") String wbNickname) {

        // TextUtils.isEmpty treats both null and "" as empty, so either one yields renren false.
        if (!TextUtils.isEmpty(rrNickname)) {
            this.renren = true;
            this.rrNickname = rrNickname;
        } else {
            this.renren = false;
        }

        if (!TextUtils.isEmpty(wbNickname)) {
            this.weibo = true;
            this.wbNickname = wbNickname;
        } else {
            this.weibo = false;
        }
    }

    @Override
    public String toString() {
        return "SnsBindingType [facebook:" + renren + ", fbNickname=" + rrNickname + ", twitter=" + weibo + ", twNickname=" + wbNickname + "]";
    }

}
