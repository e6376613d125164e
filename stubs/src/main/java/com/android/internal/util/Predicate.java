// Stand-in for the framework's hidden com.android.internal.util.Predicate, which ACRA 4.9.2 uses and
// the Android 15 runtime under Robolectric no longer has.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
