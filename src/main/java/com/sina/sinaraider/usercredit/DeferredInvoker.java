/*
 * Carries a message and two ints for later delivery to a CacheFileSuffixProvider when run.
 */
package com.sina.sinaraider.usercredit;

class DeferredInvoker implements Runnable
{
    final CacheFileSuffixProvider target;
    final String message;
    final int intArg1;
    final int intArg2;

    DeferredInvoker( CacheFileSuffixProvider target, String message, int intArg1, int intArg2 )
    {
        this.target = target;
        this.message = message;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }

    @Override
    public void run()
    {
        // A registered callback takes priority; only when none is set does the provider handle the
        // result itself, so exactly one of them receives the values.
        if( target.callback != null ) {
            target.callback.onResult( message, intArg1, intArg2 );
        } else {
            target.handleResult( message, intArg1, intArg2 );
        }
    }
}
