package unnamed;

import android.content.Context;

import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.NetworkRequestHelper;
import com.obraren.tool.network.response.IResponse;

import kotlin.Unit;

public final class ToolLoader {
    private static final ToolLoader INSTANCE = new ToolLoader();

    private ToolLoader() {
    }

    public static ToolLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the server whether the tool is to be fetched anew; the data is a Boolean. The request
     * goes to the host's root.
     */
    public void requestCheck(IResponse<Object> response) {
        NetworkApi.get(NetworkRequestHelper.buildUrl("")).execute(response);
    }

    /**
     * Gets the tool ready, then calls on; the app ships nothing more to load.
     */
    public void loadTool(Context context, ProviderFunction<Unit> function) {
        function.invoke();
    }
}
