package com.calvotro.ibetter;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-app billing sample's inventory: the purchases owned, by product id.
 */
public class CacheManager {
    public final Map<String, PurchaseInfo> purchases = new HashMap<>();
}
