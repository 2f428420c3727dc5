/*
 * Holds two optional doubles and a required long, with equality and hashing over all three fields.
 */
package app.pigeon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class NumericTriple {

  @Nullable
  public Double firstDouble;

  @Nullable
  public Double secondDouble;

  @NonNull
  public Long longValue;

  @Override
  public final boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || NumericTriple.class != obj.getClass()) {
      return false;
    }
    NumericTriple other = (NumericTriple) obj;
    // longValue is dereferenced directly, so it must be set. Double.equals treats NaN as equal to
    // NaN and 0.0 as unequal to -0.0.
    return Objects.equals(this.firstDouble, other.firstDouble) && Objects.equals(this.secondDouble, other.secondDouble) && this.longValue.equals(other.longValue);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(this.firstDouble, this.secondDouble, this.longValue);
  }
}
