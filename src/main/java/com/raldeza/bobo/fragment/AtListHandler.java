/*
 * Receives image-download results as Handler messages and puts each loaded bitmap into every
 * ImageView in the fragment's shown list whose tag equals the result's path.
 */
package com.raldeza.bobo.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.plugin.common.utils.image.ImageResult;
import com.raldeza.bobo.R;

class AtListHandler extends Handler {
	final AtListFragment atListFragment;

	AtListHandler(AtListFragment fragment) {
		this.atListFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case R.id.image_down_success:
				ImageResult imageResult_0 = (ImageResult) msg.obj;
				if (imageResult_0 != null && imageResult_0.getBitmap() != null) {
					// Several views may share one path, so the loop does not stop at the first
					// match. Each view needs a String tag under R.string.notify_feed_upload_msg
					// for the comparison to run.
					for (ImageView temp : atListFragment.mShowImageViewList) {
						if (((String) temp
								.getTag(R.string.notify_feed_upload_msg))
								.equals(imageResult_0.getPath())) {
							temp.setImageBitmap(imageResult_0.getBitmap());
						}
					}
				}
				break;
			default:
				break;
		}
	}
}
