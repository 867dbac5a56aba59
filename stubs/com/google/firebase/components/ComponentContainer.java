// Stand-in for Firebase's component container (com.google.firebase:firebase-components): hands
// out the registered component of a type.
package com.google.firebase.components;

/**
 * Only get here; the library's container also hands out providers and sets.
 */
public interface ComponentContainer {
    <T> T get(Class<T> type);
}
