/*
 * Plain data holder for one product line of an order, serializable so that it can travel inside
 * Products.
 */
package com.ixridor.adformtrackingsdk.entities;

import java.io.Serializable;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * One product of an order; unset values stay null.
 */
public class ProductItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized items readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The fields are boxed types, so null can mean "not set", unlike a primitive 0.
     */
    private Double productSales;
    private String categoryName;
    private String categoryId;
    private String productId;
    private Integer productCount;
    private String productName;
    private Integer step;
    private Integer weight;

    public ProductItem() {
    }

    /**
     * Copies field by field. Double, String and Integer are immutable, so the copy shares no
     * mutable state with the original, and changing one does not affect the other. other must be
     * non-null.
     */
    public ProductItem(ProductItem other) {
        productSales = other.productSales;
        categoryName = other.categoryName;
        categoryId = other.categoryId;
        productId = other.productId;
        productCount = other.productCount;
        productName = other.productName;
        step = other.step;
        weight = other.weight;
    }

    /**
     * The setters accept null, which returns a value to the unset state.
     */
    public Double getProductSales() { return productSales; }
    public void setProductSales(Double productSales) { this.productSales = productSales; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public Integer getProductCount() { return productCount; }
    public void setProductCount(Integer productCount) { this.productCount = productCount; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public Integer getStep() { return step; }
    public void setStep(Integer step) { this.step = step; }
    public Integer getWeight() { return weight; }
    public void setWeight(Integer weight) { this.weight = weight; }
}
