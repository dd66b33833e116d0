/*
 * Injects views into public fields annotated with ViewMapping, finding each field's id under a
 * parent view or a window's decor view.
 */
package utils.common;

import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;

/**
 * 
 * 类说明： 注解工具
 * 
 */
public final class ViewMapUtil {

	/**
	 * 创建一个新的View并且按注解方式 解析成类
	 */
	public static View viewMapping(Object obj) {
		// The object's class must carry ViewMapping itself, whose id names the layout to inflate
		// with no parent; without the annotation this throws.
		ViewMapping vm = obj.getClass().getAnnotation(ViewMapping.class);

		View view = SystemService.sInflaterManager.inflate(vm.ID(), null);

		viewMapping(obj, view);

		return view;
	}

	public static void viewMapping(Object obj, Window window) {
		viewMapping(obj, window.getDecorView());
	}

	public static void viewMapping(Object obj, View parent) {
		for (Field f : obj.getClass().getFields()) {

			ViewMapping vm = f.getAnnotation(ViewMapping.class);
			if (vm != null) {
				try {

					int id = vm.ID();
					f.setAccessible(true);
					f.set(obj, parent.findViewById(id));
				} catch (Exception e) {
					// A failed set, such as a view of the wrong type for its field, becomes a
					// RuntimeException naming the id.
					throw new RuntimeException(vm.ID() + " mapping error");
				}
			}
		}
	}

}
