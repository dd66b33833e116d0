/*
 * Runtime annotation holding a resource id: on a field it names the view to inject, and on a class
 * the layout to inflate.
 */
package utils.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * 类说明： 根据id 将布局里面的id 注入进成员变量中，以便后面使用
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.TYPE })
public @interface ViewMapping {
	int ID();
}
