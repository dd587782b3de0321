/*
 * ARouter provider contract for DSBridge calls: page-open and data-fetch requests arrive as JSON
 * and reply through a CompletionHandler.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public interface BridgeProvider extends IProvider {
    void openPage(JSONObject jsonObject, CompletionHandler handler);

    void fetchData(JSONObject jsonObject, CompletionHandler handler);


    Class<?> getTargetClass();
}
