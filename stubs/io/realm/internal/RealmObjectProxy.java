// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy, the interface of the generated
// proxy classes. The JVM database stand-in makes no proxies, so no model implements it; the models'
// constructors still test for it as the generated code does.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
