/*
 * Listener for i_2: lb sets the received bytes as the result, while P1, inherited from a_2,
 * reports failure.
 */
package e.g.b.a.j.e.c;

public final class j_2 extends b_2.a_2<byte[]> {
    private i_2 b;

    public j_2(i_2 call, b_2.b_3 transferCallback) {
        super(transferCallback);
        this.b = call;
    }

    @Override
    public final void lb(byte[] bytes) {
        this.b.setResult(bytes);
    }
}
