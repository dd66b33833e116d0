/*
 * Lays out and draws a list of LinkInfo segments as flowing text with clickable, highlighted
 * parts. onMeasure first runs measureWidth, which adds up segment widths up to any limit. It then
 * runs measureHeight, which wraps each segment at that width and stores line rectangles and
 * character end offsets on the segment. onDraw and findLinkAt read those stored rectangles, so
 * they match the list only after a measure pass. A press on a segment of type 1, 3 or 4 sets
 * currentLink, which onDraw paints behind the text, and a release over such a segment reports it
 * to the OnLinkClickListener; the lazily created textPaint is shared by measuring and drawing, and
 * each pass resets its size, bold and color per segment.
 */
package com.raldeza.bobo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.Styleables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LinkTextView extends View {
	/**
	 * Segments in reading order; setInfos replaces this reference with the caller's list and
	 * getInfos hands out this same list.
	 */
	private List<LinkInfo> infos = new  ArrayList<LinkInfo>();
	private String text = null;
	private int maxLines = -1;
	private int normalTextSize = 16;//正常文本大小
	private int normalTextColor = 0xff000000;//正常文本颜色
	private int linkTextSize = 16;//link文本大小
	private int highlightColor = 0xff576b95;//高亮的颜色
	private int linkBgColor = 0xffAAAAAA;
	private int specialTextColor = 0xff999999;
	private boolean linkClickable = true;//是否响应点击
	/** 点击时连此bg */
	private volatile Paint linkBgPaint = null;//点击局部出现的bg
	private Bitmap leftBitmap=null;
	/**
	 * Bitmap drawn beside visited segments, decoded from iconRes the first time a measure or draw
	 * pass needs it.
	 */
	private Bitmap linkIcon=null;
	private final int iconRes;
	private Context context;
	private int maxWidth = -1;//最大宽度
	private int minWidth = -1;//最小宽度（文本小于最小宽度时取该值）
	private int layoutMode = 0;//0:默认 1:设置了最小宽度 2:设置了最大宽度 3:最小与最大宽度相同
	/**
	 * Segment currently pressed; a down over a clickable segment sets it, and a release or any
	 * other action clears it. onDraw backs its rects with linkBgPaint while it is set.
	 */
	private LinkInfo currentLink = null;
	private OnLinkClickListener clickListener = null;
	/**
	 * Created by whichever measure method runs first and reused by onDraw, which assumes a measure
	 * pass has already run.
	 */
	private TextPaint textPaint = null;//画笔
	private TextPaint boldTextPaint = null;

	public LinkTextView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	public LinkTextView(Context context, AttributeSet attrs, int dif) {
		super(context, attrs, dif);
		this.context = context;
		this.iconRes = R.drawable.home_link;
		this.layoutMode = 0;
		// Attributes are matched by their index in Styleables.LinkTextView, and any index the
		// switch doesn't list keeps the field default; whichever of indices 7, 8 or 9 is read last
		// decides layoutMode.
		TypedArray type = context.obtainStyledAttributes(attrs, Styleables.LinkTextView, dif, 0);
		int count = type.getIndexCount();
		int idx = 0;

		for(int intcount = 0; intcount < count; ++intcount) {
			idx = type.getIndex(intcount);
			switch(idx) {
				case 1:
					this.normalTextSize = type.getDimensionPixelSize(idx, 16);
					break;
				case 2:
					this.normalTextColor = type.getColor(idx, 0xff000000);
					break;
				case 3:
					this.specialTextColor = type.getColor(idx, 0xff999999);
					break;
				case 4:
					this.linkTextSize = type.getDimensionPixelSize(idx, 16);
					break;
				case 5:
					this.highlightColor = type.getColor(idx, 0xff576b95);
					break;
				case 6:
					this.linkBgColor = type.getColor(idx, 0xffAAAAAA);
					// Creates the shared background paint if needed and gives it the attribute's
					// color.
					this.getLinkBGPaint().setColor(this.linkBgColor);
					break;
				case 7:
					this.layoutMode = 3;
					this.maxWidth = this.minWidth = type.getDimensionPixelSize(idx, -1);
					break;
				case 8:
					this.layoutMode = 1;
					this.minWidth = type.getDimensionPixelSize(idx, -1);
					break;
				case 9:
					this.layoutMode = 2;
					this.maxWidth = type.getDimensionPixelSize(idx, -1);
					break;
				//最大行数
				case 10:
					this.maxLines = type.getInt(idx, -1);
					break;	
			}
		}
		type.recycle();
	}

	/**
	 * Returns the spec size when the mode is EXACTLY. Otherwise it estimates the widest line of
	 * content, including horizontal padding, capped by the spec size (and by maxWidth in
	 * layoutModes 2 and 3) and raised to minWidth when that is positive.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		int padding = this.getPaddingLeft() + this.getPaddingRight();
		if(mode == MeasureSpec.EXACTLY) {
			result = size;
		} else {
			if(this.textPaint == null) {
				this.textPaint = new TextPaint();
				this.textPaint.setStyle(Paint.Style.FILL);
				this.textPaint.setAntiAlias(true);
				this.textPaint.setTextSize((float)this.normalTextSize);
				this.textPaint.setColor(this.normalTextColor);
			}

			int maxLine = 0;
			int lineWidth = 0;
			if(this.infos != null && this.infos.size() > 0) {
				Iterator<LinkInfo> iterator = this.infos.iterator();
				while(iterator.hasNext()) {
					LinkInfo info = iterator.next();
					if(info.getType() != 0) {
						this.textPaint.setTextSize((float)this.linkTextSize);
						break;
					}
				}
			}

			lineWidth = (int) (this.textPaint.descent() - this.textPaint.ascent());
			// 超出可用宽度时跳出整个测量，保留限制宽度
			measure:
			if(this.infos != null && this.infos.size() > 0) {
				if(this.layoutMode == 2 || this.layoutMode == 3) {
					// From here on, size is the width limit; breaking out of measure leaves it at
					// that limit.
					size = Math.min(this.maxWidth, size);
				}

				int segmentCount = this.infos.size();
				// usedWidth is the running x of the current line, starting with both paddings.
				int usedWidth = padding;
				for(int index = 0; index < segmentCount; ++index) {
					LinkInfo info = this.infos.get(index);
					if(info.getType() == 0) {
						this.textPaint.setTextSize((float)this.normalTextSize);
						this.textPaint.setFakeBoldText(false);
					} else {
						this.textPaint.setTextSize((float)this.linkTextSize);
						this.textPaint.setFakeBoldText(true);
					}
					int gap;
					Bitmap linkBitmap;
					// Types 5 and 6 are measured as a bitmap plus a 2 px gap; every other type is
					// measured as text, preceded by the visited icon and a 6 px gap.
					if(info.getType() != 6 && info.getType() != 5) {
						if(info.isVisited()) {
							gap = 6;
							if(this.linkIcon == null) {
								this.linkIcon = BitmapFactory.decodeResource(this.getResources(), this.iconRes);
							}
							// The checks use >=, so content that would exactly reach the limit
							// also counts as overflowing.
							if(usedWidth + gap + this.linkIcon.getWidth() >= size) {
								break measure;
							}

							usedWidth += gap + this.linkIcon.getWidth();
						}

						String segmentText = info.getText();
						if(segmentText != null) {
							//按换行符拆分
							String[] datas = segmentText.split("\n");
							//循环出文本的宽度
							for(int i = 0; i < datas.length; i++) {
								//加上字段的宽度是否大于view的宽度
								String tmp = datas[i];
								float x = textPaint.measureText(tmp);
								
								// Example: with limit 200, usedWidth 150 and a piece 60 wide, 210
								// >= 200, so measuring stops and the view takes the full 200.
								if(usedWidth + x >= size) {
									break measure;
								}
								usedWidth += x;

								// From the second newline piece on, the running width is recorded
								// into maxLine and the line restarts at padding; the first piece
								// extends the line already in progress.
								if(i != 0)
								{
									//container的宽度要取最大的
									if (usedWidth > maxLine) {
										maxLine = usedWidth;
									}
									usedWidth = padding;
								}
							}							
						}
					} else {
						linkBitmap = this.getLinkBitmap(info.getType(), info.getHref());
						if(linkBitmap != null) {
							gap = 2;
							if(usedWidth + gap + linkBitmap.getWidth() >= size) {
								break measure;
							}

							usedWidth += gap + linkBitmap.getWidth();
						}
					}
				}

				// Reached only when nothing overflowed, so the last line's width becomes the
				// candidate.
				size = usedWidth;
			} else {
				// An empty or null list measures as padding alone.
				size = padding;
			}

			if(size > maxLine) {
				maxLine = size;
			}

			result = maxLine;
			// Example: content 80 wide with minWidth 120 yields 120; minWidth only raises the
			// result.
			if(this.minWidth > 0 && maxLine < this.minWidth) {
				result = this.minWidth;
			}
		}

		return result;
	}

	/**
	 * Besides returning the height, this clears and rebuilds every segment's rects and offsets,
	 * which onDraw and findLinkAt rely on. That rebuild happens for every height spec mode.
	 * callWidth must be the width already measured.
	 */
	private int measureHeight(int measureSpec, int callWidth) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// padding works as the top of the current line. It starts at paddingTop, grows by
		// lineHeight at each wrap and ends as the total height.
		int padding = this.getPaddingTop();
		int initPadding = this.getPaddingLeft();
		int lineHeight = 0;
		int availableWidth = 0;
		int segmentCount;
		if(this.textPaint == null) {
			this.textPaint = new TextPaint();
			this.textPaint.setStyle(Paint.Style.FILL);
			this.textPaint.setAntiAlias(true);
			this.textPaint.setTextSize((float)this.normalTextSize);
			this.textPaint.setColor(-16777216);
		}

		if(this.infos != null && this.infos.size() > 0) {
			Iterator<LinkInfo> iterator = this.infos.iterator();
			while(iterator.hasNext()) {
				LinkInfo info = iterator.next();
				if(info.getType() != 0) {
					this.textPaint.setTextSize((float)this.linkTextSize);
					break;
				}
			}
		}

		// The line pitch is the text height at linkTextSize when any segment has a non-zero type,
		// otherwise at normalTextSize, plus 3 px.
		lineHeight = (int) (this.textPaint.descent() - this.textPaint.ascent()) + 3;
		availableWidth = callWidth - this.getPaddingLeft() - this.getPaddingRight();
		
		{
			if(this.infos != null && this.infos.size() > 0) {
				segmentCount = this.infos.size();
				// startX is the x where the next segment begins on the current line.
				int startX = initPadding;

				for(int count = 0; count < segmentCount; ++count) {
					LinkInfo segment = this.infos.get(count);
					segment.getRects().clear();
					segment.getOffsets().clear();
					if(segment.getType() == 0) {
						this.textPaint.setTextSize((float)this.normalTextSize);
						this.textPaint.setFakeBoldText(false);
					} else {
						this.textPaint.setTextSize((float)this.linkTextSize);
						this.textPaint.setFakeBoldText(true);
					}

					int endX;
					if(segment.getType() != 6 && segment.getType() != 5) {
						if(segment.isVisited()) {
							if(this.linkIcon == null) {
								this.linkIcon = BitmapFactory.decodeResource(this.getResources(), this.iconRes);
							}

							int iconWidth = 6 + this.linkIcon.getWidth();
							// If the icon plus its 6 px gap does not fit before the right padding,
							// it opens a new line and the text follows it there.
							if(startX + iconWidth + this.getPaddingRight() > callWidth) {
								padding += lineHeight;
								endX = initPadding + iconWidth;
								startX = endX;
							} else {
								startX += iconWidth;
								endX = startX;
							}
						} else {
							endX = startX;
						}

						String segmentText = segment.getText();
						if(segmentText != null && segmentText.length() > 0) {
							// widthLeft is the room from the segment's start to the right padding
							// on the current line.
							int widthLeft = callWidth - this.getPaddingRight() - endX;
							int textWidth = (int) this.textPaint.measureText(segmentText);
							int fontHeight = (int) (this.textPaint.descent() - this.textPaint.ascent()) + 3;
							if(textWidth <= widthLeft) {
								endX += textWidth;
								// Each rect is centred vertically in its line: with lineHeight 24
								// and fontHeight 20 it spans padding+2 to padding+22.
								RectF rect = new RectF((float)startX, (float)((lineHeight - fontHeight) / 2 + padding), (float)endX, (float)((lineHeight + fontHeight) / 2 + padding));
								segment.getRects().add(rect);
								// Offsets store the end index of the text in each rect, so onDraw
								// draws substring(previous end, this end).
								segment.getOffsets().add(segmentText.length());
							} else {//从超过字段处折行
								// Segments of types 1, 3, 4 and 7 that don't fit move whole to a
								// new line before breaking; other types start breaking in the
								// space left on the current line.
								if(segment.getType() == 1 || segment.getType() == 3 || segment.getType() == 4 || segment.getType() == 7) {
									padding += lineHeight;
									widthLeft = availableWidth;
									startX = initPadding;
									endX = initPadding;
								}

								// getLineEnd(0) gives the character index where the first line
								// breaks at width widthLeft.
								StaticLayout lineLayout = new StaticLayout(segmentText, this.textPaint, widthLeft, Layout.Alignment.ALIGN_NORMAL, 0.0F, 0.0F, false);
								endX += lineLayout.getLineWidth(0);
								RectF firstRect = new RectF((float)startX, (float)((lineHeight - fontHeight) / 2 + padding), (float)endX, (float)((lineHeight + fontHeight) / 2 + padding));
								segment.getRects().add(firstRect);
								int firstLineEnd = lineLayout.getLineEnd(0);
								segment.getOffsets().add(firstLineEnd);
								// Text beyond the first line is laid out again at the full
								// availableWidth, starting from paddingLeft on each following
								// line.
								if(lineLayout.getLineCount() > 1) {
									padding += lineHeight;
									String rest = segmentText.substring(firstLineEnd);
									int powerCount = availableWidth;
									// A remainder that fits one full line gets a single rect.
									// Otherwise every line but the last spans the whole available
									// width, and the last line takes its own measured width.
									if(powerCount >= this.textPaint.measureText(rest)) {
										endX = (int) (this.getPaddingLeft() + this.textPaint.measureText(rest));
										RectF powerx = new RectF((float)this.getPaddingLeft(), (float)((lineHeight - fontHeight) / 2 + padding), (float)endX, (float)((lineHeight + fontHeight) / 2 + padding));
										segment.getRects().add(powerx);
										segment.getOffsets().add(firstLineEnd + rest.length());
									} else {
										StaticLayout restLayout = new StaticLayout(rest, this.textPaint, powerCount, Layout.Alignment.ALIGN_NORMAL, 0.0F, 0.0F, false);
										powerCount = restLayout.getLineCount();

										for(int powerx = 0; powerx < powerCount - 1; ++powerx) {
											RectF i = new RectF((float)this.getPaddingLeft(), (float)((lineHeight - fontHeight) / 2 + padding), (float)(callWidth - this.getPaddingRight()), (float)((lineHeight + fontHeight) / 2 + padding));
											segment.getRects().add(i);
											// restLayout's offsets are relative to rest, so
											// firstLineEnd is added to turn them into indices into
											// segmentText.
											segment.getOffsets().add(firstLineEnd + restLayout.getLineEnd(powerx));
											padding += lineHeight;
										}

										// The last line leaves endX at its right end, so the next
										// segment continues on that line.
										endX = (int) (restLayout.getLineWidth(powerCount - 1) + (float)this.getPaddingLeft());
										RectF lastRect = new RectF((float)this.getPaddingLeft(), (float)((lineHeight - fontHeight) / 2 + padding), (float)endX, (float)((lineHeight + fontHeight) / 2 + padding));
										segment.getRects().add(lastRect);
										segment.getOffsets().add(firstLineEnd + rest.length());
									}
								}
							}
						}
					} else {
						Bitmap linkBitmap = this.getLinkBitmap(segment.getType(), segment.getHref());
						if(linkBitmap != null) {
							// Bitmap segments get a rect as tall as the full lineHeight and no
							// offset entry, since onDraw draws them as a bitmap rather than as
							// text.
							if(startX + 2 + linkBitmap.getWidth() + this.getPaddingRight() > callWidth) {
								endX = this.getPaddingLeft() + 2 + linkBitmap.getWidth();
								padding += lineHeight;
								RectF iconRect = new RectF((float)this.getPaddingLeft(), (float)padding, (float)(2 + this.getPaddingLeft() + linkBitmap.getWidth()), (float)padding + (float)lineHeight);
								segment.getRects().add(iconRect);
							} else {
								endX = startX + 2 + linkBitmap.getWidth();
								RectF iconRect = new RectF((float)startX, (float)padding, (float)endX, (float)padding + (float)lineHeight);
								segment.getRects().add(iconRect);
							}
						} else {
							endX = startX;
						}
					}
					startX = endX;
				}

				// Adds the last line's height, since padding so far marks only that line's top.
				padding += lineHeight;
			}

			// Adds the bottom padding plus the paint's descent, minus 3.
			padding = (int) ((float)padding + ((float)this.getPaddingBottom() + this.textPaint.descent() - 3.0F));
			// A spec whose mode equals Integer.MIN_VALUE caps the content height at specSize, and
			// EXACTLY replaces it; any other mode keeps the content height.
			if(specMode == Integer.MIN_VALUE) {
				padding = Math.min(padding, specSize);
			} else if(specMode == MeasureSpec.EXACTLY) {
				padding = specSize;
			}
		}

		return padding;
	}

	private Bitmap getLinkBitmap(int type, String href) {
		return null;
	}

	/**
	 * Returns the first segment in list order whose containsPoint accepts the view-relative point,
	 * or null, using the rects from the last measure pass.
	 */
	private LinkInfo findLinkAt(float x, float y) {
		LinkInfo key = null;
		LinkInfo ki = null;
		if(this.infos != null && this.infos.size() > 0) {
			int size = this.infos.size();

			for(int index = 0; index < size; ++index) {
				ki = this.infos.get(index);
				if(ki.containsPoint(x, y)) {
					key = this.infos.get(index);
					break;
				}
			}
		}

		return key;
	}

	/**
	 * Creates the background paint once under a class-wide lock; the volatile field lets the
	 * unlocked first check see the assigned reference.
	 */
	private Paint getLinkBGPaint() {
		if(this.linkBgPaint == null) {
			synchronized(LinkTextView.class) {
				if(this.linkBgPaint == null) {
					this.linkBgPaint = new Paint();
					this.linkBgPaint.setStyle(Paint.Style.FILL);
					this.linkBgPaint.setColor(this.linkBgColor);
				}
			}
		}

		return this.linkBgPaint;
	}

	/**
	 * Returns the live list; the rects and offsets follow any edits only after the next measure
	 * pass.
	 */
	public List<LinkInfo> getInfos() {
		return this.infos;
	}

	public OnLinkClickListener getOnClickListener() {
		return this.clickListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(this.infos != null && this.infos.size() > 0) {
			int count = this.infos.size();

			for(int i = 0; i < count; ++i) {
				LinkInfo li = this.infos.get(i);
				if(li.getType() != 6 && li.getType() != 5) {
					int left;
					int top;
					if(li.isVisited()) {
						if(this.linkIcon == null) {
							this.linkIcon = BitmapFactory.decodeResource(this.getResources(), this.iconRes);
						}

						// The icon goes just left of the first rect. When that rect starts at the
						// left padding there is no room on its line, so the icon is drawn near the
						// right edge, one text height higher.
						left = (int)li.getRects().get(0).left;
						top = (int)(li.getRects().get(0).top + (this.textPaint.descent() - this.textPaint.ascent() - (float)this.linkIcon.getHeight()) / 2.0F);
						int right = 0;
						int bottom = 0;
						if(left <= this.getPaddingLeft()) {
							right = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight() - this.linkIcon.getWidth() - 3;
							bottom = (int)((float)top - (this.textPaint.descent() - this.textPaint.ascent()));
						} else {
							right = left - (this.linkIcon.getWidth() + 3);
							bottom = top;
						}

						canvas.drawBitmap(this.linkIcon, (float)right, (float)bottom, this.textPaint);
					}

					int offset;
					int rectCount;
					// While a segment of type 1, 3 or 4 is pressed, each of its rects is filled
					// with a rounded background before its text is drawn over it.
					if(this.currentLink == li && (li.getType() == 3 || li.getType() == 4 || li.getType() == 1)) {
						ArrayList<RectF> linkRects = this.currentLink.getRects();
						rectCount = linkRects.size();

						for(offset = 0; offset < rectCount; ++offset) {
							canvas.drawRoundRect(linkRects.get(offset), 4.0F, 4.0F, this.getLinkBGPaint());
						}
					}

					// Type 0 uses the normal size and color, type 7 uses specialTextColor, and
					// every other text type uses highlightColor; non-zero types are bold at
					// linkTextSize.
					if(li.getType() == 0) {
						this.textPaint.setAntiAlias(true);
						this.textPaint.setColor(this.normalTextColor);
						this.textPaint.setTextSize((float)this.normalTextSize);
						this.textPaint.setFakeBoldText(false);
					} else if(li.getType() == 7) {
						this.textPaint.setAntiAlias(true);
						this.textPaint.setColor(this.specialTextColor);
						this.textPaint.setTextSize((float)this.linkTextSize);
						this.textPaint.setFakeBoldText(true);
					} else {
						this.textPaint.setAntiAlias(true);
						this.textPaint.setColor(this.highlightColor);
						this.textPaint.setTextSize((float)this.linkTextSize);
						this.textPaint.setFakeBoldText(true);
					}

					String segmentText = li.getText();
					if(segmentText != null && segmentText.length() > 0) {
						ArrayList<RectF> rects = li.getRects();
						rectCount = rects.size();
						ArrayList<Integer> offsets = li.getOffsets();
						offset = 0;

						for(int j = 0; j < rectCount; ++j) {
							int limit = offsets.get(j).intValue();
							// The baseline is the rect top minus the ascent, which puts the top of
							// the glyphs at the rect top.
							canvas.drawText(segmentText.substring(offset, limit), rects.get(j).left, rects.get(j).top - this.textPaint.ascent(), this.textPaint);
							offset = limit;
						}
					}

					if(li.getType() == 4) {
						;
					}
				} else {
					// Types 5 and 6 draw their bitmap centred vertically in the first rect, 1 px
					// in from its left edge.
					Bitmap linkBitmap = this.getLinkBitmap(li.getType(), li.getHref());
					if(linkBitmap != null && li.getRects().size() > 0) {
						int iconTop = (int)(li.getRects().get(0).top + (this.textPaint.descent() - this.textPaint.ascent() - (float)linkBitmap.getHeight()) / 2.0F);
						canvas.drawBitmap(linkBitmap, li.getRects().get(0).left + 1.0F, (float)iconTop, this.textPaint);
					}
				}
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is measured first because measureHeight wraps text to it and rebuilds the rects
		// that onDraw uses.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int usableWidth = this.measureWidth(widthMeasureSpec);
		this.setMeasuredDimension(usableWidth, this.measureHeight(heightMeasureSpec, usableWidth));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true whenever links are clickable, even when the view is disabled; it returns
		// false only after setMClickable(false).
		boolean result = true;
		float x=0;
		float y=0;
		LinkInfo linkInfo = null;
		LogUtil.printWarning("link", "onTouchEvent");
		if(!this.linkClickable) {
			result = false;
		} else if(this.isEnabled()) {
			x = event.getX();
			y = event.getY();
			// A down on a segment of type 1, 3 or 4 highlights it; any other down clears the
			// highlight and lets View handle the event.
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				linkInfo = this.findLinkAt(x, y);
				if(linkInfo != null && (linkInfo.getType() == 1 || linkInfo.getType() == 4 || linkInfo.getType() == 3)) {
					this.currentLink = linkInfo;
					this.invalidate();
					LogUtil.printWarning("link", "ki!=null");
				} else {
					LogUtil.printWarning("link", "ki==null");
					this.currentLink = null;
					super.onTouchEvent(event);
				}
			} else if(event.getAction() == 1) {
				if(this.currentLink == null) {
					LogUtil.printWarning("link", "action up mCurrentLink is null");
					super.onTouchEvent(event);
				} else {
					LogUtil.printWarning("link", "action up mCurrentLink is not null");
				}

				linkInfo = this.findLinkAt(x, y);
				if(linkInfo != null && (linkInfo.getType() == 1 || linkInfo.getType() == 4 || linkInfo.getType() == 3)) {
					this.currentLink = linkInfo;
					if(this.clickListener != null) {
						this.clickListener.onLinkClick(this, this.currentLink);
					}

					// The highlight is cleared after the listener returns, and the redraw removes
					// the background.
					this.currentLink = null;
					this.invalidate();
				}
			} else if(this.currentLink != null) {
				this.invalidate();
				this.currentLink = null;
			}
		}

		return result;
	}

	/**
	 * Keeps the caller's list and rewrites each segment's \r\n pairs to \n in place, so that
	 * measureWidth, which splits on \n, sees each break once.
	 */
	public void setInfos(List<LinkInfo> linkInfos) {
		this.infos = linkInfos;
		requestLayout();
		int count = this.infos == null ? 0 : this.infos.size();
		if(count > 0) {
			for(int i = 0; i < count; ++i) {
				String content = this.infos.get(i).getText();
				if(!TextUtils.isEmpty(content)) {
					if(content.contains("\r\n")) {
						content = content.replaceAll("\r\n", "\n");
						this.infos.get(i).setText(content);
					}
				}
			}
		}

	}

	/**
	 * With false, onTouchEvent returns false without hit-testing or highlighting.
	 */
	public void setMClickable(boolean mClickable) {
		this.linkClickable = mClickable;
	}

	public void setOnLinkClickListener(OnLinkClickListener listener) {
		this.clickListener = listener;
	}

}
