package com.raldeza.bobo.activity;

import android.view.View;
import android.widget.Toast;

import com.raldeza.bobo.R;
import com.raldeza.bobo.model.notifycenter.NotifyItem;
import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.NetworkUtils;
import com.raldeza.bobo.utils.StorageUtils;
import com.raldeza.bobo.utils.ToastHelper;

class PlayClickListener implements View.OnClickListener {

    final NotifyListAdapter adapter;
    final NotifyItem message;

    PlayClickListener(NotifyListAdapter adapter, NotifyItem message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // bindPlayState stored the row view on this controller's tag.
        View itemView = (View) v.getTag();

        // Both storage checks run before anything touches the player; the free-space limit 20 *
        // 1024 * 1024 is 20,971,520 bytes.
        if (!StorageUtils.isExternalStorageWritable()) {
            ToastHelper.getInstance(adapter.activity.getApplicationContext()).showTextResource(R.string.publish_sdcard_not_available, Toast.LENGTH_LONG);
            return;
        } else if (StorageUtils.getExternalAvailableBytes() < 20 * 1024 * 1024) {
            //SD卡空间不足20M
            ToastHelper.getInstance(adapter.activity.getApplicationContext()).showTextResource(R.string.publish_sdcard_space_not_enough, Toast.LENGTH_LONG);
            return;
        }

        // Identity comparison with the activity's playingItem, so tapping the playing message
        // again acts as stop.
        if (adapter.activity.playingItem == message) {
            //stop
            adapter.activity.soundPlayer.stop();
        } else {

            if (message instanceof NotifyItem) {
                adapter.activity.soundPlayer.play(message);
                adapter.activity.playingMessage = message;
                adapter.activity.playingTag = itemView;
                adapter.activity.onPlayStarted(message);
            } else {
                if (adapter.activity.soundPlayer.canLocalPlaying(message)) {
                    // play sound for local
                    adapter.activity.soundPlayer.play(message);
                    adapter.activity.playingMessage = message;
                    adapter.activity.playingTag = itemView;
                    adapter.activity.onPlayStarted(message);
                } else if (!NetworkUtils.isMobileConnected(adapter.activity)) {
                    ToastHelper.getInstance(adapter.activity.getApplicationContext())
                            .showText(AppUtil.ErrorMessages.get("error_tips"), Toast.LENGTH_SHORT);
                } else {
                    adapter.activity.soundPlayer.play(message);
                    adapter.activity.playingMessage = message;
                    adapter.activity.playingTag = itemView;
                    adapter.activity.onPlayStarted(message);
                }
            }
        }
    }
}
