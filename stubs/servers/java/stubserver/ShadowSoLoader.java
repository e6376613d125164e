// Stand-in for Fresco's native-library loader under Robolectric: the JVM host has no native library
// folder and can't load Fresco's native decoders, so SoLoader's set-up is skipped.
package stubserver;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
    }
}
