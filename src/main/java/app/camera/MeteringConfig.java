package app.camera;

public final class MeteringConfig {
    // TEMPLATE_PREVIEW: the repeating metering surface runs with the preview template.
    public final int defaultTemplateType = 1;
}
