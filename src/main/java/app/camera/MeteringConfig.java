/*
 * Holds a constant default template type of 1 for every instance.
 */
package app.camera;

public final class MeteringConfig {
    public final int defaultTemplateType = 1;
}
