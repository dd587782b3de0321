package unnamed;

import android.content.Context;

import com.quavafen.stepaward.base.utils.ApkChannelReader;

/**
 * The app's channel, under the name the launch uses: ApkChannelReader reads it.
 */
public final class ChannelUtils {

    private ChannelUtils() {
    }

    public static String channelOf(Context context) {
        return ApkChannelReader.getChannel(context);
    }
}
