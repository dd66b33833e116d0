/*
 * Describes one uploaded file: the form field name, the file name sent, the file, its charset and
 * its content type; none of these can change after construction.
 */
package com.plugin.internet.core;

import java.io.File;

/**
 * One file of a multipart/form-data body.
 */
public class UploadFilePart {

	public final String name;
	public final String fileName;
	public final File file;
	public final String charset;
	public final String contentType;

	public UploadFilePart(String name, String fileName, File file, String charset, String contentType) {
		this.name = name;
		this.fileName = fileName;
		this.file = file;
		this.charset = charset;
		this.contentType = contentType;
	}
}
