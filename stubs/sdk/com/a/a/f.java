/*
 * Stand-in for the old Facebook SDK's sign-in dialog listener (the code names it com.a.a.f),
 * written from its implementations: a(Bundle) done, a(g) service error, a(c) dialog error,
 * a() cancelled.
 */
package com.a.a;

import android.os.Bundle;

public interface f {

	void a(Bundle values);

	void a(g error);

	void a(c error);

	void a();
}
