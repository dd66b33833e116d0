/*
 * Holds the result of the photo upload call: the constructor marked ResponseConstructor receives
 * the "result" field as a long and stores it in fileId.
 */
package com.raldeza.bobo.api.resource;

public class ResourcePhotoUploadResponse extends
        com.plugin.internet.core.ResponseBase {

    public long fileId;

    @com.plugin.internet.core.response.ResponseConstructor
    public ResourcePhotoUploadResponse(
            @com.plugin.internet.core.response.ResponseField(value = "result")
            long result) {
        this.fileId = result;
    }

    @Override
    public String toString() {
        return "FeedUploadResponse [result=" + fileId + "]";
    }
}
