// Stand-in for Firebase's component factory (com.google.firebase.components.ComponentFactory,
// named e_2 where the app's files implement it): builds a component from the container.
package b3;

public interface e_2 {
    Object b(u_2 container);
}
