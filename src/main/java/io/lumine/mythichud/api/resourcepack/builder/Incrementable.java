/*
 * Counter abstraction: next() returns the current value and then advances, so the first call
 * yields the start value. start() reports the initial value, and reset() rewinds to it. The
 * factories give independent char and int counters whose state lives in each instance.
 */
package io.lumine.mythichud.api.resourcepack.builder;

public interface Incrementable<T> {
    T next();
    T start();
    void reset();

    static Incrementable<Character> character(final char start) {
        return new Incrementable<>() {
            private final char initial = start;
            private char character = start;
            @Override
            public Character next() {
                return character++;
            }
            @Override
            public Character start() {
                // Always the initial value, however far next() has advanced.
                return initial;
            }
            @Override
            public void reset() {
                this.character = initial;
            }
        };
    }

    static Incrementable<Integer> integer(final int start) {
        return new Incrementable<>() {
            private final int initial = start;
            private int integer = start;
            @Override
            public Integer next() {
                // Post-increment: after Integer.MAX_VALUE the value wraps to Integer.MIN_VALUE.
                return integer++;
            }
            @Override
            public Integer start() {
                return this.initial;
            }
            @Override
            public void reset() {
                this.integer = initial;
            }
        };
    }
}
