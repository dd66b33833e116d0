/*
 * Marks a field with the name of the system service to fetch, kept at runtime so that
 * ServiceMappingUtil can read it through reflection.
 */
package utils.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * <FONT COLOR="#0066CC"><STRONG>系统服务名字</STRONG></FONT><br>
 * 
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
@interface SystemServiceName {
	String value();
}
