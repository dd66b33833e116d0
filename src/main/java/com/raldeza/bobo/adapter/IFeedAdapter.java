/*
 * Declares the playback and image events a feed adapter reacts to; each method carries a command
 * id the dispatcher matches against a message's what value, so every new event needs its own id.
 */
package com.raldeza.bobo.adapter;

import android.os.Message;

import utils.common.CmdMapping;

public interface IFeedAdapter {
	/**
	 * 下载完成
	 * */
	@CmdMapping(CMD_ID = 2131165258)
	void onImageDownloadOver(Message msg);

	/**
	 * 发现新音频
	 * */
	@CmdMapping(CMD_ID = 2131165208)
	void onNewVoice(Message msg);

	/**
	 * 正在下载
	 * */
	@CmdMapping(CMD_ID = 2131165209)
	void onVoiceDownloading(Message msg);

	/**
	 * 开始播放
	 * */
	@CmdMapping(CMD_ID = 2131165210)
	void onPlayVoiceStart(Message msg);

	/**
	 * 播放出错
	 * */
	@CmdMapping(CMD_ID = 2131165211)
	void onPlayVoiceError(Message msg);

	/**
	 * 播放完成
	 * */
	@CmdMapping(CMD_ID = 2131165213)
	void onPlayVoiceFinish(Message msg);

	/**
	 * 完全停止
	 * */
	@CmdMapping(CMD_ID = 2131165212)
	void onPlayVoiceStop(Message msg);

	/**
	 * 播放进度
	 * */
	@CmdMapping(CMD_ID = 2131165214)
	void onPlayVoiceProgress(Message msg);
}
