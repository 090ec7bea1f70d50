package com.lormevio.bluray.msg;

/**
 * Takes messages from any thread; the owner dispatches them later on its own thread.
 */
public interface MessageQueue {
	void postMessage(Message msg);
}
