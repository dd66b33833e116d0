/*
 * A TextView subclass whose measuring and text setting pass straight to TextView, adding no
 * behaviour of its own.
 */
package calriren.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

	public class DCTextView extends TextView {

		String originalText = null;

		String hintText = null;

		public DCTextView(Context context, AttributeSet attrs) {
			super(context, attrs);

		}

		@Override
		protected void onMeasure(int width, int height) {
			super.onMeasure(width, height);
		}

		@Override
		public void setText(CharSequence text, BufferType type) {
			super.setText(text, type);
		}

	}
