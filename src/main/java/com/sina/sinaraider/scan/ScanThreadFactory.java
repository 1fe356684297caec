/*
 * Supplies the threads of the scan pool that ScanManager.prepareData creates; each thread gets the
 * same name, "SM Processor".
 */
package com.sina.sinaraider.scan;

import java.util.concurrent.ThreadFactory;

/**
 * Creates low priority daemon threads for the scan tasks.
 */
class ScanThreadFactory implements ThreadFactory {

    final ScanManager scanManager;

    ScanThreadFactory(ScanManager scanManager) {

        this.scanManager = scanManager;
    }

    @Override
    public Thread newThread(Runnable r) {

        Thread thread = new Thread(r, "SM Processor");
        // A daemon thread does not keep the process alive, and the lowest priority leaves the CPU
        // to other work while the scan runs.
        thread.setDaemon(true);
        thread.setPriority(Thread.MIN_PRIORITY);

        return thread;
    }

}
