// Stand-in for Hilt's GeneratedComponentManager: whatever hands out a dependency component.
package hilt;

public interface ComponentSource {
    Object component();
}
