/*
 * On a request class, makes needTicket false, so InternetClient sends no ticket or signature.
 */
package com.plugin.internet.core.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LoginNotRequired {}
