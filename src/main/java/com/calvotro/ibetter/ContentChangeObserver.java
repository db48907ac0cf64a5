/*
 * ContentObserver that invalidates its owning loader on every change notification, whatever the
 * selfChange flag says.
 */
package com.calvotro.ibetter;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * ContentObserver that calls owner.invalidate() on change.
 */
public final class ContentChangeObserver extends ContentObserver {

   public final ConfigContentLoader owner;

   public ContentChangeObserver(ConfigContentLoader owner, Handler handler) {
      // The handler argument is not passed on. With a null handler, ContentObserver calls onChange
      // directly rather than posting it to a Handler.
      super(null);
      this.owner = owner;
   }

   @Override
   public final void onChange(boolean selfChange) {
      this.owner.invalidate();
   }
}
