/*
 * Defines the app's custom permission name as a string constant for code to reference.
 */
package cn.com.pelberio;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cn.com.pelberio.permission.JPUSH_MESSAGE"; 
    }
}
