package app.pigeon;

/**
 * Source, general and video options arrive as decoded by ImagePickerCodec. The picks answer through
 * the replier's replyListSuccess(paths) or replyError.
 */
public interface ImagePickerApi {
    void pickImages(Object source, NumericTriple options, Object generalOptions, MessageReplier result);

    void pickVideos(Object source, Object videoOptions, Object generalOptions, MessageReplier result);

    void pickMedia(TripleHolder options, Object generalOptions, MessageReplier result);

    Object retrieveLostResults();
}
