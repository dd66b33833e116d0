/*
 * Value object for one link in a piece of text. It holds the link's id, text, target, type and
 * character range. It also holds the screen rectangles and offsets the link covers, which callers
 * fill through the live lists the getters return. Hit testing checks a point against each
 * rectangle.
 */
package com.raldeza.bobo.view;

import android.graphics.RectF;

import java.util.ArrayList;

public class LinkInfo {

	 /**
	  * The no-argument constructor keeps these -1 defaults. The shorter constructors pass -1 for
	  * start and end, and the text-only constructor passes id 0.
	  */
	 private long linkId = -1;
	 private String text = null;
	 private String href = null;
	 private int type = 0;
	 private int start = -1;
	 private int end = -1;
	 private boolean visited;
	 private ArrayList<RectF> rects = new ArrayList<RectF>();
	 private ArrayList<Integer> offsets = new ArrayList<Integer>();

	public LinkInfo() {
	}

	public LinkInfo(long id, String text, String href, int type, int start, int end) {
		this.linkId = id;
		this.text = text;
		this.href = href;
		this.type = type;
		this.start = start;
		this.end = end;
	}

	public LinkInfo(long id, String text, String href, int type) {
		this(id, text, href, type, -1, -1);
	}

	public LinkInfo(String text, String href, int type) {
		this(0, text, href, type, -1, -1);
	}

	public void setText(String text) {
		this.text = text;
	}

	// 是否访问过
	public boolean isVisited() {
		return visited;
	}

	// 判断一点是否位于该链接的区域中
	public boolean containsPoint(float x, float y) {
		// An empty rects list never contains a point.
		int n = rects.size();

		for (int i = 0; i < n; i++) {
			if (rects.get(i).contains(x, y)) {
				return true;
			}
		}

		return false;
	}

	public String getText() {
		return text;
	}

	// 去掉开头的@
	public String getTarget() {
		try {
			// For example "@abc" becomes "abc"; text without the prefix, or null, is returned
			// unchanged.
			if (text != null && text.startsWith("@")) {
				return text.substring(1, text.length());
			}
		} catch (Exception e) {
		}
		return text;
	}

	public String getHref() {
		return href;
	}

	public int getType() {
		return type;
	}

	// 判断地址链接、文本和类型是否相等
	@Override
	public boolean equals(Object obj) {
		// Only href, text and type are compared, so links with the same text and target but
		// different ids or ranges are equal. hashCode uses the same three fields so the two stay
		// consistent.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LinkInfo other = (LinkInfo) obj;
		if (href == null) {
			if (other.href != null)
				return false;
		} else if (!href.equals(other.href))
			return false;
		if (text == null) {
			if (other.text != null)
				return false;
		} else if (!text.equals(other.text))
			return false;
		if (type != other.type)
			return false;
		return true;
	}

	// 获取该链接所占的区域
	public ArrayList<RectF> getRects() {
		return rects;
	}

	public long getId() {
		return linkId;
	}

	public ArrayList<Integer> getOffsets() {
		return offsets;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((href == null) ? 0 : href.hashCode());
		result = prime * result + ((text == null) ? 0 : text.hashCode());
		result = prime * result + type;
		return result;
	}

	@Override
	public String toString() {
		return "[[KXLinkInfo]] text = " + text + " href = " + href
				+ " type = " + type;
	}

}
