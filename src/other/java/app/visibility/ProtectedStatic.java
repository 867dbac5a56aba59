/*
 * Visibility value for protected static members. normalize collapses it to plain protected
 * visibility, while describe renders it as protected with an inline comment marking the static
 * case. PROTECTED_STATIC is the shared instance, created with the public-API flag set.
 */
package app.visibility;

import access.AbstractVisibility;
import access.Visibilities;

import org.jetbrains.annotations.NotNull;

public final class ProtectedStatic extends AbstractVisibility {
  @NotNull
  public static final ProtectedStatic PROTECTED_STATIC = new ProtectedStatic("protected_static", true);

  public ProtectedStatic(String name, boolean isPublicApi) {
    super(name, isPublicApi);
  }

  @NotNull
  @Override
  public final AbstractVisibility normalize() {
    return Visibilities.Protected.INSTANCE;
  }

  @Override
  @NotNull
  public final String describe() {
    return "protected/*protected static*/";
  }
}
