package com.raldeza.bobo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import calriren.views.RoundImageView;

class NotifyViewHolder {

    final NotifyCenterActivity activity;

    //msg
    RoundImageView photo;
    ImageView typeIcon;
    TextView msgText;
    TextView timeText;
    RelativeLayout contextRegion;

    //reply msg
    View playStopController;
    ImageView playStopImg;
    TextView durationText;
    /**
     * bindPlayState sets this spacer's width from the clip duration, sizing the playback bubble.
     */
    View playStopControllerGap;

    //follow status
    RelativeLayout followStatusLayout;
    ImageView followStatusImg;

    NotifyViewHolder(NotifyCenterActivity activity) {
        this.activity = activity;
    }
}
