package com.calvotro.ibetter;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no libimagepipeline for Fresco's native memory: an allocation fails as an
 * exception, which Fresco reports as a failed image load (the image stays blank), instead of an
 * UnsatisfiedLinkError that would end the worker thread. Set for every test in
 * robolectric.properties.
 */
@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {
    @Implementation
    protected static long nativeAllocate(int size) {
        throw new IllegalStateException("no native memory on this host");
    }
}
