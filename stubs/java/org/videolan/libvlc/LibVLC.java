// Stand-in for libvlc's org.videolan.libvlc.LibVLC (its native engine cannot load on this JVM): no engine behind it.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {

    public LibVLC(Context context, List<String> options) {
    }

    public void release() {
    }
}
