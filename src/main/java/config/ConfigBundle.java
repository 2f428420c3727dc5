/*
 * MutableOptions plus shared option keys for use-case and image-output settings, such as rotation,
 * resolution selector, frame rate, zoom range and capture type. Each key is identified by its
 * string id, which Options uses for sorting and matching.
 */
package config;

public interface ConfigBundle extends MutableOptions {
    Option INPUT_SETTINGS = new Option("camerax.core.imageInput.inputSettings");
    Option BACKING_OPTIONS = new Option("camerax.core.useCase.backingOptions");
    Option ROTATION = new Option("camerax.core.imageOutput.appTargetRotation");
    Option RESOLUTION_SELECTOR = new Option("camerax.core.imageOutput.resolutionSelector");
    Option TARGET_ROTATION = new Option("camerax.core.imageOutput.targetRotation");
    Option TARGET_INFO = new Option("camerax.core.useCase.targetInfo");
    Option FPS_RANGE = new Option("camerax.core.useCase.targetFrameRate");
    Option ZOOM_RANGE = new Option("camerax.core.useCase.zoomRange");
    Option CAPTURE_TYPE = new Option("camerax.core.useCase.captureType");
    Option ZSL_DISABLED = new Option("camerax.core.useCase.zslDisabled");
    Option HIGH_RESOLUTION_DISABLED = new Option("camerax.core.useCase.highResolutionDisabled");
}
