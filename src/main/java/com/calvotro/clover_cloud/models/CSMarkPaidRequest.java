/*
 * Request body that asks to mark a purchase as paid. The only constructor takes a Google Play
 * package name, product ID and purchase token, wraps them in a GooglePlayEntity and sets src_type
 * to "google_play". receipt and take_over stay null until their chained setters run. Because there
 * is no no-argument constructor, every instance starts with google_play filled.
 */
package com.calvotro.clover_cloud.models;

public class CSMarkPaidRequest {

    public GooglePlayEntity google_play;

    /**
     * The constructor does not set this, so it stays null unless setReceipt is called.
     */
    public String receipt;

    public String src_type;

    /**
     * A String, not a boolean, and null until setTake_over is called.
     */
    public String take_over;


    /**
     * Groups the three Google Play purchase fields; its setters return the entity for chaining.
     */
    public static class GooglePlayEntity {
        public String package_name;
        public String product_id;
        public String purchase_token;

        public GooglePlayEntity(String mPackage_name, String mProduct_id, String mPurchase_token) {
            this.package_name = mPackage_name;
            this.product_id = mProduct_id;
            this.purchase_token = mPurchase_token;
        }

        public String getPackage_name() {
            return this.package_name;
        }

        public String getProduct_id() {
            return this.product_id;
        }

        public String getPurchase_token() {
            return this.purchase_token;
        }

        public GooglePlayEntity setPackage_name(String mPackage_name) {
            this.package_name = mPackage_name;
            return this;
        }

        public GooglePlayEntity setProduct_id(String mProduct_id) {
            this.product_id = mProduct_id;
            return this;
        }

        public GooglePlayEntity setPurchase_token(String mPurchase_token) {
            this.purchase_token = mPurchase_token;
            return this;
        }
    }


    public GooglePlayEntity getGoogle_play() {
        return this.google_play;
    }

    public String getReceipt() {
        return this.receipt;
    }

    public String getSrc_type() {
        return this.src_type;
    }

    public String getTake_over() {
        return this.take_over;
    }

    public CSMarkPaidRequest setGoogle_play(GooglePlayEntity mGoogle_play) {
        this.google_play = mGoogle_play;
        return this;
    }

    public CSMarkPaidRequest setReceipt(String mReceipt) {
        this.receipt = mReceipt;
        return this;
    }

    public CSMarkPaidRequest setSrc_type(String mSrc_type) {
        this.src_type = mSrc_type;
        return this;
    }

    public CSMarkPaidRequest setTake_over(String mTake_over) {
        this.take_over = mTake_over;
        return this;
    }

    /**
     * Sets src_type to match the google_play entity it builds, so the two fields agree from the
     * moment of construction.
     */
    public CSMarkPaidRequest(String mPackage_name, String mProduct_id, String mPurchase_token) {
        google_play = new GooglePlayEntity(mPackage_name, mProduct_id, mPurchase_token);
        src_type = "google_play";
    }
}
