/*
 * Turns a sync response JSON object into a CSSyncResponseModel, copying the top-level paging and
 * sync fields and then each commit. Nested objects are parsed with a Gson that reads booleans
 * through BooleanIntAdapter. Each commit's data is parsed into attribute and relationship classes
 * looked up by its numeric model type in the UserSession's model registry. Absent keys leave the
 * model's defaults in place.
 */
package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import com.calvotro.clover_cloud.models.CSBaseSyncRelationship;
import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.calvotro.clover_cloud.models.CSSyncDataModel;
import com.calvotro.clover_cloud.models.CSSyncResponseModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SyncResponseDeserializer implements JsonDeserializer<CSSyncResponseModel> {
    /**
     * Read on every deserialize call. When set, its modelTypes must be a ModelTypeRegistry or the
     * cast throws.
     */
    public final UserSession registry;

    public SyncResponseDeserializer(UserSession registry) {
        this.registry = registry;
    }

    @Override
    public CSSyncResponseModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A new Gson is built per call. The adapter applies to u, server and the commit attribute
        // and relationship objects, but not to the top-level flags read with getAsBoolean below.
        GsonBuilder builder = new GsonBuilder();
        BooleanIntAdapter adapter = new BooleanIntAdapter();
        builder.registerTypeAdapter(Boolean.class, adapter);
        builder.registerTypeAdapter(boolean.class, adapter);
        Gson gScheme = builder.create();

        CSSyncResponseModel object = new CSSyncResponseModel();
        // getAsJsonObject throws IllegalStateException if the root is not a JSON object.
        if (json.getAsJsonObject().get("u") != null) {
            object.setU(gScheme.fromJson(json.getAsJsonObject().get("u"), CSSyncResponseModel.CSUEntity.class));
        }
        if (json.getAsJsonObject().get("server") != null) {
            object.setServer(gScheme.fromJson(json.getAsJsonObject().get("server"), CSSyncResponseModel.CSServerEntity.class));
        }

        if (json.getAsJsonObject().get("next_page") != null) {
            // An explicit JSON null maps to page 0, while a missing key leaves the field
            // untouched.
            if (json.getAsJsonObject().get("next_page").isJsonNull()) {
                object.setNext_page(0);
            } else {
                object.setNext_page(gScheme.fromJson(json.getAsJsonObject().get("next_page"), int.class));
            }
        }

        if (json.getAsJsonObject().get("total_pages") != null) {
            if (json.getAsJsonObject().get("total_pages").isJsonNull()) {
                object.setTotal_pages(0);
            } else {
                object.setTotal_pages(gScheme.fromJson(json.getAsJsonObject().get("total_pages"), int.class));
            }
        }

        if (json.getAsJsonObject().get("last_commit_id") != null) {
            // A null commit id is skipped, which leaves the field unset.
            if (!json.getAsJsonObject().get("last_commit_id").isJsonNull()) {
                object.setLast_commit_id(json.getAsJsonObject().get("last_commit_id").getAsString());
            }
        }

        if (json.getAsJsonObject().get("last_synced") != null) {
            // The value is kept twice, as a long and as exact decimal text. For example, 12.5
            // gives 12 and "12.5", so digits the long cannot hold survive in the string.
            object.setLast_synced(json.getAsJsonObject().get("last_synced").getAsLong());

            object.setLastSyncedString(json.getAsJsonObject().get("last_synced").getAsBigDecimal().toString());
        }

        if (json.getAsJsonObject().get("restore_from_local") != null) {
            object.setRestore_from_local(json.getAsJsonObject().get("restore_from_local").getAsBoolean());
        }

        if (json.getAsJsonObject().get("restore") != null) {
            object.setRestore(json.getAsJsonObject().get("restore").getAsBoolean());
        }

        List<CSSyncCommitModel> cls = new ArrayList<>();
        JsonArray jsonArray = null;
        // If the key is present, its value must be an array, otherwise getAsJsonArray throws.
        if (json.getAsJsonObject().get("commits") != null) {
            jsonArray = json.getAsJsonObject().get("commits").getAsJsonArray();
        }
        // Without a commits key setCommits is never called, so the model keeps whatever default it
        // has.
        if (jsonArray != null) {
            for (JsonElement commitE : jsonArray) {
                CSSyncCommitModel commitModel = new CSSyncCommitModel();

                if (commitE.getAsJsonObject().get("commit_id") != null) {
                    commitModel.setCommit_id(commitE.getAsJsonObject().get("commit_id").getAsString());
                }

                if (commitE.getAsJsonObject().get("commit_type") != null) {
                    commitModel.setCommit_type(commitE.getAsJsonObject().get("commit_type").getAsString());
                }

                if (commitE.getAsJsonObject().get("model_id") != null) {
                    commitModel.setModel_id(commitE.getAsJsonObject().get("model_id").getAsString());
                }

                if (commitE.getAsJsonObject().get("parent_id") != null) {
                    // Gson parses JSON null to the JsonNull.INSTANCE singleton, so this identity
                    // check works like isJsonNull.
                    if (commitE.getAsJsonObject().get("parent_id") != JsonNull.INSTANCE) {
                        commitModel.setParent_id(commitE.getAsJsonObject().get("parent_id").getAsString());
                    }
                }

                if (commitE.getAsJsonObject().get("schema_version") != null) {
                    commitModel.setSchema_version(commitE.getAsJsonObject().get("schema_version").getAsString());
                }

                if (commitE.getAsJsonObject().get("committed_at") != null) {
                    commitModel.setCommitted_at(commitE.getAsJsonObject().get("committed_at").getAsLong());
                }

                CSSyncDataModel dataModel = new CSSyncDataModel();
                JsonElement data = commitE.getAsJsonObject().get("data");
                // Stays 0 when model_type is missing or not an integer. For example, "12" gives 12
                // but "abc" gives 0.
                int type = 0;
                if (commitE.getAsJsonObject().get("model_type") != null) {
                    commitModel.setModel_type(commitE.getAsJsonObject().get("model_type").getAsString());
                    try {
                        type = Integer.valueOf(commitModel.getModel_type());
                    } catch (NumberFormatException ignore) {
                    }
                }
                // The registry lookup and the skip below only happen for commits that carry data.
                // A commit with missing or null data is kept with an empty data model.
                if (data != null && !data.isJsonNull()) {
                    Class typeA = null;
                    Class typeR = null;
                    // With no registry both classes stay null, so every commit carrying data is
                    // dropped.
                    if (registry.modelTypes != null) {
                        typeA = ((ModelTypeRegistry) registry.modelTypes).getAttributeClass(type);
                        typeR = ((ModelTypeRegistry) registry.modelTypes).getRelationshipClass(type);
                    }
                    // commits of an unknown model type are skipped
                    if (typeA == null) {
                        continue;
                    }
                    // If the data object has no "a" key, Gson returns null and the attribute is
                    // left unset. The relationship is parsed only when the type has a relationship
                    // class.
                    CSBaseSyncAttribute a = (CSBaseSyncAttribute) gScheme.fromJson(data.getAsJsonObject().get("a"), typeA);
                    if (typeR != null) {
                        CSBaseSyncRelationship r = (CSBaseSyncRelationship) gScheme.fromJson(data.getAsJsonObject().get("r"), typeR);
                        dataModel.setRelationship(r);
                    }
                    if (a != null) {
                        dataModel.setAttribute(a);
                    }
                }
                commitModel.setData(dataModel);
                cls.add(commitModel);
            }
            // Commits that survive keep their JSON order.
            object.setCommits(cls);
        }
        return object;
    }
}
