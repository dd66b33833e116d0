/*
 * Static timing and click helpers; log has an empty body, so the timing methods produce no output.
 */
package utils.common;

public final class SystemUtil {
  static long sOrigin = 0;
  static long sStartTime = 0;

  /**
   * Resets both marks: endTime measures from sOrigin, and processTime measures from its own
   * previous call.
   */
  public static void beginTime() {
    sOrigin = sStartTime = System.currentTimeMillis();
  }

  public static void endTime(Object msg) {
    long current = System.currentTimeMillis();
    long time = current - sOrigin;
    SystemUtil.log("time",
        msg + ":" + (current - sOrigin) + "ms" + (time > 50 ? "~~~~~~~~~~~~~~~~~~~~~~~~" : ""));
  }

  /**
   * 判断是否是快速重复点击
   * 
   * @return boolean
   */
  public static boolean isFastDoubleClick() {
    long time = System.currentTimeMillis();
    long timeD = time - lastClickTime;
    // A click within 500 ms of the last accepted click counts as fast and does not move the mark;
    // clicks at 0, 300 and 600 ms give false, true, false.
    if (0 < timeD && timeD < 500) {
      return true;
    }
    lastClickTime = time;
    return false;
  }

  private static long lastClickTime;

  public static void log(String tag , String msg) {
  }

  public static void processTime(Object msg) {
    long current = System.currentTimeMillis();

    SystemUtil.log("time", msg + ":" + (current - sStartTime) + "ms");
    sStartTime = current;
  }
}
