/*
 * Declares accessors for a variant's int position, which cannot be null, its linked Product, its
 * RealmList of ProductImage and its sku string, each with a setter.
 */
package io.realm;

import model.Product;
import model.ProductImage;

public abstract interface VariantRealmFields
{
  public abstract int getPosition();
  
  public abstract Product getProduct();
  
  public abstract RealmList<ProductImage> getImages();
  
  public abstract String getSku();
  
  public abstract void setImages(RealmList<ProductImage> paramRealmList);
  
  public abstract void setPosition(int paramInt);
  
  public abstract void setProduct(Product paramProduct);
  
  public abstract void setSku(String paramString);
}
