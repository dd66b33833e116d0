/*
 * Handler that puts a downloaded bitmap into every ImageView in the activity's loadedImages whose
 * tag equals the image's path. Other message codes, and results without a bitmap, are ignored.
 */
package com.raldeza.bobo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.plugin.common.utils.image.ImageResult;
import com.raldeza.bobo.R;

import java.util.Iterator;

class SuggestFriendsImageDownloadHandler extends Handler
{
	final SuggestFriendsActivity activity;

    SuggestFriendsImageDownloadHandler(SuggestFriendsActivity suggestFriendsActivity)
    {
		activity = suggestFriendsActivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			return;

		case R.id.image_down_success:
			ImageResult imageResult = (ImageResult)message.obj;
			if (imageResult == null || imageResult.getBitmap() == null)
			{
				return;
			}
			// Every view is scanned, so several rows showing the same path all receive the bitmap.
			// Each view must carry a String tag under R.string.notify_feed_upload_msg, or the cast
			// or equals throws.
			Iterator iterator = activity.loadedImages.iterator();
			do
			{
				if (!iterator.hasNext())
				{
					break;
				}
				ImageView imageview = (ImageView)iterator.next();
				if (((String)imageview.getTag(R.string.notify_feed_upload_msg)).equals(imageResult.getPath()))
				{
					imageview.setImageBitmap(imageResult.getBitmap());
				}
			} while (true);
			break;
		}
	}
}
