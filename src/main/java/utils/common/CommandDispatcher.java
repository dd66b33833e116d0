/*
 * Invokes, on a target object, each method declared on the given class whose CmdMapping id equals
 * the command.
 */
package utils.common;

import com.plugin.common.utils.LogUtil;

import java.lang.reflect.Method;

/**
 * 
 * 类说明：命令转发
 * 
 */
public class CommandDispatcher {

  /**
   * 转发命令
   * 
   * @param cmd
   *            命令
   * @param obj
   *            执行的对象
   * @param clazz
   *            执行的类
   * @param args
   *            执行的参数
   */
  public static void dispatch(int cmd, Object obj, Class<?> clazz, Object... args) {

    for (Method m : clazz.getDeclaredMethods()) {

      CmdMapping mapping = m.getAnnotation(CmdMapping.class);

      // Every matching method runs, and a failing call is logged while the loop goes on. Only
      // methods declared on the class itself are searched, not inherited ones.
      if (mapping != null && mapping.CMD_ID() == cmd) {
        try {
          LogUtil.printDebugTag("dispatch", "method name = " + obj + "." + m.getName() + "()");
          m.invoke(obj, args);
        } catch (Exception e) {
          LogUtil.printDebugTag("dispatch", "dispatch = " + e);
          e.printStackTrace();
        }
      }
    }

  }

}
