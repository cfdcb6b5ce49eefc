package com.quarilia.mit_atrade.third.pulltorefresh;

/**
 * Stand-in for the outside pull-to-refresh library's types (the library can't be had here): the
 * pull mode b and the refresh listener e, with the members the app calls.
 */
public final class l {

    /**
     * Which ends of the list can be pulled.
     */
    public enum b {
        BOTH
    }

    public interface e {

        /**
         * Pulled down at the top of the list.
         */
        void a();

        /**
         * Pulled up at the bottom of the list.
         */
        void b();
    }
}
