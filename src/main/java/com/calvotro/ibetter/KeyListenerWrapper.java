/*
 * Adapts a KeyEventHandler to KeyDispatcher.Callback by passing each key event to it and returning
 * its boolean result unchanged.
 */
package com.calvotro.ibetter;

import android.view.KeyEvent;

public class KeyListenerWrapper implements KeyDispatcher.Callback {
	
	public final KeyEventHandler keyEventHandler;
	
	public KeyListenerWrapper(KeyEventHandler keyEventHandler) {
		this.keyEventHandler = keyEventHandler;
	}
	
	@Override
	public boolean onKeyEvent(KeyEvent keyEvent) {
		return keyEventHandler.onKeyEvent(keyEvent);
	}
}
