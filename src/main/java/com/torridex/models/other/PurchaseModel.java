/*
 * Holds an in-app product id and whether it has been bought, mapped to and from JSON by Gson under
 * the annotated names.
 */
package com.torridex.models.other;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchaseModel {
    @SerializedName("inapp_sku")
    @Expose
    private String inappSku;

    @SerializedName("is_Purchased")
    @Expose
    public Boolean isPurchased;

    /**
     * A fresh instance reads as an empty id and not purchased rather than null.
     */
    public PurchaseModel() {
        inappSku = "";
        isPurchased = false;
    }

    public String getInappSku() {
        return inappSku;
    }

    public void setInappSku(String inappSku) {
        this.inappSku = inappSku;
    }

    public Boolean getIsPurchased() {
        return isPurchased;
    }

    public void setIsPurchased(Boolean isPurchased) {
        this.isPurchased = isPurchased;
    }
}
