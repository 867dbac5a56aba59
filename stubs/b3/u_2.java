// Stand-in for Firebase's component container (com.google.firebase.components.ComponentContainer,
// named u_2 where the app's files take it): hands out the registered component of a type.
package b3;

public interface u_2 {
    <T> T a(Class<T> type);
}
