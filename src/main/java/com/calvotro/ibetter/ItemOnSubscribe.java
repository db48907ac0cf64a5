/*
 * Implements RxJava's ObservableOnSubscribe for RealmObject values. As written, the constructor
 * keeps none of its Realm, configuration or entity arguments, and subscribe sends nothing to the
 * emitter.
 */
package com.calvotro.ibetter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;

public class ItemOnSubscribe implements ObservableOnSubscribe<RealmObject> {
	public ItemOnSubscribe(Realm realm, RealmConfiguration value, RealmObject entity) {

	}

	@Override
	public void subscribe(ObservableEmitter<RealmObject> emitter) {
	}
}
