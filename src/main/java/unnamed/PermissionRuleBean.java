/*
 * Holds one ROM permission rule as public fields, each with a getter that returns its field
 * unchanged. Nothing is parsed, checked or derived here, so whoever fills the fields decides every
 * value, and a field never set reads as null, or as 0 for the int fields.
 */
package unnamed;

import java.util.Map;

/**
 * A ROM's rule as its rule file states it (the file's top-level fields): the ROM, its settings
 * pages and texts, and the permission codes it covers.
 */
public class PermissionRuleBean {
    /**
     * The six Map fields are raw types, so their keys and values come out as Object and readers
     * must cast them.
     */
    public Map settingsMap;
    public String packageName;
    public String version;
    public String brand;
    public String model;
    public Map intentMap;
    public String romName;
    public Map extraMap;
    public String description;
    public String manufacturer;
    public String systemVersion;
    /**
     * Stays null until set, so readers must tell a null array from an empty one.
     */
    public int[] codes;
    /**
     * type and level start at 0, so an unset value cannot be told apart from an explicit 0.
     */
    public int type;
    public String title;
    public String subtitle;
    public Map metaMap;
    public String action;
    public String category;
    public String label;
    public String url;
    public String path;
    public Map optionMap;
    public String hint;
    public String summary;
    public int level;
    public String name;
    public String extra;
    public String command;
    public Map paramMap;

    public Map getSettingsMap() {
        return settingsMap;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersion() {
        return version;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public Map getIntentMap() {
        return intentMap;
    }

    public String getRomName() {
        return romName;
    }

    public Map getExtraMap() {
        return extraMap;
    }

    public String getDescription() {
        return description;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this rule too.
     */
    public int[] getCodes() {
        return codes;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Map getMetaMap() {
        return metaMap;
    }

    public String getAction() {
        return action;
    }

    public String getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public Map getOptionMap() {
        return optionMap;
    }

    public String getHint() {
        return hint;
    }

    public String getSummary() {
        return summary;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getExtra() {
        return extra;
    }

    public String getCommand() {
        return command;
    }

    public Map getParamMap() {
        return paramMap;
    }
}
