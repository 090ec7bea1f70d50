/*
 * Single-method callback whose implementations do their work when dispatch is called.
 */
package com.lormevio.bluray.msg;

public interface Message {
	void dispatch();
}
