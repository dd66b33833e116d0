/*
 * Switches a view to a software layer through View.setLayerType, looked up once by reflection so
 * the class still loads where that method is absent; there the lookup leaves null and the call
 * does nothing, and any exception from it is ignored.
 */
package com.raldeza.bobo.utils.imagecrop;

import android.graphics.Paint;
import android.view.View;

import java.lang.reflect.Method;

class SoftwareLayerHelper {
  private static Method setLayerTypeMethod;

  static {
    setLayerTypeMethod = findMethod(View.class, "setLayerType", int.class, Paint.class);
  }

  private static Method findMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
    try {
      Method m = cls.getMethod(methodName, parameterTypes);
      return m;
    } catch (NoSuchMethodException e) {
      return null;
    }
  }

  public static void useSoftwareLayer(View target) {
    try {
      if (setLayerTypeMethod != null) setLayerTypeMethod.invoke(target, View.LAYER_TYPE_SOFTWARE, null);
    } catch (Exception e) {

    }
  }
}
