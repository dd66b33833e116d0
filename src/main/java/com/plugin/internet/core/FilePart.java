package com.plugin.internet.core;

import java.io.File;

/**
 * UploadFilePart under the name some requests use.
 */
public class FilePart extends UploadFilePart {

	public FilePart(String name, String fileName, File file, String charset, String contentType) {
		super(name, fileName, file, charset, contentType);
	}
}
