/*
 * One-method callback by which publishers ask for an upload run.
 */
package com.raldeza.bobo.ugcpublish;

interface UploadController {
	public void startUpload(boolean fromAppStarted);
}
