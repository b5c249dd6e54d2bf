/*
 * Declares the custom permission string C2D_MESSAGE, scoped to this package.
 */
package com.gardeza.radhe.ringtons;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.gardeza.radhe.ringtons.permission.C2D_MESSAGE";
    }
}
