/*
 * Realm transaction that looks up each listed unique ID in the given model class, skipping IDs
 * that have no row. If asked to, it sends DELETE commits through CloudSyncHelper first, then
 * deletes the rows it found inside the same write.
 */
package com.calvotro.ibetter;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

public final class DeleteModelsTransaction implements Realm.Transaction {

	public final List uniqueIds;
	public final Class modelClass;

	public final boolean notifyCloud;

	public final Context context;

	public DeleteModelsTransaction(final List uniqueId, final Class modelClass, final boolean notifyCloud,
	                               final Context context) {
		this.uniqueIds = uniqueId;
		this.modelClass = modelClass;
		this.notifyCloud = notifyCloud;
		this.context = context;
	}

	@Override
	public void execute(final Realm realm) {
		List<RealmObject> objectList = new ArrayList<>();
		//noinspection CastToConcreteClass
		for (String id : (List<String>) this.uniqueIds) {
			RealmQuery realmQuery = realm.where(this.modelClass);
			realmQuery.equalTo("uniqueID", id);
			RealmObject model = (RealmObject) realmQuery.findFirst();
			if (model != null) {
				objectList.add(model);
			}
		}
		if (objectList.size() > 0) {
			// The commits are built while the rows are still valid, because after deleteFromRealm
			// they can no longer be read.
			if (this.notifyCloud) {
				CloudSyncHelper.deleteModels(this.context, realm, objectList);
			}
			//noinspection CastToConcreteClass
			for (RealmObject csModel : (List<RealmObject>) objectList) {
				// A duplicate ID puts the same row in the list twice; the second time, the row is
				// already deleted and isValid is false, so it is skipped.
				if (csModel.isValid()) {
					csModel.deleteFromRealm();
				}
			}
		}
	}
}
