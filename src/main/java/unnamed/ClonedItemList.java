/*
 * Holds a list of items that is copied on both set and get. Each item is cloned on the way in and
 * again on the way out, and null elements are dropped in both directions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ClonedItemList {

    private int state;
    private List<CloneableItem> items;

    public ClonedItemList() {

    }

    public void setItems(List<CloneableItem> items) {
        // A null argument leaves the previous list in place rather than clearing it.
        if (items != null) {
            this.items = new ArrayList<>();
            for (CloneableItem item : items) {
                if (item == null) continue;
                this.items.add((CloneableItem) item.clone());
            }
        }
    }

    public List<CloneableItem> getItems() {
        // Returns null until a non-null list has been set; after that it always returns a fresh
        // list.
        if (this.items == null) return null;
        List<CloneableItem> result = new ArrayList<>();
        for (CloneableItem item : this.items) {
            if (item == null) continue;
            result.add((CloneableItem) item.clone());
        }
        return result;
    }

    public void setState(int state) {
        this.state = state;
    }
}
