/*
 * Runtime-visible annotation that tags a method or type with an integer command id, which
 * CommandDispatcher matches against.
 */
package utils.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * <FONT COLOR="#0066CC"><STRONG>命令注解</STRONG></FONT><br>
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE })
public @interface CmdMapping {
	int CMD_ID();
}
