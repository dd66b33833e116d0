/*
 * Applies results of OtherProfileModel's background feed fetches on the looper given at
 * construction. Codes 1 and 2 replace the whole list, 3 reports a first-page failure, 4 appends a
 * further page and 5 reports a further-page failure. Each path clears its in-progress flag so a
 * new request can start. discardGetMore, raised when a first-page refresh starts, makes the next
 * code 4 or 5 result be dropped.
 */
package com.raldeza.bobo.model.profile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.api.Feed;

import java.util.List;

class OtherProfileHandler extends Handler {
    
    final OtherProfileModel model;
    
    OtherProfileHandler(OtherProfileModel man, Looper l) {
        super(l);
        
        model = man;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        
        case 1:
        case 2: {
            // 获取服务器成功
            @SuppressWarnings("unchecked")
            List<Feed> list = (List<Feed>)msg.obj;
            // The message's list replaces the old object, so a list obtained earlier from
            // getProfileList no longer follows later changes.
            model.profileList = list;
            model.isGettingListFromServer = false;
            model.listGotServerHandlerListener.broadcastArgs(msg.arg1, 0, null);
        }
            break;
        case 3:
            // 获取服务器失败
            model.listGotServerErrHandlerListener.broadcastObject(null);
            model.isGettingListFromServer = false;
            break;
        case 4:// 获取更多信息
            // 如果主页内容全部刷新了，则无需向list里添加更多feed
            if (model.discardGetMore) {
                model.discardGetMore = false;
                model.isGettingMoreFromServer = false;
            } else {
                @SuppressWarnings("unchecked")
                List<Feed> list2 = (List<Feed>)msg.obj;
                model.profileList.addAll(list2);
                model.listGotMoreHandlerListener.broadcastArgs(msg.arg1, 0, null);
                model.isGettingMoreFromServer = false;
            }
            break;
        case 5:// 获取更多信息失败
            // 如果主页内容全部刷新了，则无需向list里添加更多feed
            if (model.discardGetMore) {
                model.discardGetMore = false;
                model.isGettingMoreFromServer = false;
            } else {
                model.listGotMoreErrHandlerListener.broadcastObject(null);
                LogUtil.printDebugTag("OtherProfileModel", "[[Got more from server]] error");
                model.isGettingMoreFromServer = false;
            }
            break;
        
        default:
            break;
        }
        
    }
    
}
