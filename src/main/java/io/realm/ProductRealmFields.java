/*
 * Declares the accessors a product model exposes: boxed getters for nullable scalars, getters for
 * linked objects such as badge, brand, category, price, seo and vendor reference, RealmList
 * getters for collections, tags, variants and notifications, and setters for most of them. Getters
 * and setters are not paired one to one, so an implementing class must provide every method listed
 * even where no counterpart exists.
 */
package io.realm;

import model.NotificationItem;
import model.ProductBadge;
import model.ProductBrand;
import model.ProductCategory;
import model.ProductOption;
import model.ProductPrice;
import model.ProductSeo;
import model.ProductVendor;

public abstract interface ProductRealmFields
{
  public abstract Boolean getAllowBackorder();
  
  /**
   * Boxed Long, so a missing product id can be reported as null.
   */
  public abstract Long getProductId();
  
  public abstract RealmList<model.ProductCollection> getCollections();
  
  /**
   * Returned as a String, unlike getPrice, which returns a ProductPrice object; compareAtPrice,
   * description, shortDescription, vendorName, sortOrder, maxQuantity and minQuantity have getters
   * here but no setters.
   */
  public abstract String getCompareAtPrice();
  
  public abstract String getCountryCode();
  
  public abstract String getDescription();
  
  public abstract String getHandle();
  
  public abstract String getMetaDescription();
  
  public abstract String getMetaKeywords();
  
  public abstract String getMetaTitle();
  
  public abstract String getName();
  
  public abstract String getShortDescription();
  
  public abstract String getSku();
  
  public abstract String getUrl();
  
  public abstract String getVendor();
  
  public abstract String getVendorName();
  
  public abstract Boolean getArchived();
  
  /**
   * Primitive long, so unlike the boxed getters around it this value can never be null.
   */
  public abstract long getSortOrder();
  
  public abstract Boolean getAvailable();
  
  public abstract Boolean getBackorder();
  
  public abstract Boolean getDiscountable();
  
  public abstract Boolean getFeatured();
  
  public abstract Boolean getFreeShipping();
  
  public abstract Boolean getGiftCard();
  
  public abstract Boolean getHidden();
  
  public abstract ProductOption getOption();
  
  public abstract Boolean getInStock();
  
  public abstract Boolean getLocked();
  
  public abstract Integer getInventoryQuantity();
  
  public abstract Integer getMaxQuantity();
  
  public abstract Integer getMinQuantity();
  
  public abstract Boolean getOnlineStore();
  
  public abstract Boolean getPublished();
  
  public abstract Boolean getRequiresShipping();
  
  public abstract Boolean getRequiresTax();
  
  public abstract Boolean getSellable();
  
  public abstract Boolean getTaxable();
  
  public abstract Boolean getTrackInventory();
  
  public abstract ProductBadge getBadge();
  
  public abstract ProductBrand getBrand();
  
  public abstract ProductCategory getCategory();
  
  public abstract ProductPrice getPrice();
  
  public abstract ProductVendor getVendorRef();
  
  /**
   * Five flags, giftCard, inStock, backorder, preorder and shippable, come both as a Boolean
   * getter and as a primitive is-getter; their setters take a primitive boolean, so null cannot be
   * written through them.
   */
  public abstract boolean isGiftCard();
  
  public abstract boolean isInStock();
  
  /**
   * getTagList yields linked ProductTag objects while getTags yields plain strings; both are
   * RealmList and each has its own setter.
   */
  public abstract RealmList<model.ProductTag> getTagList();
  
  public abstract RealmList<String> getTags();
  
  public abstract RealmList<model.Variant> getVariants();
  
  public abstract ProductSeo getSeo();
  
  public abstract Boolean getShippable();
  
  public abstract Boolean getPreorder();
  
  public abstract boolean isBackorder();
  
  public abstract boolean isPreorder();
  
  public abstract boolean isShippable();
  
  /**
   * A RealmList of NotificationItem, replaced as a whole list through setNotifications.
   */
  public abstract RealmList<NotificationItem> getNotifications();
  
