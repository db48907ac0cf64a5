/*
 * Implements an RxJava subscribe callback built from a Realm, its configuration and a model; as
 * written, the constructor stores none of them and subscribe emits nothing.
 */
package com.calvotro.ibetter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;

public class CommitSubscriber implements ObservableOnSubscribe {

    public CommitSubscriber(Realm source, RealmConfiguration config, RealmModel model) {

    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
    }
}
