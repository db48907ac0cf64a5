package com.calvotro.ibetter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CommitSubscriber implements ObservableOnSubscribe {

    public CommitSubscriber(RealmSource source, CrashConfig config, RealmModel model) {

    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
    }
}
