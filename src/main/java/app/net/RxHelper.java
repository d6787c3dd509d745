package app.net;

import g.a.c1.b_2;
import g.a.g0;
import g.a.q0.d.a_2;
import g.a.z;

public class RxHelper {

    public static <T> void subscribe(z<T> observable, g0<T> observer) {
        observable.I5(b_2.d())
                .a4(a_2.c())
                .b(observer);
    }
}
