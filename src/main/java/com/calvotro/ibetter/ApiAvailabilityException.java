/*
 * Exception that holds one connection result per queried API and builds its message from that map
 * only when getMessage is called. The message opens with a summary sentence, then joins one "name:
 * result" entry per API with "; ".
 */
package com.calvotro.ibetter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import androidx.collection.ArrayMap;
import com.google.android.gms.common.ConnectionResult;

/**
 * Exception listing which of the queried APIs are unavailable.
 */
public class ApiAvailabilityException extends Exception {
   /**
    * Keyed by the queried API entry. Each value is that API's connection result and is read on
    * every getMessage call.
    */
   public final ArrayMap<ApiEntry<?>, ConnectionResult> resultMap;

   public ApiAvailabilityException(ArrayMap<ApiEntry<?>, ConnectionResult> resultMap) {
      super();
      this.resultMap = resultMap;
   }

   @Override
   public String getMessage() {
      List<String> apiMessages = new ArrayList<>();
      // Stays true only while no result reports success, so an empty map also gives the "None of
      // the queried APIs" opening.
      boolean noneAvailable = true;
      for (ApiEntry<?> key : resultMap.keySet()) {
         ConnectionResult result = resultMap.get(key);
         if (result.isSuccess()) {
            noneAvailable = false;
         }
         String name = key.api.name;
         String value = String.valueOf(result);
         // Pre-sizes the builder to value length plus name length plus 2 for ": ". For example,
         // name "Drive" and a five-character result give 5 + 5 + 2 = 12.
         int capacity = value.length() + ToStringHelper.lengthPlus(name, 2);
         apiMessages.add(new StringBuilder(capacity).append(name).append(": ").append(value).toString());
      }

      return new StringBuilder()
            .append(noneAvailable ? "None of the queried APIs are available. "
                  : "Some of the queried APIs are unavailable. ")
            .append(TextUtils.join("; ", apiMessages)).toString();
   }
}
