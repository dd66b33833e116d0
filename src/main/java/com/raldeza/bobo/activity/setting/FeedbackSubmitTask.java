/*
 * Each outcome maps to one code: 0 when the server answers with result 0, 1 for any other result
 * or a null response, and 2 when any exception is thrown, including one from building the request.
 */
package com.raldeza.bobo.activity.setting;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.api.sys.FeedbackBuilder;
import com.raldeza.bobo.api.sys.SYSSendFeedbackResponse;
import com.raldeza.bobo.utils.AppUtil;

// Sends the feedback to the server and reports the result to the activity's handler.
class FeedbackSubmitTask implements Runnable
{
    final FeedbackActivity activity;
    final String content;

    FeedbackSubmitTask( FeedbackActivity a, String content )
    {
        activity = a;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            // The request carries the content, the app version code rendered as a decimal string
            // (version code 42 becomes "42"), and a fixed 1.
            FeedbackBuilder builder = new FeedbackBuilder(content,
                    Integer.toString( AppUtil.getVersionCode( activity.context ) ),
                    1);
            SYSSendFeedbackResponse response = InternetClient.execute( activity.context, builder.getRequest() );
            // A null response counts as a server failure (code 1), not as a network error.
            if( response != null ) {
                if( response.result == 0 ){
                    activity.resultHandler.sendEmptyMessage( 0 );
                    LogUtil.printDebugTag( "feedback   result----------->", "success" + content.length() );
                }  else {
                    activity.resultHandler.sendEmptyMessage( 1 );
                    LogUtil.printDebugTag( "feedback   result----------->", "fail" );
                }
            } else {
                activity.resultHandler.sendEmptyMessage( 1 );
            }
        } catch( Exception e ) {
            activity.logMessage( " NetWork Exception:" + e.getMessage() );
            activity.resultHandler.sendEmptyMessage( 2 );
        }
    }
}
