/*
 * Packs several requests into one batch request. The constructor renders each request's parameter
 * Bundle as a quoted key=value&... string, joins these into a bracketed list, and URL-encodes that
 * list as UTF-8 into mMethodFeed, keeping the original array as well. getRequest then returns the
 * result.
 */
package com.raldeza.bobo.api.batch;

import android.os.Bundle;

import com.plugin.internet.core.RequestBase;

import java.net.URLEncoder;

public class BatchRunRequestBuilder {

    private BatchRunRequest request = new BatchRunRequest();

    public BatchRunRequestBuilder(RequestBase[] requestList) {

        // For a null or empty array, the request comes back with mMethodFeed and requestList both
        // unset.
        if (null != requestList && requestList.length > 0) {

            StringBuilder featStringBuilder = new StringBuilder();
            StringBuilder singleParamString = new StringBuilder();

            Bundle args = null;
            try {
                for (RequestBase request:requestList) {

                    args = request.getParams();

                    // This builder is reused across iterations, so it is cleared before each
                    // request.
                    singleParamString.setLength(0);

                    singleParamString.append("\"");
                    

                    // append args
                    if (null != args && args.size() > 0) {
                        for (String key:args.keySet()) {
                            singleParamString.append(key).append("=").append(args.get(key)).append("&");
                        }
                    }
                    
                    // Drops the trailing &, so a=1&b=2& becomes a=1&b=2. It is skipped when there
                    // were no params, which leaves an empty quoted string.
                    if (null != args && args.size() > 0) {
                        singleParamString.deleteCharAt(singleParamString.length()-1);
                    }

                    singleParamString.append("\",");

                    // every single method string
                    featStringBuilder.append(singleParamString.toString());

                }


                

            } catch (Exception e) {
                e.printStackTrace();
                request.mMethodFeed = null;
            }
    
            
            if (featStringBuilder.length() > 0) {
                try {
                    // Strips the final comma before bracketing, so "a=1","b=2", becomes
                    // ["a=1","b=2"] ahead of encoding.
                    request.mMethodFeed = URLEncoder.encode("[" + featStringBuilder.substring(0, featStringBuilder.length()-1) + "]","utf-8");
                    request.requestList = requestList;
                } catch (Exception e) {
                    e.printStackTrace();
                    request.mMethodFeed = null;
                }
               
            }
        }
    }

    public BatchRunRequest getRequest() {
        return request;
    }

}
