/*
 * Holds this package's C2D_MESSAGE permission name as a constant string.
 */
package com.us.you.laugh.you.lose;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.us.you.laugh.you.lose.permission.C2D_MESSAGE";
    }
}
