/*
 * Holds the C2D_MESSAGE permission name as a constant under a nested permission class.
 */
package com.Obmetra.Clock;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.Obmetra.Clock.permission.C2D_MESSAGE";
    }
}
