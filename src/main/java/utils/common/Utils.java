/*
 * Reflection and debug-text helpers. getField, setField and invokeMethod read, write or call
 * members declared on the given class and swallow failures. The print methods build their text in
 * one shared static StringBuilder, which each of them clears before writing, and they return or
 * log a String copy of it.
 */
package utils.common;

import com.plugin.common.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

public final class Utils {

    private static StringBuilder sBuffer = new StringBuilder();

    /**
     * Empties the shared buffer in place.
     */
    private static void clearBuffer() {
        sBuffer.delete(0, sBuffer.length());
    }

    public static Object getField(String field, Class<?> clazz, Object obj) {
        try {
            Field f = clazz.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(obj);
        } catch (Exception e) {
        }
        // A null result can mean a missing field or a field whose value is null.
        return null;
    }

    /**
     * 调用方法 参数为空 如果有参数传 参数 名称必须一致
     */
    public static Object invokeMethod(String method, Class<?> clazz, Object obj,
                                      Object[] args) {
        try {
            // Invokes the first declared method whose name matches, in getDeclaredMethods order,
            // without comparing parameter types; null if none matches or the call fails.
            for (Method m : clazz.getDeclaredMethods()) {

                if (m.getName().equals(method)) {
                    m.setAccessible(true);
                    return m.invoke(obj, args);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Lists only the fields declared on the object's own class, after a header giving its simple
     * class name and hash code; a null object throws.
     */
    public static String printAllFields(Object obj) {
        clearBuffer();
        sBuffer.append("-----------------------!start printAllFields!--------------------------\r\n");
        sBuffer.append(obj.getClass().getSimpleName() + ":" + obj.hashCode() + "\r\n");
        for (Field f : obj.getClass().getDeclaredFields()) {
            // Access is not opened here, so a field that cannot be read throws and is left out,
            // while the remaining fields still print.
            try {
                sBuffer.append("  " + f.getName() + "=" + f
                        .get(obj) + "\r\n");
            } catch (Exception e) {
            }
        }
        sBuffer.append("-----------------------!end   printAllFields!--------------------------\r\n");

        return sBuffer.toString();
    }

    /**
     * Writes each element's toString between separators and logs the text under the FEED tag
     * instead of returning it; a null element throws.
     */
    public static void printCollection(Collection<?> c) {
        clearBuffer();
        sBuffer.append("-----------------------!start printCollection!--------------------------\r\n");
        Iterator<?> iterator = c.iterator();
        while (iterator.hasNext()) {
            sBuffer.append("******\r\n");
            sBuffer.append("  " + iterator.next().toString() + "\r\n");
        }
        sBuffer.append("-----------------------!end   printCollection!--------------------------\r\n");

        LogUtil.printDebugTag("FEED",sBuffer.toString());
    }

    public static String printStack() {
        return printStack(Thread.currentThread().getStackTrace());
    }

    /**
     * Writes one line per frame as class:method():line; the line number is negative when it is
     * unavailable.
     */
    public static String printStack(StackTraceElement[] ste) {
        clearBuffer();
        sBuffer.append("-------------------------------------------------\r\n");
        for (StackTraceElement element : ste) {
            sBuffer.append(element.getClassName() + ":"
                    + element.getMethodName() + "():"
                    + element.getLineNumber() + "\r\n");
        }

        return sBuffer.toString();
    }

    public static void setField(String field, Class<?> clazz, Object obj,
                                Object value) {
        // Any failure, such as a missing field or a value of the wrong type, is swallowed and
        // leaves the field unchanged.
        try {
            Field f = clazz.getDeclaredField(field);
            f.setAccessible(true);
            f.set(obj, value);
        } catch (Exception e) {

        }
    }
}
