/*
 * States of a local comment in the list: publishing started, then finished.
 */
package com.raldeza.bobo.model.fate_comment_list;

public enum FateCommentState {
	STARTED, FINISHED
}
