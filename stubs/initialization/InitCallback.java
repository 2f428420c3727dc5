// Stand-in for Mobile Ads' OnInitializationCompleteListener; status maps adapter name to state.
package initialization;

import java.util.Map;

public interface InitCallback {
    void onInitialized(Map<String, String> status);
}
