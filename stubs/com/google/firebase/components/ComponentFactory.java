// Stand-in for Firebase's component factory (com.google.firebase:firebase-components): builds a
// component from the container.
package com.google.firebase.components;

/**
 * Not generic here, unlike the library's ComponentFactory<T>, whose create returns T.
 */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
