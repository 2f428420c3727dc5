package app.pigeon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * Wraps one NumericTriple, and equality is delegated entirely to it.
 */
public final class TripleHolder {

  @NonNull
  public NumericTriple triple;

  @Override
  public final boolean equals(@Nullable Object self) {
    if (this == self) {
      return true;
    }
    if (self == null || TripleHolder.class != self.getClass()) {
      return false;
    }
    TripleHolder other = (TripleHolder) self;
    // Throws NullPointerException if this holder's triple is null.
    return this.triple.equals(other.triple);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(this.triple);
  }
}
