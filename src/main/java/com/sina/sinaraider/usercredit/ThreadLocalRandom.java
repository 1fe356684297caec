/*
 * A Random subclass that adds nothing except a fixed serialization version id.
 */
package com.sina.sinaraider.usercredit;

import java.util.Random;

/**
 * A random number generator for one thread (RandomThreadLocal hands one to each thread).
 */
class ThreadLocalRandom extends Random {

	private static final long serialVersionUID = 1L;
}
