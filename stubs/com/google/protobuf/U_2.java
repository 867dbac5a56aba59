// Stand-in for Hilt's EntryPoints under the name the activities use: the entry point of a
// component, or of whatever hands one out.
package com.google.protobuf;

import hilt.ComponentSource;

public final class U_2 {
    public static <T> T m(Class<T> entryPoint, Object source) {
        if (source instanceof ComponentSource) {
            return entryPoint.cast(((ComponentSource) source).component());
        }
        return entryPoint.cast(source);
    }
}
