/*
 * Response holding batched results in responseList. toString prints the array contents with
 * Arrays.toString.
 */
package com.raldeza.bobo.api.batch;

import com.plugin.internet.core.ResponseBase;

import java.util.Arrays;

/**
 * api: batch.batchRun
 */
public class BatchRunResponse extends ResponseBase {

    public ResponseBase[] responseList;

    @Override
    public String toString() {
        return "BatchRunResponse [ResponseList=" + Arrays.toString(responseList) + "]";
    }

}
