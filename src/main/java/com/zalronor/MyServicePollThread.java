/*
 * Drives MyServiceMessageRunnable by posting a new one to the handler each second, so message
 * handling and toasts run on the handler's thread and not on this one.
 */
package com.zalronor;

/**
 * Background thread that ticks every second and posts message processing
 * to the service's handler. Loops while {@link MyService#active} is true;
 * sleeps 1000 ms between iterations.
 */
class MyServicePollThread extends Thread {
    final MyService service;

    MyServicePollThread(MyService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (service.active) {
            try {
                service.handler.post(new MyServiceMessageRunnable(this));
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
