package com.moloco.sdk.acm.eventprocessing;

/** Stand-in for the Moloco SDK's event processing step (not served): nothing is sent. */
public class JumDVwUs_2 implements Runnable {
    public final nEWTzzOM_2 processor;

    public JumDVwUs_2(nEWTzzOM_2 processor, Object continuation) {
        this.processor = processor;
    }

    @Override
    public void run() {
    }
}
