package app.image;

import android.content.Context;

import c.b.g0;

import com.bumptech.glide.Registry;

import e.c.a.d_2;
import e.c.a.q.l.g_2;

import j.z;

import java.io.InputStream;

public class GlideConfig extends e.c.a.s.a_2 {

    @Override
    public boolean c() {
        return false;
    }

    /**
     * Registers a loader so InputStream data for g_2 models is fetched with the client from
     * HttpClientProvider.
     */
    @Override
    public void b(@g0 Context context, @g0 d_2 glide, @g0 Registry registry) {
        z client = HttpClientProvider.getClient();
        registry.y(g_2.class, InputStream.class, new e.c.a.p.b.c_2.a_2(client));
    }
}
