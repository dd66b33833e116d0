/*
 * Singleton that fills fields marked with SystemServiceName with the matching Context system
 * service. One overload sets static fields through a class, and the other sets instance fields of
 * an object. Both scan only public fields, including inherited ones, and both throw if the context
 * is null.
 */
package utils.common;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 
 * 类说明： 服务关联工具
 *
 */
public final class ServiceMappingUtil {
  private static ServiceMappingUtil sInstance = new ServiceMappingUtil();

  private ServiceMappingUtil() {
  }

  /**
   * 获取 ServiceMappingUtil
   * 
   * @return ServiceMappingUtil
   */
  public static ServiceMappingUtil getInstance() {
    return sInstance;
  }

  /**
   * 设置静态属性
   * 
   * @param clazz
   *          类
   * @param context
   *          上下文
   */
  public void mappingService(Class clazz, Context context) {

    if (context == null) {
      throw new RuntimeException(" context is null");
    }

    for (Field f : clazz.getFields()) {
      SystemServiceName name = f.getAnnotation(SystemServiceName.class);
      if (name != null) {
        f.setAccessible(true);
        // Looks up the service by the annotation's value; a field whose type does not fit the
        // service is skipped silently.
        Object s = context.getSystemService(name.value());
        try {
          // Passing the Class as the target works only for static fields; instance fields throw
          // and are skipped.
          f.set(clazz, s);
        } catch (Exception e) {

        }
      }
    }

  }

  /**
   * 对象的成员变量
   * 
   * @param obj
   *          对象
   * @param context
   *          上下文
   */
  public void mappingService(Object obj, Context context) {

    if (context == null) {
      throw new RuntimeException(" context is null");
    }

    for (Field f : obj.getClass().getFields()) {
      SystemServiceName name = f.getAnnotation(SystemServiceName.class);
      if (name != null) {
        f.setAccessible(true);
        Object s = context.getSystemService(name.value());
        try {
          f.set(obj, s);
        } catch (Exception e) {

        }
      }
    }
  }
}
