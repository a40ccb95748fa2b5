/*
 * Declares getter and setter pairs for five fields: barcode, color and sku as strings, price as
 * Double and stock as Integer, all boxed so each may be null.
 */
package io.realm;

public abstract interface ProductFieldAccessors
{
  public abstract String getBarcode();
  
  public abstract String getColor();
  
  public abstract Double getPrice();
  
  public abstract String getSku();
  
  public abstract Integer getStock();
  
  public abstract void setBarcode(String paramString);
  
  public abstract void setColor(String paramString);
  
  public abstract void setPrice(Double paramDouble);
  
  public abstract void setSku(String paramString);
  
  public abstract void setStock(Integer paramInteger);
}
