package com.calvotro.ibetter;

/**
 * Thread-local whose initial value for each thread is a new {@link RealmSource.SourceState}.
 */
public class ProxyContextLocal extends ThreadLocal<RealmSource.SourceState<? extends RealmModel>> {
        @Override public RealmSource.SourceState<? extends RealmModel> initialValue() {
            return new RealmSource.SourceState<>(null);
        }

        /**
         * The source argument is not kept; each thread's state starts with null.
         */
        public ProxyContextLocal(RealmSource source) {}
    }
