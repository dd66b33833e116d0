/*
 * Response type for the "batch.run" call; it declares no fields.
 */
package com.raldeza.bobo.api.sns;

public class BatchSNSShareResponse extends com.plugin.internet.core.ResponseBase {

}
