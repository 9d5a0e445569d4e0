/*
 * Holds the push-message permission name as a constant in the permission class.
 */
package com.lorsalin.englishtraining;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.qc.engapp.permission.JPUSH_MESSAGE";
    }
}
