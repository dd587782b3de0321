package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads the permission items of a ROM rule file: {"items": [{"type": 1, "intent": {...}}, ...]}.
 */
public class RuleParser {

    /**
     * The file's items, or null when it is not a rule file.
     */
    public ClonedItemList parse(String content) {
        try {
            JSONObject root = JSON.parseObject(content);
            JSONArray items = root == null ? null : root.getJSONArray("items");
            if (items == null) {
                return null;
            }
            ClonedItemList list = new ClonedItemList();
            list.setItems(items.toJavaList(CloneableItem.class));
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
