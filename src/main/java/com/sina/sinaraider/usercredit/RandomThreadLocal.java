/*
 * Gives each thread its own ThreadLocalRandom, created lazily on that thread's first get.
 */
package com.sina.sinaraider.usercredit;

final class RandomThreadLocal extends ThreadLocal<ThreadLocalRandom> {

	@Override 
	protected ThreadLocalRandom initialValue(){ 
		return createRandom(); 
	}

	/**
	 * Subclasses can override this to supply a different instance.
	 */
	protected ThreadLocalRandom createRandom(){
		return new ThreadLocalRandom();
	}
}
