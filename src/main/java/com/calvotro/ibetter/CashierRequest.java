/*
 * Builds its request JSON by passing the fixed pair "cashier" and "main" to the inherited
 * buildJson.
 */
package com.calvotro.ibetter;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierRequest extends JsonRequest {

    @Override
    public JSONObject toJson() throws JSONException {
        return buildJson("cashier", "main");
    }
}