  /**
   * The setters for bodyHtml, createdTimestamp, digital, excludeFromFeed, hasVariants, isCustom,
   * onSale, productType, rank, slug, title and weight have no matching getter in this interface.
   */
  public abstract void setAllowBackorder(Boolean paramBoolean);
  
  public abstract void setArchived(Boolean paramBoolean);
  
  public abstract void setAvailable(Boolean paramBoolean);
  
  public abstract void setBackorder(boolean paramBoolean);
  
  public abstract void setBadge(ProductBadge paramProductBadge);
  
  public abstract void setBodyHtml(String paramString);
  
  public abstract void setBrand(ProductBrand paramProductBrand);
  
  public abstract void setCategory(ProductCategory paramProductCategory);
  
  /**
   * Takes a whole RealmList of ProductCollection rather than single entries.
   */
  public abstract void setCollections(RealmList<model.ProductCollection> paramRealmList);
  
  public abstract void setCountryCode(String paramString);
  
  /**
   * Takes a primitive long, so a timestamp must always be supplied.
   */
  public abstract void setCreatedTimestamp(long paramLong);
  
  public abstract void setDigital(Boolean paramBoolean);
  
  public abstract void setDiscountable(Boolean paramBoolean);
  
  public abstract void setExcludeFromFeed(Boolean paramBoolean);
  
  public abstract void setFeatured(Boolean paramBoolean);
  
  public abstract void setFreeShipping(Boolean paramBoolean);
  
  public abstract void setGiftCard(boolean paramBoolean);
  
  public abstract void setHandle(String paramString);
  
  public abstract void setHasVariants(Boolean paramBoolean);
  
  public abstract void setHidden(Boolean paramBoolean);
  
  public abstract void setInStock(boolean paramBoolean);
  
  public abstract void setInventoryQuantity(Integer paramInteger);
  
  public abstract void setIsCustom(Boolean paramBoolean);
  
  public abstract void setLocked(Boolean paramBoolean);
  
  public abstract void setMetaDescription(String paramString);
  
  public abstract void setMetaKeywords(String paramString);
  
  public abstract void setMetaTitle(String paramString);
  
  public abstract void setName(String paramString);
  
  public abstract void setNotifications(RealmList<NotificationItem> paramRealmList);
  
  public abstract void setOnlineStore(Boolean paramBoolean);
  
  public abstract void setOnSale(Boolean paramBoolean);
  
  public abstract void setOption(ProductOption paramProductOption);
  
  public abstract void setPreorder(boolean paramBoolean);
  
  /**
   * Takes a linked ProductPrice object, not a numeric amount.
   */
  public abstract void setPrice(ProductPrice paramProductPrice);
  
  /**
   * Boxed Long, matching getProductId, so null is accepted.
   */
  public abstract void setProductId(Long paramLong);
  
  public abstract void setProductType(String paramString);
  
  public abstract void setPublished(Boolean paramBoolean);
  
  public abstract void setRank(Integer paramInteger);
  
  public abstract void setRequiresShipping(Boolean paramBoolean);
  
  public abstract void setRequiresTax(Boolean paramBoolean);
  
  public abstract void setSellable(Boolean paramBoolean);
  
  public abstract void setSeo(ProductSeo paramProductSeo);
  
  public abstract void setShippable(boolean paramBoolean);
  
  public abstract void setSku(String paramString);
  
  public abstract void setSlug(String paramString);
  
  public abstract void setTaxable(Boolean paramBoolean);
  
  public abstract void setTagList(RealmList<model.ProductTag> paramRealmList);
  
  public abstract void setTags(RealmList<String> paramRealmList);
  
  public abstract void setTitle(String paramString);
  
  public abstract void setTrackInventory(Boolean paramBoolean);
  
  public abstract void setUrl(String paramString);
  
  public abstract void setVariants(RealmList<model.Variant> paramRealmList);
  
  public abstract void setVendor(String paramString);
  
  public abstract void setVendorRef(ProductVendor paramProductVendor);
  
  public abstract void setWeight(Integer paramInteger);
}
