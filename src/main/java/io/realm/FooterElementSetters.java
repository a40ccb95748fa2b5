/*
 * Declares matching getter and setter pairs for ten properties: handle, id, imageUrl, name,
 * position, slug, subtitle, tag, vendor and weight.
 */
package io.realm;

public abstract interface FooterElementSetters
{
  public abstract String getHandle();
  
  public abstract String getId();
  
  public abstract String getImageUrl();
  
  public abstract String getName();
  
  /**
   * Position and weight are boxed Integer, so both getters may return null and both setters accept
   * it.
   */
  public abstract Integer getPosition();
  
  public abstract String getSlug();
  
  public abstract String getSubtitle();
  
  public abstract String getTag();
  
  public abstract String getVendor();
  
  public abstract Integer getWeight();
  
  public abstract void setHandle(String paramString);
  
  public abstract void setId(String paramString);
  
  public abstract void setImageUrl(String paramString);
  
  public abstract void setName(String paramString);
  
  public abstract void setPosition(Integer paramInteger);
  
  public abstract void setSlug(String paramString);
  
  public abstract void setSubtitle(String paramString);
  
  public abstract void setTag(String paramString);
  
  public abstract void setVendor(String paramString);
  
  public abstract void setWeight(Integer paramInteger);
}
