// Stand-in for the User Messaging Platform's OnConsentFormLoadFailureListener.
package consent;

public interface FormLoadListener {
    void onFormLoadFailed(FormLoadError error);
}
