/*
 * Holds a request body: form fields as a Bundle, file parts in the order added, and a content
 * type. InternetClient posts the fields and parts.
 */
package com.plugin.internet.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a request: its form fields and, for multipart/form-data, its file parts.
 */
public class RequestEntity {

	private Bundle basicParams;
	private final List<UploadFilePart> fileParts = new ArrayList<UploadFilePart>();
	private String contentType;

	public void setBasicParams(Bundle params) {
		basicParams = params;
	}

	public Bundle getBasicParams() {
		return basicParams;
	}

	public void addFilePart(UploadFilePart part) {
		fileParts.add(part);
	}

	/**
	 * Appends rather than replaces, so repeated calls give several parts.
	 */
	public void setFilePart(UploadFilePart part) {
		addFilePart(part);
	}

	/**
	 * Returns the live list, which is never null; an empty list means no files.
	 */
	public List<UploadFilePart> getFileParts() {
		return fileParts;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentType() {
		return contentType;
	}
}
