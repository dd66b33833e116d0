/*
 * Result of the "sns.share" call, with one status code per network in the renren and weibo fields.
 * getResultCode picks one of them by SnsProvider. The constants name the codes: 200 for success
 * and 100 to 105 for errors.
 */
package com.raldeza.bobo.api.sns;

import com.plugin.common.utils.LogUtil;

public class SNSShareResponse extends
               com.plugin.internet.core.ResponseBase {

       public static final int RESULT_SUCCESS = 200;
       public static final int RESULT_UNKNOWN_ERR = 100;
       public static final int RESULT_TIMEOUT = 101;
       public static final int RESULT_INVALID_TOKEN = 102;
       public static final int RESULT_SHARE_WEIBO_OUT_THRESHOLD = 103;
       public static final int RESULT_SHARE_REPEAT = 104;
       public static final int RESULT_SHARE_TOO_FREQUENTLY = 105;
       private static final int MASK_WEIBO = 0xFF;
       private static final int MASK_RENREN = 0xFF00;

       public int renren;

       public int weibo;

       /**
        * Logs both codes with the "lx" debug tag, then stores them unchanged.
        */
       @com.plugin.internet.core.response.ResponseConstructor
       public SNSShareResponse(@com.plugin.internet.core.response.ResponseField(value = "renren") int renren, @com.plugin.internet.core.response.ResponseField(value = "weibo") int weibo) {
               LogUtil.printDebugTag("lx", "SNSShareResponse [renren=" + renren + " weibo=" + weibo + "]");
               this.renren = renren;
               this.weibo = weibo;
       }

       /**
        * TYPE_RENREN returns renren and TYPE_WEIBO returns weibo. A null provider throws
        * NullPointerException from the enum switch. The default 0 cannot be reached with
        * SnsProvider's two constants, and 0 matches none of the RESULT_ codes.
        */
       public int getResultCode(final SnsProvider provider) {
               int tempRet = 0;
               switch(provider) {
                   case TYPE_RENREN:
                       tempRet = renren;
                       break;

                   case TYPE_WEIBO:
                       tempRet = weibo;
                       break;

                   default:
                       tempRet = 0;
                       break;
               }
               return tempRet;
       }

       @Override
       public String toString() {
               return "SNSShareResponse [renren=" + renren + " weibo=" + weibo + "]";
       }
}
