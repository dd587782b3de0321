package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class HandlerMessenger {
    protected Handler handler=null;
    public void sendMessage(int type, Bundle data) {
        Handler handler1=handler;
        // Messages are dropped while no handler is assigned.
        if(handler1==null) return;
        // Taken from the message pool, with this handler as its target.
        Message locmsg = handler1.obtainMessage();
        locmsg.what=type;
        locmsg.setData(data);
        handler1.sendMessage(locmsg);
    }
}
