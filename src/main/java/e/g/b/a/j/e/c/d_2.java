/*
 * Source-retained annotation holding the int constants 1 and 2.
 */
package e.g.b.a.j.e.c;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface d_2 {
    public static final int I = 1;
    public static final int J = 2;
}
