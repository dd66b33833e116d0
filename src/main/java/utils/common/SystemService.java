/*
 * Keeps the Application and three system services in static fields for app-wide use; each service
 * field carries the Context service name it stands for in SystemServiceName.
 */
package utils.common;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

/**
 * 
 * 类说明： 全局系统服务，由 ServiceMappingUtil 填充
 *
 */
public final class SystemService {

  /**
   * AppUtil.saveServerUrl reads it; null until assigned.
   */
  public static Application sApplication;

  @SystemServiceName(Context.AUDIO_SERVICE)
  public static AudioManager sAudioManager;

  @SystemServiceName(Context.LAYOUT_INFLATER_SERVICE)
  public static LayoutInflater sInflaterManager;

  @SystemServiceName(Context.INPUT_METHOD_SERVICE)
  public static InputMethodManager sInputMethodManager;
}
