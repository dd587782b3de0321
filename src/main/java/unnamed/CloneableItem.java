package unnamed;

/**
 * An item that ClonedItemList stores and hands out as copies.
 */
public class CloneableItem implements Cloneable {

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
