/*
 * An image view that picks a male or female image by gender value from two styled resource ids,
 * and that hides itself for any other value. Once the attributes are read it starts as male.
 */
package calriren.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.raldeza.bobo.Styleables;

	public class GenderImageView extends ImageView {

		int gender = Gender.MALE.value;

		int maleImageId = -1;

		int womenImageId = -1;

		public GenderImageView(Context context, AttributeSet attrs) {
			super(context, attrs);
			TypedArray array = context.obtainStyledAttributes(attrs, Styleables.GenderImageView);
			int count = array.getIndexCount();
			for (int i = 0; i < count; i++) {
				int index = array.getIndex(i);
				readAttribute(array, index);
			}
			array.recycle();
			setGender(Gender.MALE.value);
		}

		private void readAttribute(TypedArray array, int index) {
			switch (index) {
			case 0:
				maleImageId = array.getResourceId(index, -1);
				break;
			case 1:
				womenImageId = array.getResourceId(index, -1);
				break;
			}
		}

		/**
		 * Any value other than the two known ones sets the view to GONE and leaves the image
		 * unchanged.
		 */
		public void setGender(int gender) {
			this.gender = gender;
			if (this.gender == Gender.MALE.value) {
				setVisibility(true);
				setImageResource(maleImageId);
			} else if (this.gender == Gender.WOMEN.value) {
				setVisibility(true);
				setImageResource(womenImageId);
			} else {
				setVisibility(false);
			}
		}

		/**
		 * Visibility changes only when needed, and hiding uses GONE, so a hidden view takes no
		 * layout space.
		 */
		public void setVisibility(boolean visible) {
			if (visible) {
				if (getVisibility() != ImageView.VISIBLE) {
					setVisibility(ImageView.VISIBLE);
				}
			} else {
				if (getVisibility() == ImageView.VISIBLE) {
					setVisibility(ImageView.GONE);
				}
			}
		}

	}
