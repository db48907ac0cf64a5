package com.calvotro.ibetter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Constructor arguments are ignored and subscribe emits no items and never completes.
 */
public class ItemOnSubscribe implements ObservableOnSubscribe<RealmEntity> {
	public ItemOnSubscribe(RealmSource realmSource, CrashConfig value, RealmEntity entity) {

	}

	@Override
	public void subscribe(ObservableEmitter<RealmEntity> emitter) {
	}
}
