/*
 * Container for a list of entries, each holding a key, a value and a condition string. getItems
 * returns the live untyped list, so changes made through it affect this object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FeatureInfo {
    private List mFeatureInfoItems = new ArrayList();

    public List getItems() {
        return this.mFeatureInfoItems;
    }

    public void addItem(FeatureItem featureItem) {
        this.mFeatureInfoItems.add(featureItem);
    }

    @Override
    public String toString() {
        // Relies on the list's own toString, which calls each item's toString in turn.
        return "{ FeatureInfo : mFeatureInfoItems = " + this.mFeatureInfoItems + " }";
    }

    /**
     * Mutable entry with no validation; any of its three strings may be null, and toString then
     * prints null.
     */
    public static class FeatureItem {
        private String mCondition;
        private String mKey;
        private String mValue;

        public String getKey() {
            return this.mKey;
        }

        public String getCondition() {
            return this.mCondition;
        }

        public String getValue() {
            return this.mValue;
        }

        public void setKey(String key) {
            this.mKey = key;
        }

        public void setValue(String value) {
            this.mValue = value;
        }

        public void setCondition(String condition) {
            this.mCondition = condition;
        }

        @Override
        public String toString() {
            return "{ FeatureItem : mKey = " + this.mKey + "; mValue = " + this.mValue + " ;mCondition = " + this.mCondition + " }";
        }
    }
}
