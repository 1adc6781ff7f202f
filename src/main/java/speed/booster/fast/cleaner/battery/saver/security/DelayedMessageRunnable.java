/*
 * Blocks whatever thread runs it for 400 ms, then sends message 4 to the main activity's static
 * handler.
 */
package speed.booster.fast.cleaner.battery.saver.security;

final class DelayedMessageRunnable implements Runnable {
    final MainActivity mainActivity;

    DelayedMessageRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void run() {
        try {
            Thread.sleep(400);
            MainActivity.mainHandler.sendEmptyMessage(4);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, and message 4 is then never sent.
            e.printStackTrace();
        }
    }
}
