/*
 * A Timing whose every step is one Thread.sleep of the given number of seconds.
 */
package eu.valraro.aggregator;

/**
 * Steps of a fixed number of seconds.
 */
public class SleepSeconds implements Timing.Regular {
    private final int seconds;

    public SleepSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }

    public void sleep() throws InterruptedException {
        // The long literal keeps the multiplication from overflowing int for large second counts.
        Thread.sleep(seconds * 1000L);
    }
}
