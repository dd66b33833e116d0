/*
 * Handler that puts a downloaded bitmap into the notify center's image views. A view receives it
 * when its tag stored under the notify_feed_upload_msg key equals the result's path.
 */
package com.raldeza.bobo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.plugin.common.utils.image.ImageResult;
import com.raldeza.bobo.R;

class ImageLoadHandler extends Handler {
	final NotifyCenterActivity activity;

	ImageLoadHandler(NotifyCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.image_down_success: {
			ImageResult ir = (ImageResult) msg.obj;
			if (ir != null && ir.getBitmap() != null) {
				for(ImageView iv : activity.imageViews){
					// The tag is cast to String and equals is called on it, so each view in
					// imageViews needs that tag set. One result can fill several views that share
					// a path.
					if(((String)iv.getTag(R.string.notify_feed_upload_msg)).equals(ir.getPath())){
						iv.setImageBitmap(ir.getBitmap());
					}
				}
			}
			break;
		}
		}
	}
}
