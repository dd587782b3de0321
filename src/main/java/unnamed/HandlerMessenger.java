/*
 * Sends a message with a type code and Bundle to a handler set by a subclass or same-package code;
 * it does nothing while no handler is set.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class HandlerMessenger {
    protected Handler handler=null;
    public void sendMessage(int type, Bundle data) {
        // The field is read once so that the null check and the send use the same handler.
        Handler handler=this.handler;
        if(handler==null) return;
        Message message = handler.obtainMessage();
        message.what=type;
        message.setData(data);
        handler.sendMessage(message);
    }
}
