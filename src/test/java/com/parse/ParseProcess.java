package com.parse;

/**
 * The host's part: Parse is set up once a process, so starting the game as a new process first
 * lets go of the last process's Parse.
 */
public class ParseProcess {
	public static void reset() {
		// A first start finds no Parse to destroy.
		if (Parse.isInitialized()) {
			// The last process's queue of eventual commands ended with it.
			Parse.eventuallyQueue = null;
			Parse.destroy();
		}
	}
}
