/*
 * Builds the head of a filter chain for an effect. A DefaultEffect gets an EffectSoundFilter whose
 * native handle is created by prepare and then set from the effect's flags and values. Any other
 * effect, null included, gets a pass-through BufferedSoundFilter, so the result is never null.
 * When music is requested, its stream is opened here but only read by the filter later, on the
 * first put of samples.
 */
package com.raldeza.bobo.filter;

import android.content.Context;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.recorder.effect.DefaultEffect;
import com.raldeza.bobo.recorder.effect.Effect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/*
 * SoundFilter Factory. 
 */
public class SoundFilterFactory {

  /*
   * Static method to get a sound filter. 
   * @param context Used to open music assets.
   * @param effect The Effect which contain speical effect parameters.
   */
  public  static SoundFilter create(final Context context,final Effect effect) {
    SoundFilter result = null;
    //Scenario 1. Use default filter.
    if (effect instanceof DefaultEffect) {
      DefaultEffect defaultEffect = (DefaultEffect)effect;
      EffectSoundFilter effectFilter = new EffectSoundFilter();
      result = effectFilter;
      // prepare must come first because it creates the native handle that every setter below
      // passes to the library.
      effectFilter.prepare();

      effectFilter.setStereo(defaultEffect.getStereoFlag());
      effectFilter.setDenoise(defaultEffect.getDenoiseFlag());
      effectFilter.setRcFilter(defaultEffect.getRcFilterFlag());
      effectFilter.setRlcFilter(defaultEffect.getRlcFilterFlag());
      effectFilter.setSoundTouch(defaultEffect.getSoundTouchFlag());
      effectFilter.setAgc(defaultEffect.getAgcFlag());
      effectFilter.setReverb(defaultEffect.getReverbFlag());
      effectFilter.setToneEnabled(defaultEffect.getToneFlag());
      effectFilter.setRate(defaultEffect.getRateValue());
      // Tempo and pitch are cast to int because these filter setters take int.
      effectFilter.setTempo((int)defaultEffect.getTempo());
      effectFilter.setToneValue(defaultEffect.getTone());
      effectFilter.setPitch((int)defaultEffect.getPitch());
      effectFilter.setReverbDepth(defaultEffect.getReverbDepth());
      effectFilter.setReverbLength(defaultEffect.getReverbLength());
      effectFilter.reset();
      //Music support
      if (defaultEffect.getMusicFlag() == 1) {
        //Load the music from asset or file
        if (defaultEffect.isMusicAssetFile()) {
          try {
            InputStream is = context.getAssets().open(defaultEffect.getMusicPath());
            // The filter keeps this stream and closes it in release; if opening fails, the filter
            // simply runs without music.
            effectFilter.setMusic(defaultEffect.getMusicFlag(), is);
          } catch (IOException e) {
            log("[[getSoundFilter]]>>>>SoundMixFilter>>>>>>" + e.getMessage());
          }
        } else {
          File file = new File(defaultEffect.getMusicPath());
          // A missing or unreadable file is skipped with no log, leaving the filter without music.
          if (file.exists() && file.canRead()) {
            try {
              effectFilter.setMusic(defaultEffect.getMusicFlag(), new FileInputStream(file));
            } catch (FileNotFoundException e) {
              log("[[getSoundFilter]]>>>>SoundMixFilter>>>>>>" + e.getMessage());
            }
          }
        }
      }
    } else {
      log("[[no noice cancelling]]>>>>>");
      // Use raw filter
      result = new BufferedSoundFilter();
    }
    return result;
  }

  /*
   * Print log message 
   * @param text
   */
  private static void log(final String text) {
    // Null or empty text is not logged.
    if (!TextUtils.isEmpty(text)) {
      LogUtil.printDebugTag("FilterFactory", text);
    }
  }
}
