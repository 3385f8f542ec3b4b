// Stands in for the private ad SDK (Sigmob adapter, ads.ads.ads): the loaded ads, by slot.
package ads.ads.ads.core;

import java.util.HashMap;
import java.util.Map;

public class AdCache {

    private static final AdCache INSTANCE = new AdCache();

    private final Map<String, Object> ads = new HashMap<>();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public void put(String slotId, Object ad) {
        ads.put(slotId, ad);
    }

    public Object get(String slotId) {
        return ads.get(slotId);
    }
}
