/*
 * Wraps one NumericTriple and delegates equality and hashing to it, so two holders are equal when
 * their triples are equal.
 */
package app.pigeon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class TripleHolder {

  @NonNull
  public NumericTriple triple;

  @Override
  public final boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || TripleHolder.class != obj.getClass()) {
      return false;
    }
    TripleHolder other = (TripleHolder) obj;
    // triple must be non-null here, because it is dereferenced directly.
    return this.triple.equals(other.triple);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(this.triple);
  }
}
