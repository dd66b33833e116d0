/*
 * Maps the JSON "result" value of an upload, the numeric id of the stored file, to fileId.
 * toString prints that id under the JSON name.
 */
package com.raldeza.bobo.api.feed;

import com.plugin.internet.core.ResponseBase;
import com.plugin.internet.core.json.JsonConstructor;
import com.plugin.internet.core.json.JsonField;

public class FeedUploadResponse extends ResponseBase {

    @JsonConstructor
    public FeedUploadResponse(@JsonField("result") long fileId) {
        this.fileId = fileId;
    }

    public long fileId;

    @Override
    public String toString() {
        return "FeedUploadResponse [result=" + fileId + "]";
    }
}
