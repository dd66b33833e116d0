/*
 * Response model for a user's account status, built from JSON by the annotated constructor, which
 * also nests a SnsBindingType parsed from its own key.
 */
package com.raldeza.bobo.api;

import com.plugin.internet.core.ResponseBase;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.ParamName;

public class UserStatus extends ResponseBase {
    /**
     * userId is an int here, while User and SnsUser hold it as a long.
     */
    public int userId;
    public String userName;
    public int status;
    public boolean isNameDup;

    public SnsBindingType snsBindingType;

    /**
     * The binding key is the upper-case SNSBindingType, unlike the camelCase keys beside it, so it
     * must not be renamed along with them.
     */
    @JsonConstructor
    public UserStatus(@ParamName(value = "userId") int userId, @ParamName(value = "userName") String userName, @ParamName(value = "status") int status,
                    @ParamName(value = "isNameDup") boolean isNameDup, @ParamName(value = "SNSBindingType") SnsBindingType snsBindingType) {
        this.userId = userId;
        this.userName = userName;
        this.status = status;
        this.isNameDup = isNameDup;

        this.snsBindingType = snsBindingType;
    }

    @Override
    public String toString() {
        return "UserStatus [userId=" + userId + ", status=" + status + ", userName=" + userName + ", isNameDup=" + isNameDup + ", snsBindingType=" + snsBindingType + "]";
    }
}
