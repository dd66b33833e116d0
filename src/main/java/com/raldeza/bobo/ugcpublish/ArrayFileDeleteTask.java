package com.raldeza.bobo.ugcpublish;

import java.util.Arrays;

/**
 * Deletes the files of the given paths; empty paths are skipped.
 */
class ArrayFileDeleteTask extends ListFileDeleteTask {

	ArrayFileDeleteTask(String[] files) {
		super(Arrays.asList(files));
	}
}
