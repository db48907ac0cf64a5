// Stand-in for Realm Java's io.realm.annotations.PrimaryKey (realm-annotations 10.x). Kept at run
// time so the JVM database stand-in (io.realm.ObjectStore) can find each model's key.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
