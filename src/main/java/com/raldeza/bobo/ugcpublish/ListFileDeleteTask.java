package com.raldeza.bobo.ugcpublish;

import java.io.File;
import java.util.List;

/**
 * Deletes the files of the given paths; empty paths are skipped.
 */
class ListFileDeleteTask implements Runnable {
	private final List<String> files;

	ListFileDeleteTask(List<String> files) {
		this.files = files;
	}

	@Override
	public void run() {
		for (String path : files) {
			if (path != null && path.length() > 0) {
				new File(path).delete();
			}
		}
	}
}
