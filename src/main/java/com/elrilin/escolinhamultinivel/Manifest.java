/*
 * Holds one permission-name string constant in a nested permission class.
 */
package com.elrilin.escolinhamultinivel;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.elrilin.primotapia.permission.C2D_MESSAGE";
    }
}
