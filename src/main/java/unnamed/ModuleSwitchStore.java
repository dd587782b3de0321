/*
 * Saves and reads an on/off switch per named module as a boolean preference under a prefixed key.
 */
package unnamed;

import com.obraren.tool.utils.PrefsUtils;

public class ModuleSwitchStore {
    public static boolean isModuleEnabled(String moduleName) {
        return PrefsUtils.getBoolean("key_module_switch_" + moduleName);
    }

    public static void setModuleEnabled(String moduleName, boolean enabled) {
        PrefsUtils.putBoolean("key_module_switch_" + moduleName, enabled);
    }
}
