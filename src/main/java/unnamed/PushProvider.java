package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app's push (route /push/provider/PushProviderService): starts the push channel that suits
 * the phone.
 *
 * @see PushProviderImpl
 */
public interface PushProvider extends IProvider {
    /**
     * @param open whether vivo's strong push is switched on
     */
    void initPush(Context context, boolean open);
}
