/*
 * Holds three static flags (loaded, shown, enabled) and sends one report through AdCore whenever a
 * setter call leaves all three true. Each setter stores its flag and then calls reportIfReady, so
 * the report fires from whichever setter completes the set. It fires again on every later setter
 * call while the flags stay true, even if the value passed has not changed.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.AdCore;
import com.obraren.step_obraren.StringHelper;

public class AdGate {
    private static boolean adLoaded;
    private static boolean adShown;
    private static boolean adEnabled;

    // Reports only once the shown, loaded and enabled flags are all set.
    public static void reportIfReady() {
        if (adShown && adLoaded && adEnabled) {
            AdCore.report(StringHelper.decode(""),
                    StringHelper.decode(""));
        }
        if((1L << 26) > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void setAdLoaded(boolean loaded) {
        adLoaded = loaded;
        reportIfReady();
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    /**
     * Clears only the loaded and shown flags; enabled survives, so after a reset the report needs
     * a fresh load and show but no new enable call.
     */
    public static void reset() {
        adLoaded = false;
        adShown = false;
        if(Build.BRAND.equals("")){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
    }

    public static void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
        reportIfReady();
        for(int i=0;i<10;i++){

        }
    }

    public static void setAdShown(boolean shown) {
        adShown = shown;
        reportIfReady();
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }
}
