package com.raldeza.bobo.fragment;

public interface ComTextFragment$OnTextCommentPublishListener
{
  /**
   * Receives the comment text exactly as typed, without trimming.
   */
  public void onSubmitComment(String content);
}
