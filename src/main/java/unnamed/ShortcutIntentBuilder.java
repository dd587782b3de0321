/*
 * Collects the parts of an Intent and builds it on demand. buildIntent sets an explicit component
 * only when no action is given, always sets the package, parses an optional data URI and adds at
 * most one string extra taken from a "key=value" spec. Instances can be cloned, so a configured
 * builder can be copied and then varied.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.RomUtils;

public class ShortcutIntentBuilder implements Cloneable {
    private String extraSpec;
    private String dataUri;
    private String action;
    private String packageName;
    private String secondaryPackage;
    private String componentClass;

    private String remapActivity(String input) {
        // On Android 9 and later on Huawei ROMs, a class ending in StartupAppControlActivity is
        // replaced by the startup manager's normal app list activity. Every other class name
        // passes through unchanged.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) && RomUtils.isHuawei()) {
            if (input.endsWith("StartupAppControlActivity")) {
                return "com" + "." + "huawei" + "." + "systemmanager" + "." + "startupmgr" +
                        "." + "ui" + "." + "StartupNormalAppListActivity";
            }
        }
        return input;
    }

    private String extractExtraValue() {
        try {
            // The value is everything after the first '='. With no '=', indexOf gives -1 and the
            // whole spec is returned.
            int pos = extraSpec.indexOf("=");
            return extraSpec.substring(pos + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String extractExtraKey() {
        try {
            // The key is everything before the first '='. With no '=', substring throws, the
            // exception is caught and the key becomes empty, so applyExtras adds nothing.
            int pos = extraSpec.indexOf("=");
            return extraSpec.substring(0, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setSecondaryPackage(String pkg) {
        secondaryPackage = pkg;
    }

    @Override
    public Object clone() {
        try {
            // The class implements Cloneable, so this gives a shallow copy whose String fields are
            // shared, and Strings are immutable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void setDataUri(String data) {
        dataUri = data;
    }

    public void setExtraSpec(String spec) {
        extraSpec = spec;
    }

    public void setAction(String act) {
        action = act;
    }

    public String getPackageName() {
        return packageName;
    }

    public void applyExtras(Intent intent) {
        if (extraSpec == null) return;
        if (extraSpec.isEmpty()) return;
        String key = extractExtraKey();
        String val = extractExtraValue();
        // Specs such as "=x" or "k=" are skipped, while "a=b=c" gives key "a" and value "b=c".
        if (key.isEmpty() || val.isEmpty()) return;
        intent.putExtra(key, val);
    }

    public void setComponentClass(String className) {
        componentClass = className;
    }

    public Intent buildIntent() {
        Intent intent = new Intent(action);

        // When an action is set, the component stays unset and the intent resolves by action
        // inside packageName.
        if ((action == null) && (componentClass != null)) {
            intent.setComponent(new ComponentName(packageName, remapActivity(componentClass)));
        }

        // This is set even when packageName is null, which leaves the intent without a package
        // restriction.
        intent.setPackage(packageName);

        if (dataUri != null) {
            Uri uri = Uri.parse(dataUri);
            intent.setData(uri);
        }

        applyExtras(intent);

        return intent;
    }

    public void setPackageName(String pkgName) {
        packageName = pkgName;
    }
}
