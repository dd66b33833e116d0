/*
 * Carries a feed id and its owner id as strings, bound by parameter name.
 */
package com.raldeza.bobo.api;

import com.plugin.internet.core.annotation.ParamName;

public class DecryptedFeedId {
    @ParamName(value="feedId")
    public String feedId;
    @ParamName(value="feedOwnerId")
    public String feedOwnerId;
}
