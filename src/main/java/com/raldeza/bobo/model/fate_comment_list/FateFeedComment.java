/*
 * Wraps a locally published comment so it can be listed and played like a server comment. The
 * constructor passes only targetId, quote, mentionIds and type to the parent, fills the rest there
 * with empty strings or zeros, and keeps the local fields here. Identity rests solely on fateId,
 * which lets the comment list find the earlier entry for the same publish item.
 */
package com.raldeza.bobo.model.fate_comment_list;

import com.raldeza.bobo.api.FeedComment;

import java.net.URI;

public class FateFeedComment extends FeedComment {
	public long itemId = 0;
	public long fateId;
	public FateCommentState state;
	public String soundPath;
	public long duration;
	public long feedId;
	public long createTime;
	public String description;

	public FateFeedComment(long fateId, FateCommentState state, int type,
			String soundPath, long duration, long feedId, long createTime,
			String description, long targetId, String mentionIds,
			String quote, long itemId) {
		super("", targetId, "", "", 0, 0, 0, quote, mentionIds, type, "");
		this.itemId = itemId;
		this.fateId = fateId;
		this.state = state;
		this.soundPath = soundPath;
		this.duration = duration;
		this.feedId = feedId;
		this.createTime = createTime;
		this.description = description;
	}

	@Override
	public long getPlayableDuration() {
		return duration;
	}

	@Override
	public URI getPlayableUri() {
		URI m_uri = null;
		// URI.create throws on a null or malformed sound path, and either case yields null instead
		// of an exception.
		try {
			m_uri = URI.create(soundPath);
		} catch (Exception e) {
			m_uri = null;
		}
		return m_uri;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof FateFeedComment)) {
			return false;
		}
		FateFeedComment feedComment = (FateFeedComment) o;
		return feedComment.fateId == this.fateId;
	}

	@Override
	public int hashCode() {
		Long id = fateId;
		return id.hashCode();
	}
}
