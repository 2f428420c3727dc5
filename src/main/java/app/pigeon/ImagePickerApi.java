/*
 * Operations the image picker handler calls: three picks that answer later through a
 * MessageReplier, and a direct fetch of lost results.
 */
package app.pigeon;

public interface ImagePickerApi {
    void pickImages(Object source, NumericTriple options, Object generalOptions, MessageReplier result);

    void pickVideos(Object source, Object videoOptions, Object generalOptions, MessageReplier result);

    void pickMedia(TripleHolder options, Object generalOptions, MessageReplier result);

    Object retrieveLostResults();
}
