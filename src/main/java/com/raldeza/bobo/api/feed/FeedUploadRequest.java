/*
 * Describes the ticketed feed.upload call, which sends one local file as a multipart/form-data
 * body. The file path and type code are fields of the request. getRequestEntity takes the path
 * back out of the parameter bundle and checks that the file exists. It then picks a content type
 * from the type code and packs the remaining parameters plus the file part into a RequestEntity,
 * which it keeps on the instance.
 */
package com.raldeza.bobo.api.feed;

import android.os.Bundle;
import android.text.TextUtils;

import com.plugin.internet.core.NetworkException;
import com.plugin.internet.core.RequestBase;
import com.plugin.internet.core.RequestEntity;
import com.plugin.internet.core.UploadFilePart;
import com.plugin.internet.core.annotations.NeedTicket;
import com.plugin.internet.core.annotations.RequiredParam;
import com.plugin.internet.core.annotations.RestMethodName;

import java.io.File;

/**
 * 
 * @Description feed.upload 素材上传接口
 * 
 */
@NeedTicket
@RestMethodName("feed.upload")
public class FeedUploadRequest extends RequestBase<FeedUploadResponse> {

    /**
     * These are the only type codes accepted in mType; any other value makes getRequestEntity
     * throw.
     */
    public static final int TYPE_SOUND = 0;

    public static final int TYPE_SOUND_PIC = 1;

    public static final int TYPE_PIC = 2;

    public static final int TYPE_LOG = 3;

    @RequiredParam("type")
    private int mType;

    @RequiredParam("uploadFile")
    private String mUploadFileFullPath;

    @RequiredParam("fileName")
    private String mFileName;

    /**
     * The constructor is private, so no other class can create an instance with new.
     */
    private FeedUploadRequest() {
    }

    private RequestEntity mFeedUploadRequestEntity;

    @Override
    public RequestEntity getRequestEntity() throws NetworkException {
        // Built once and cached, so later calls return the same entity even if fields change
        // afterwards. It is made only once every check has passed, so a call that throws leaves
        // nothing cached.
        if (mFeedUploadRequestEntity != null) {
            return mFeedUploadRequestEntity;
        }

        Bundle params = getParams();

        // 从参数中单独获取文件的全路径
        String filePath = params.getString("uploadFile");
        // A missing or empty path fails at once with an unchecked RuntimeException rather than a
        // NetworkException, so callers that catch only NetworkException will not catch it.
        if (TextUtils.isEmpty(filePath)) {
            throw new RuntimeException("Param uploadFile MUST NOT be null");
        }

        // 其他信息作为字段传到服务器
        params.remove("uploadFile");

        // The path was removed from params just above, so it is sent only as the file part and not
        // also as a plain form field.
        File toUploadFile = new File(filePath);
        if (!toUploadFile.exists()) {
            throw new RuntimeException("upload file : " + filePath + " does not exist !!!");
        }

        String contentType;
        // Both picture types map to image/jpg, so TYPE_SOUND_PIC uploads an image. For example,
        // mType 1 gives image/jpg, 3 gives text/plain and 0 gives audio/mp3, while 4 throws.
        switch (mType) {
            case TYPE_LOG:
                contentType = "text/plain";
                break;
            case TYPE_PIC:
            case TYPE_SOUND_PIC:
                contentType = "image/jpg";
                break;
            case TYPE_SOUND:
                contentType = "audio/mp3";
                break;
            default:
                throw new RuntimeException("Does not support type = " + mType + " yet!!");
        }

        // 并设置上传文件
        mFeedUploadRequestEntity = new RequestEntity();
        mFeedUploadRequestEntity.setBasicParams(params);
        // The file part is built under the name "file" from the path, the checked File object and
        // the content type chosen by the switch.
        mFeedUploadRequestEntity.setFilePart(new UploadFilePart("file", filePath, toUploadFile, null, contentType));
        mFeedUploadRequestEntity.setContentType("multipart/form-data");

        return mFeedUploadRequestEntity;
    }
}
