/*
 * Keeps @-mentions in the text as bold, colored spans, with each span's range mirrored in a
 * SelectedAtItem record keyed by the bold StyleSpan object placed in the text. insertAtItem and
 * insertText change the text, shiftSpans moves the records of mentions at or after an insertion,
 * and both methods finish in refreshAtItems. refreshAtItems compares each tracked span's live
 * range with its record and drops any mention whose length changed. The insert methods and
 * refreshAtItems detach the listeners kept in textWatchers during their own edits and reattach
 * them afterwards. onSelectionChanged keeps the cursor and the selection edges out of a mention's
 * interior.
 */
package com.raldeza.bobo.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.model.at_list.AtItem;
import com.raldeza.bobo.model.at_list.SelectedAtItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class AtEditText extends EditText{
	private static final Drawable TRANSPARENT_DRAWABLE = new ColorDrawable(0x00000000);
    static {
    	TRANSPARENT_DRAWABLE.setBounds(0, 0, 0, 0);
    }
	/**
	 * Default mention color, replaced in the constructor by the publisher_edittext_at_color
	 * resource; every color span created here uses it.
	 */
	private int atColor = 0xFFCB553B;//@标签颜色
	
	/**
	 * The key is the bold span actually set in the text, so its live range can be compared with
	 * the record's start and end to detect edits inside a mention. shiftSpans and refreshAtItems
	 * replace the whole map.
	 */
	private Map<CharacterStyle, SelectedAtItem> selectedItemsBySpan = new HashMap<CharacterStyle, SelectedAtItem>();
	public AtEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		atColor = context.getResources().getColor(R.color.publisher_edittext_at_color);
	}
	
	/**
	 * The argument only decides null or not: null or empty text gives null, and any other text
	 * gives a span in atColor.
	 */
	private ForegroundColorSpan createColorSpan(String text) {
		ForegroundColorSpan colorSpan = null;
		if (!TextUtils.isEmpty(text)) {
			colorSpan = new ForegroundColorSpan(atColor);
		}
		return colorSpan;
	}
	
	/**
	 * Same null-on-empty rule as createColorSpan; the bold span made here also serves as the
	 * mention's key.
	 */
	private StyleSpan createBoldSpan(String text){
		StyleSpan boldSpan = null;
		if (!TextUtils.isEmpty(text)){
			boldSpan = new StyleSpan(Typeface.BOLD);
		}
		return boldSpan;
	}
	
	private void logSelectedItems(){
		List<SelectedAtItem> items = getSelectedAtItems();
		logDebug("Start print selected items : -------------------------- current cursor pos: " + getSelectionEnd());
		for (SelectedAtItem item : items){
			logDebug(item.toString());
		}
		logDebug("End print selected items : -------------------------- ");
	}
	
	private void logDebug(String text){
		if (!TextUtils.isEmpty(text)){
			LogUtil.printDebugTag("AtEditText", text);
		}
	}
	
	// When text changes, the spans not work for us, we need to set our spans again
	public void refreshAtItems(){
		// Cursor to restore at the end; moved to the start of a dropped mention if it sat inside
		// it.
		int originalPos = getSelectionEnd();
		
		// Remove all registered text watchers
		for (TextWatcher textWatcher : this.textWatchers){
			super.removeTextChangedListener(textWatcher);
		}
		
		logDebug("[[updateAtItems]]====>Desc: " + " cursor: " + getSelectionStart() +", "+getSelectionEnd());
		logSelectedItems();
		
		Editable editable = getEditableText();
		SpannableStringBuilder newText = new SpannableStringBuilder();
		// currentEnd is the end of the last span walked, so text between spans is copied only
		// once; totalDifferentLen counts characters dropped so far and shifts later records left.
		int currentEnd = 0, currentLen = 0;
		int totalDifferentLen = 0;
		boolean itemContentChanged = false;
		// itemContentChanged means spans must be re-set; editNeedSResetText means a mention was
		// dropped and the whole text must be replaced by newText.
		boolean editNeedSResetText = false;
		
		if (editable != null){
			String rawText = editable.toString();
			currentLen = rawText.length();
			StyleSpan[] spans = editable.getSpans(0, currentLen, StyleSpan.class);
			Map<CharacterStyle, SelectedAtItem> itemsBySpan = new HashMap<CharacterStyle, SelectedAtItem>();
			if (spans != null && spans.length > 0){
				// Sorting by start lets newText and totalDifferentLen build up left to right.
				Arrays.sort(spans, new SpanStartComparator(this));
				
				for (CharacterStyle span: spans){
					int spanStart = editable.getSpanStart(span);
					int spanEnd = editable.getSpanEnd(span);
					// Copies the plain gap before this span; a span that starts before currentEnd
					// overlaps the last one and copies no gap.
					if (spanStart >= currentEnd){
						newText.append(editable.subSequence(currentEnd, spanStart).toString());
					}
					
					if (selectedItemsBySpan.containsKey(span)){	
						SelectedAtItem item = selectedItemsBySpan.get(span);
						boolean transparent = true;
						// A record is re-examined only when its span moved or resized. Same length
						// means only an edit elsewhere shifted it, so it is kept; a different
						// length means characters inside it changed, so its text is left out of
						// newText and the mention is dropped.
						if (item != null && spanStart >= 0 && spanEnd >= 0 && spanEnd <= currentLen 
								&& spanEnd >= spanStart && (item.start != spanStart || item.end != spanEnd)){
							//full name content not be changed here, so if the length of name not change, we just transparent its span sometimes
							transparent = ((spanEnd-spanStart) == (item.end-item.start)) ? true : false;
							// Taken from the live span minus what earlier drops removed. Example:
							// dropping a mention at 3..6 adds 3, so a later span at 10..14 is
							// recorded at 7..11.
							item.start = spanStart - totalDifferentLen;
							item.end = spanEnd - totalDifferentLen;
							if (!transparent){
								if (originalPos >= spanStart && originalPos <= spanEnd){
									// newText.length() is where the dropped mention began in the
									// rebuilt text.
									originalPos = newText.length();
								}
								// item.end - item.start is now the span's current length, that is,
								// the characters left out.
								totalDifferentLen = totalDifferentLen + (item.end - item.start);
								itemContentChanged = true;
								editNeedSResetText = true;
							}else{
								itemContentChanged = true;
							}
							
						}
						
						if (transparent){
							itemsBySpan.put(span, item);
							newText.append(editable.subSequence(spanStart, spanEnd));
						}
					}else if (spanEnd > currentEnd){
						newText.append(editable.subSequence(Math.max(spanStart, currentEnd), spanEnd).toString());
					}
					currentEnd = spanEnd;
				}
			}
			
			CharSequence lastRawText = editable.subSequence(currentEnd, currentLen);
			if (currentEnd < currentLen){
				newText.append(lastRawText);
				LogUtil.printDebugTag("lx", "after @ text: " + newText.toString());
			}
			// Dropped mentions and spans no longer in the text are absent from itemsBySpan, which
			// becomes the new map below.
			selectedItemsBySpan.clear();
			
			//set new spans for text
			if (itemContentChanged){
				if (editNeedSResetText){
					// A plain String discards every span, so the loop below re-sets the kept bold
					// keys and fresh color spans at the recorded positions.
					setText(newText.toString());
				}
				
				currentLen = editNeedSResetText ? length() : currentLen;
				Editable newEditable = getEditableText();
				if (newEditable != null){
					Set<Entry<CharacterStyle, SelectedAtItem>> entrySet = itemsBySpan.entrySet();
					for (Iterator<Entry<CharacterStyle, SelectedAtItem>> iterator = entrySet.iterator(); iterator.hasNext();){
						Entry<CharacterStyle, SelectedAtItem> entry = iterator.next();
						SelectedAtItem item = entry.getValue();
						// A record outside the current text gets no span but stays in the map.
						if (item.start >= 0 && item.end >= item.start && item.end <= currentLen){
							newEditable.setSpan(entry.getKey(), item.start, item.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							newEditable.setSpan(createColorSpan(entry.getKey().toString()), item.start, item.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
			}
			
			//refresh the item set
			selectedItemsBySpan = itemsBySpan;
		}
		
		// reset all registered text watchers
		for (TextWatcher textWatcher : this.textWatchers){
			super.addTextChangedListener(textWatcher);
		}
		
		//reset the cursor position
		int finalResetPos = originalPos;
		// The cursor moves only when something changed; besides the immediate setSelection, a
		// SetSelectionTask with the same position is posted to a Handler on the current thread.
		if (itemContentChanged && finalResetPos >= 0 && finalResetPos <= length()){
			setSelection(finalResetPos);
			new Handler().post(new SetSelectionTask(this, itemContentChanged, finalResetPos));
		}
	}
	
	public void insertAtItem(AtItem item, int insertPosition){
		logDebug("[[updateAtItems]]====>Desc: " + " cursor: " + getSelectionStart() +", "+getSelectionEnd());
		if (item == null){
			return;
		}
		
		String fullUserName = item.getUserName();
		if (fullUserName == null)
			return;
		// Remove all registered text watchers
		for (TextWatcher textWatcher : this.textWatchers){
			super.removeTextChangedListener(textWatcher);
		}
		CharSequence originalText = getText().toString();
		int originalTextLen = originalText == null ? 0 : originalText.length();
		
		Editable editable = getEditableText();
		// check whether editable is null or not
		if (insertPosition >= 0 && originalTextLen >= insertPosition && editable != null){
			String displayText = "@" + fullUserName;
			String textWithSpace = displayText + " ";
			//we MUST use the textWithSpace as the inserted string, but not the key name, 
			//because the following spans will be shifted by the inserted text, we use the shift method to fix up this
			SpannableString insertString = new SpannableString(textWithSpace);
			int displayTextLen = displayText.length();
			// Runs before the insert, so records of mentions starting at or after insertPosition
			// get their current span range plus the inserted length. Example: with a mention at
			// 0..4, inserting "@amy " (5 characters) at 0 moves that record to 5..9.
			shiftSpans(editable, insertPosition, textWithSpace);
			
			ForegroundColorSpan colorSpan = createColorSpan(displayText);
			StyleSpan boldSpan = createBoldSpan(displayText);
			// Never null here, since displayText starts with "@".
			if (null != colorSpan){
				insertString.setSpan(colorSpan, 0, displayTextLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				insertString.setSpan(boldSpan, 0, displayTextLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				logDebug("[[Insert User Image Span to current cursor position]]>>>"+insertPosition);
				editable.insert(insertPosition, insertString);
				selectedItemsBySpan.put(boldSpan , new SelectedAtItem(item.getUserId(), insertPosition, insertPosition + displayTextLen, fullUserName, "", item.getHeadUrl(),item.getGender()));
				// One past the mention, after the space.
				setSelection(insertPosition + displayTextLen + 1);
			}
		}
		
		for (TextWatcher textWatcher : this.textWatchers){
			super.addTextChangedListener(textWatcher);
		}
		// When the shift was right, every record matches its span and nothing is rebuilt.
		refreshAtItems();
	}
	
	/**
	 * Rebuilds the text from the current records via initSelectedAtItems so that each record has a
	 * fresh span, then inserts, shifts the records and refreshes. Null text skips all of this but
	 * still refreshes.
	 */
	public void insertText(String newText, int insertPosition){
		// Remove all registered text watchers
		for (TextWatcher textWatcher : this.textWatchers){
			super.removeTextChangedListener(textWatcher);
		}
		
		if (newText != null){
			if (this.getText() != null){
				initSelectedAtItems(this.getSelectedAtItems(), this.getText().toString());
			}
			CharSequence originalText = getText().toString();
			int originalTextLen = originalText == null ? 0 : originalText.length();
			
			Editable editable = getEditableText();
			// check whether editable is null or not
			if (insertPosition >= 0 && originalTextLen >= insertPosition && editable != null){
				logDebug("[[Insert Direct Input to current cursor position]]>>>"+insertPosition);
				
				editable.insert(insertPosition, newText);
				// Runs after the insert, when the spans have already moved, so records get the
				// moved range plus the length again. Example: a mention at 4..8 with "ab" inserted
				// at 0 has its span at 6..10 and its record at 8..12. refreshAtItems sees the same
				// length and resets the record to 6..10.
				shiftSpans(editable, insertPosition, newText);
				setSelection(insertPosition + newText.length());
			}
		}
		
		// reset all registered text watchers
		for (TextWatcher textWatcher : this.textWatchers){
			super.addTextChangedListener(textWatcher);
		}
		
		refreshAtItems();
	}
	
	/**
	 * Rebuilds the map from the tracked spans still in editable; tracked spans that are gone are
	 * dropped. A record moves only if item.start >= start, and then to its span's live range plus
	 * the length of newText.
	 */
	private void shiftSpans(Editable editable, int start, String newText){
		String rawText = editable.toString();
		StyleSpan[] spans = editable.getSpans(0, rawText.length(), StyleSpan.class);
		if (spans != null && spans.length > 0 ){
			Map<CharacterStyle, SelectedAtItem> itemsBySpan = new HashMap<CharacterStyle, SelectedAtItem>();
			Arrays.sort(spans, new SpanStartComparator(this));
			int currentLen = rawText.length();
			for (CharacterStyle span: spans){
				int spanStart = editable.getSpanStart(span);
				int spanEnd = editable.getSpanEnd(span);
				if (selectedItemsBySpan.containsKey(span)){
					SelectedAtItem item = selectedItemsBySpan.get(span);
					if (item != null && spanStart >= 0 && spanEnd >= 0 && spanEnd <= currentLen && spanEnd >= spanStart
							&& (item.start+1) > start){
						item.start = spanStart + newText.length();
						item.end = newText.length() + spanEnd;
					}
					itemsBySpan.put(span, item);
				}
			}	
			selectedItemsBySpan.clear();
			selectedItemsBySpan = itemsBySpan;
		}
		
	}
	
	/**
	 * Listeners registered through the overrides below, so the edit methods can detach and
	 * reattach them.
	 */
	private List<TextWatcher> textWatchers = new ArrayList<TextWatcher>();
	
	//initialize the selected at items in the edit text
	public void initSelectedAtItems(List<SelectedAtItem> items, String desc){
		logDebug("[[InitSelectedAtItems]]====>Desc: " + desc+" cursor: " + getSelectionStart() +", "+getSelectionEnd());
		logSelectedItems();
		if (!TextUtils.isEmpty(desc)){
			SpannableStringBuilder sb = new SpannableStringBuilder(desc);
			int txtLen = desc == null ? 0 : desc.length();
			if (items != null){
				selectedItemsBySpan.clear();
				for(SelectedAtItem item : items){
					if (item != null && item.fullName != null && item.start >= 0 && item.end >= item.start 
							&& item.end <= txtLen){
						ForegroundColorSpan colorSpan = createColorSpan("@" + item.fullName);
						StyleSpan boldSpan = createBoldSpan("@" + item.fullName);
						if (colorSpan != null){
							sb.setSpan(colorSpan, item.start, item.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
							sb.setSpan(boldSpan, item.start, item.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
							selectedItemsBySpan.put(boldSpan, item);
						}
					}
				}
			}
			setText(sb);	
		}
	}
	
	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		super.addTextChangedListener(watcher);
		// Listed once even if added twice, while the superclass receives every call.
		if (!textWatchers.contains(watcher)){
			textWatchers.add(watcher);
		}
	}

	@Override
	public void removeTextChangedListener(TextWatcher watcher) {
		super.removeTextChangedListener(watcher);
		if (textWatchers.contains(watcher)){
			textWatchers.remove(watcher);
		}
	}
	
	/**
	 * Returns a new list holding the record objects themselves, in hash-map order rather than text
	 * order, so changing an item changes the tracked record.
	 */
	public ArrayList<SelectedAtItem> getSelectedAtItems(){
		ArrayList<SelectedAtItem> items = new ArrayList<SelectedAtItem>();
		Set<Entry<CharacterStyle, SelectedAtItem>> entrySet = selectedItemsBySpan.entrySet();
		for (Iterator<Entry<CharacterStyle, SelectedAtItem>> iterator = entrySet.iterator(); iterator.hasNext();){
			Entry<CharacterStyle, SelectedAtItem> entry = iterator.next();
			SelectedAtItem item = entry.getValue();
			if (item != null){
				items.add(item);
			}
		}
		return items;
	}
	
	public int getSelectedAtItemsCount(){
		return selectedItemsBySpan == null ? 0: selectedItemsBySpan.size();
	}

	/**
	 * Every time that cursor changes, the method will call and check the current, in order to handle the selections
	 * 每一次，当我们的光标改变，这个方法就会被调用，于是我们对光标进行相应的处理
	 */
	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// A collapsed cursor has only its start checked; a range has both ends checked.
		if(selStart == selEnd){
			adjustSelection(selStart, true, selEnd, false);
		}else{
			adjustSelection(selStart, true, selEnd, true);
		}
	}
	
	//进行相应处理，判断光标是否需要被移动
	private void adjustSelection(int selStart, boolean startSelchanged, int selEnd, boolean endSelChanged){
		int minSel = Math.min(selStart, selEnd);
		selEnd = Math.max(selStart, selEnd);
		selStart = minSel;
		
		int length = length();
		boolean resetSel = false;
		if (startSelchanged && selStart >= 0 && selStart <= length && selectedItemsBySpan != null){
			for (Entry<CharacterStyle, SelectedAtItem> entry : selectedItemsBySpan.entrySet()){
				SelectedAtItem item = (entry == null ? null : entry.getValue());
				// Strict bounds, so a cursor resting on either edge is left alone.
				if (item != null && item.start < selStart && selStart < item.end && item.end <= length){
					resetSel = true;
					selStart = (item.start + item.end)/2 > selStart ? item.start : item.end;
					logDebug("nnnnnnnnnnnnnnnnnnned"+selStart);
					break;
				}
			}			
		}
		
		if (endSelChanged && selEnd >= 0 && selEnd <= length && selectedItemsBySpan != null){
			for (Entry<CharacterStyle, SelectedAtItem> entry : selectedItemsBySpan.entrySet()){
				SelectedAtItem item = (entry == null ? null : entry.getValue());
				// Inclusive bounds, so an end exactly on an edge also sets resetSel, although the
				// snap leaves it where it is.
				if (item != null && item.start <= selEnd && selEnd <= item.end && item.end <= length){
					resetSel = true;
					selEnd = (item.start + item.end)/2 > selEnd ? item.start : item.end;
					break;
				}
			}			
		}
		
		//刷新一下选择的结果
		if (resetSel){
			if (startSelchanged && endSelChanged){
				if (selEnd >= selStart){
					if (selStart <= selEnd && selStart >= 0 && selEnd <= length()){
						this.setSelection(selStart, selEnd);
					}
				}else{
					// Snapping put the end before the start, so the selection collapses to the
					// start.
					if (selStart <= length() && selStart >= 0){
						this.setSelection(selStart, selStart);
					}
				}
			}else if (startSelchanged && !endSelChanged){
				// A collapsed cursor takes the snapped start; selEnd is not used.
				if (selStart <= length() && selStart >= 0){
					this.setSelection(selStart, selStart);
				}
			}
		}
	}
}
