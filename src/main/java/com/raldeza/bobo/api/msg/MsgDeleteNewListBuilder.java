/*
 * Turns a list of ids into the bracketed, comma-separated string that a MsgDeleteNewListRequest
 * carries.
 */
package com.raldeza.bobo.api.msg;

import java.util.ArrayList;

public class MsgDeleteNewListBuilder {

    private MsgDeleteNewListRequest request;

    public MsgDeleteNewListBuilder(ArrayList<Long> deleteList) {
        request = new MsgDeleteNewListRequest();
        // For a null or empty list, mDeleteList stays unset.
        if (deleteList != null && deleteList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (Long id : deleteList) {
                sb.append(id.longValue()).append(",");
            }
            // Drops the trailing comma. For example, ids 5 and 9 first build "[5,9," and end as
            // "[5,9]".
            sb.deleteCharAt(sb.length() - 1);
            sb.append("]");
            request.mDeleteList = sb.toString();
        }
    }

    public MsgDeleteNewListRequest getRequest() {
        return this.request;
    }

}
