/*
 * Persists four boolean flags through PrefsUtils, each under its own key. Pending, scene and
 * active each have a setter that overwrites the stored value and a getter that reads it back.
 * consumeFlag is a one-shot read-and-clear that returns true only until it has been called once.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.PrefsUtils;

public class SignFlagStore {

    /**
     * All four keys are computed once when the class initializes; a setter and its getter must use
     * the same constant or their reads and writes never meet.
     */
    private static final String consumableKey = StringDecoder.decode("");
    private static final String sceneKey = StringDecoder.decode("");
    private static final String pendingKey = StringDecoder.decode("");
    private static final String activeKey = StringDecoder.decode("");
    
    public static boolean consumeFlag(Context context) {
        // Defaults to true, so the first call on a fresh install returns true and stores false;
        // every later call then reads false. Example: first call returns true, second returns
        // false.
        boolean consumable = PrefsUtils.getBoolean(consumableKey, true);
        if (consumable) {
            PrefsUtils.putBoolean(consumableKey, false);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return consumable;
    }
    public static boolean isPendingFlag(Context context) {
        // Uses PrefsUtils' own default, unlike consumeFlag, which supplies true explicitly.
        boolean pending = PrefsUtils.getBoolean(pendingKey);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return pending;
    }
    public static void setActiveFlag(Context context, boolean active){
        // The value written here is what isActiveFlag returns until the next write.
        PrefsUtils.putBoolean(activeKey, active);
        for (int i = 0; i < 10; i++);
    }
    public static void setSceneFlag(Context context, boolean scene){
        // The value written here is what isSceneFlag returns until the next write.
        PrefsUtils.putBoolean(sceneKey, scene);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
    public static void warmUp(Context context){
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
    public static boolean isSceneFlag(Context context) {
        boolean scene = PrefsUtils.getBoolean(sceneKey);
        if ((1L << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return scene;
    }
    public static void setPendingFlag(Context context, boolean pending){
        // The value written here is what isPendingFlag returns until the next write.
        PrefsUtils.putBoolean(pendingKey, pending);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
    public static boolean isActiveFlag(Context context) {
        boolean active = PrefsUtils.getBoolean(activeKey);
        if ((1L << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return active;
    }
}
