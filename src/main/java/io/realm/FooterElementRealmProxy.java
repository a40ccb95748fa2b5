/*
 * Binds the FooterElement model to a Realm table row: each getter reads one column through
 * proxyState.row using the column keys held in columnInfo, and every setter except setId writes
 * that column back. The static block declares the ten-column schema, FooterElementColumnInfo turns
 * those column names into keys, and copyOrUpdate turns an unmanaged or foreign object into a proxy
 * over a row of the given Realm, either rewriting the row found by id or inserting a new one.
 * Proxies get their realm, row and column keys from the thread-local BaseRealm.objectContext,
 * which copyOrUpdate fills before construction and realm$injectObjectContext reads.
 */
package io.realm;

import errors.ExceptionFactory;
import model.FooterElement;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import realmcore.ColumnInfo;
import realmcore.RealmObjectProxy;
import realmcore.Row;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FooterElementRealmProxy
  extends FooterElement
  implements RealmObjectProxy
{
  /**
   * Ten persisted properties, built once when the class loads; id is the only property declared
   * with the first flag set, and it is the column copyOrUpdate searches and setId guards.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
  /**
   * Column keys for this table, taken from the thread-local object context in
   * realm$injectObjectContext; every getter and setter indexes its column through it.
   */
  public FooterElementRealmProxy.FooterElementColumnInfo columnInfo;
  /**
   * Realm, row and construction flags for this proxy; it stays null until
   * realm$injectObjectContext runs, and that method leaves an existing state untouched.
   */
  public ProxyState<FooterElement> proxyState;
  
  public FooterElementRealmProxy()
  {
    // Ends the construction phase: from here on setters check the realm and write the row
    // directly, and setId refuses any change.
    this.proxyState.setConstructionFinished();
  }
  
  static
  {
    // The count 10 passed to the builder matches the ten addPersistedProperty calls below; adding
    // a column means changing both, plus FooterElementColumnInfo and both builder sequences in
    // copyOrUpdate.
    OsObjectSchemaInfo.Builder localBuilder = new OsObjectSchemaInfo.Builder("", "FooterElement", false, 10, 0);
    
    localBuilder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
    localBuilder.addPersistedProperty("", "applicationId", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("", "applicationVersionId", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("", "bodyHtml", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("", "createDate", RealmFieldType.DATE, false, false, false);
    localBuilder.addPersistedProperty("", "link", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("", "shopifyPageId", RealmFieldType.INTEGER, false, false, false);
    localBuilder.addPersistedProperty("", "title", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("", "updateDate", RealmFieldType.DATE, false, false, false);
    localBuilder.addPersistedProperty("", "active", RealmFieldType.BOOLEAN, false, false, false);
    expectedObjectSchemaInfo = localBuilder.build();
  }
  
  /**
   * Returns a proxy for paramFooterElement that lives in paramRealm. paramBoolean asks for
   * update-by-id, paramMap caches source-to-proxy results so a source already copied returns its
   * existing proxy, and paramSet is passed to OsObjectBuilder as import flags.
   */
  public static FooterElement copyOrUpdate(Realm paramRealm, FooterElementRealmProxy.FooterElementColumnInfo paramFooterElementColumnInfo, FooterElement paramFooterElement, boolean paramBoolean, Map<RealmModel, RealmObjectProxy> paramMap, Set<ImportFlag> paramSet)
  {
    if ((paramFooterElement instanceof RealmObjectProxy))
    {
      RealmObjectProxy localRealmObjectProxy1 = (RealmObjectProxy)paramFooterElement;
      // A live proxy attached to a realm is not copied: a realm on another thread is refused, and
      // one with the same canonical path means the object already belongs here. Frozen or
      // unattached proxies fall through and are copied like plain objects.
      if ((!RealmObject.isFrozen(paramFooterElement)) && (localRealmObjectProxy1.realmGet$proxyState().realm != null))
      {
        BaseRealm localBaseRealm = localRealmObjectProxy1.realmGet$proxyState().realm;
        if (localBaseRealm.threadId != paramRealm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (localBaseRealm.configuration.canonicalPath.equals(paramRealm.configuration.canonicalPath)) {
          return paramFooterElement;
        }
      }
    }
    BaseRealm.RealmObjectContext localRealmObjectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
    // A cache hit means this source was copied earlier with the same map, so the earlier proxy is
    // returned instead of writing another row.
    RealmObjectProxy localRealmObjectProxy2 = paramMap.get(paramFooterElement);
    if (localRealmObjectProxy2 != null) {
      return (FooterElement)localRealmObjectProxy2;
    }
    FooterElement localFooterElement = null;
    if (paramBoolean)
    {
      // Look up an existing row by its primary key
      Table localTable = paramRealm.schema.getTable(FooterElement.class);
      long l1 = paramFooterElementColumnInfo.idIndex;
      String str = paramFooterElement.getId();
      long l2;
      // A null id is looked up as a null primary key rather than passed to findFirstString.
      if (str == null) {
        l2 = localTable.findFirstNull(l1);
      } else {
        l2 = localTable.findFirstString(l1, str);
      }
      // -1 means no row has this id; update mode is dropped so the insert branch below creates the
      // row.
      if (l2 == -1L)
      {
        paramBoolean = false;
      }
      else
      {
        try
        {
          UncheckedRow localUncheckedRow = localTable.getUncheckedRow(l2);
          List<String> localList = Collections.emptyList();
          // The context is filled before the proxy is constructed because
          // realm$injectObjectContext reads realm, row, columnInfo, acceptDefaultValue and
          // excludeFields from this same thread-local object; acceptDefaultValue false makes
          // setters called during construction write nothing.
          localRealmObjectContext.realm = paramRealm;
          localRealmObjectContext.row = localUncheckedRow;
          localRealmObjectContext.columnInfo = paramFooterElementColumnInfo;
          localRealmObjectContext.acceptDefaultValue = false;
          localRealmObjectContext.excludeFields = localList;
          localFooterElement = new FooterElementRealmProxy();
          paramMap.put(paramFooterElement, (RealmObjectProxy)localFooterElement);
        }
        finally
        {
          // Cleared even if construction throws, so stale realm and row values do not carry over
          // to the next proxy built on this thread.
          localRealmObjectContext.clear();
        }
      }
    }
    // Still true only when an existing row was found; every column, id included, is rewritten from
    // the source getters, and the proxy made above over that row is returned.
    if (paramBoolean)
    {
      // Write the values over the existing row
      Table localTable = paramRealm.schema.getTable(FooterElement.class);
      OsObjectBuilder localBuilder = new OsObjectBuilder(localTable, paramSet);
      localBuilder.addString(paramFooterElementColumnInfo.idIndex, paramFooterElement.getId());
      localBuilder.addString(paramFooterElementColumnInfo.applicationIdIndex, paramFooterElement.getApplicationId());
      localBuilder.addString(paramFooterElementColumnInfo.applicationVersionIdIndex, paramFooterElement.getApplicationVersionId());
      localBuilder.addString(paramFooterElementColumnInfo.bodyHtmlIndex, paramFooterElement.getBodyHtml());
      localBuilder.addDate(paramFooterElementColumnInfo.createDateIndex, paramFooterElement.getCreateDate());
      localBuilder.addString(paramFooterElementColumnInfo.linkIndex, paramFooterElement.getLink());
      localBuilder.addInteger(paramFooterElementColumnInfo.shopifyPageIdIndex, paramFooterElement.getShopifyPageId());
      localBuilder.addString(paramFooterElementColumnInfo.titleIndex, paramFooterElement.getTitle());
      localBuilder.addDate(paramFooterElementColumnInfo.updateDateIndex, paramFooterElement.getUpdateDate());
      localBuilder.addBoolean(paramFooterElementColumnInfo.activeIndex, paramFooterElement.getActive());
      localBuilder.updateExistingTopLevelObject();
    }
    else
    {
      // Returns the proxy already cached for this source, if any, rather than inserting a second
      // row for it.
      RealmObjectProxy localRealmObjectProxy3 = paramMap.get(paramFooterElement);
      if (localRealmObjectProxy3 != null)
      {
        localFooterElement = (FooterElement)localRealmObjectProxy3;
      }
      else
      {
        Table localTable = paramRealm.schema.getTable(FooterElement.class);
        OsObjectBuilder localBuilder = new OsObjectBuilder(localTable, paramSet);
        localBuilder.addString(paramFooterElementColumnInfo.idIndex, paramFooterElement.getId());
        localBuilder.addString(paramFooterElementColumnInfo.applicationIdIndex, paramFooterElement.getApplicationId());
        localBuilder.addString(paramFooterElementColumnInfo.applicationVersionIdIndex, paramFooterElement.getApplicationVersionId());
        localBuilder.addString(paramFooterElementColumnInfo.bodyHtmlIndex, paramFooterElement.getBodyHtml());
        localBuilder.addDate(paramFooterElementColumnInfo.createDateIndex, paramFooterElement.getCreateDate());
        localBuilder.addString(paramFooterElementColumnInfo.linkIndex, paramFooterElement.getLink());
        localBuilder.addInteger(paramFooterElementColumnInfo.shopifyPageIdIndex, paramFooterElement.getShopifyPageId());
        localBuilder.addString(paramFooterElementColumnInfo.titleIndex, paramFooterElement.getTitle());
        localBuilder.addDate(paramFooterElementColumnInfo.updateDateIndex, paramFooterElement.getUpdateDate());
        localBuilder.addBoolean(paramFooterElementColumnInfo.activeIndex, paramFooterElement.getActive());
        // Writes all ten values in one step and returns the new row, which the proxy built below
        // wraps.
        UncheckedRow localUncheckedRow = localBuilder.createNewObject();
        BaseRealm.RealmObjectContext localNewObjectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
        RealmSchema localSchema = paramRealm.schema;
        // Column keys here come from the schema's own cache rather than the
        // paramFooterElementColumnInfo argument, so the indices are checked before that cache is
        // read.
        localSchema.checkIndices();
        ColumnInfo localColumnInfo = localSchema.columnIndices.getColumnInfo(FooterElement.class);
        List<String> localList = Collections.emptyList();
        localNewObjectContext.realm = paramRealm;
        localNewObjectContext.row = localUncheckedRow;
        localNewObjectContext.columnInfo = localColumnInfo;
        localNewObjectContext.acceptDefaultValue = false;
        localNewObjectContext.excludeFields = localList;
        localFooterElement = new FooterElementRealmProxy();
        // The context is cleared right after construction; the map entry then makes later
        // references to the same source reuse this proxy.
        localNewObjectContext.clear();
        paramMap.put(paramFooterElement, (RealmObjectProxy)localFooterElement);
      }
    }
    return localFooterElement;
  }
  
  @Override
  public String getApplicationVersionId()
  {
    // Each getter first calls checkIfValid on the owning realm, then reads the column straight
    // from the row by its key from columnInfo.
    this.proxyState.realm.checkIfValid();
    return this.proxyState.row.getString(this.columnInfo.applicationVersionIdIndex);
  }
  
  @Override
  public String getBodyHtml()
  {
    this.proxyState.realm.checkIfValid();
    return this.proxyState.row.getString(this.columnInfo.bodyHtmlIndex);
  }
  
  @Override
  public String getLink()
  {
    this.proxyState.realm.checkIfValid();
    return this.proxyState.row.getString(this.columnInfo.linkIndex);
  }
  
  @Override
  public String getId()
  {
    this.proxyState.realm.checkIfValid();
    return this.proxyState.row.getString(this.columnInfo.idIndex);
  }
  
  @Override
  public String getTitle()
  {
    this.proxyState.realm.checkIfValid();
    return this.proxyState.row.getString(this.columnInfo.titleIndex);
  }
  
  @Override
  public void realmSet$bodyHtml(String paramString)
  {
    // While the proxy is under construction, a value is stored only if acceptDefaultValue is set,
    // and it goes through the table using the row's object key; copyOrUpdate sets
    // acceptDefaultValue false, so such calls do nothing there. After construction the realm is
    // checked and the row is written directly. The other setters below follow the same two paths.
    if (this.proxyState.underConstruction)
    {
      if (!this.proxyState.acceptDefaultValue) {
        return;
      }
      Row localRow = this.proxyState.row;
      // A null argument clears the column instead of reaching setString.
      if (paramString == null)
      {
        localRow.getTable().setNull(this.columnInfo.bodyHtmlIndex, localRow.getObjectKey(), true);
        return;
      }
      localRow.getTable().setString(this.columnInfo.bodyHtmlIndex, localRow.getObjectKey(), paramString, true);
      return;
    }
    this.proxyState.realm.checkIfValid();
    Row localRow = this.proxyState.row;
    // Same null handling on the direct-write path: null sets the cell to null, anything else is
    // stored as a string.
    if (paramString == null) {
      localRow.setNull(this.columnInfo.bodyHtmlIndex);
    } else {
      localRow.setString(this.columnInfo.bodyHtmlIndex, paramString);
    }
  }
  
  @Override
  public void realmSet$link(String paramString)
  {
    if (this.proxyState.underConstruction)
    {
      if (!this.proxyState.acceptDefaultValue) {
        return;
      }
      Row localRow = this.proxyState.row;
      if (paramString == null)
      {
        localRow.getTable().setNull(this.columnInfo.linkIndex, localRow.getObjectKey(), true);
        return;
      }
      localRow.getTable().setString(this.columnInfo.linkIndex, localRow.getObjectKey(), paramString, true);
      return;
    }
    this.proxyState.realm.checkIfValid();
    Row localRow = this.proxyState.row;
    if (paramString == null) {
      localRow.setNull(this.columnInfo.linkIndex);
    } else {
      localRow.setString(this.columnInfo.linkIndex, paramString);
    }
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    // Two proxies are equal only when they are exactly this class and point to the same object
    // key, in tables of the same name, in realms with the same canonical path, frozen state and
    // version; a proxy and a plain FooterElement are never equal.
    if (this == paramObject) {
      return true;
    }
    if (paramObject == null) {
      return false;
    }
    if (FooterElementRealmProxy.class != paramObject.getClass()) {
      return false;
    }
    FooterElementRealmProxy localOther = (FooterElementRealmProxy)paramObject;
    BaseRealm localRealm = this.proxyState.realm;
    BaseRealm localOtherRealm = localOther.proxyState.realm;
    String str1 = localRealm.configuration.canonicalPath;
    String str2 = localOtherRealm.configuration.canonicalPath;
    // Null-safe comparison: two null paths count as equal, one null path against a non-null one as
    // different.
    if (str1 != null ? !str1.equals(str2) : str2 != null) {
      return false;
    }
    if (localRealm.isFrozen() != localOtherRealm.isFrozen()) {
      return false;
    }
    // A frozen snapshot and a live view of the same row, or two snapshots at different versions,
    // are treated as different objects.
    if (!localRealm.sharedRealm.getVersionID().equals(localOtherRealm.sharedRealm.getVersionID())) {
      return false;
    }
    str1 = this.proxyState.row.getTable().getName();
    str2 = localOther.proxyState.row.getTable().getName();
    if (str1 != null ? !str1.equals(str2) : str2 != null) {
      return false;
    }
    return this.proxyState.row.getObjectKey() == localOther.proxyState.row.getObjectKey();
  }
  
  @Override
  public Boolean getActive()
  {
    this.proxyState.realm.checkIfValid();
    // The column is nullable, so isNull is checked first; a null cell returns null rather than a
    // value read through getBoolean.
    if (this.proxyState.row.isNull(this.columnInfo.activeIndex)) {
      return null;
    }
    return Boolean.valueOf(this.proxyState.row.getBoolean(this.columnInfo.activeIndex));
  }
  
  @Override
  public String getApplicationId()
  {
    this.proxyState.realm.checkIfValid();
    return this.proxyState.row.getString(this.columnInfo.applicationIdIndex);
  }
  
  @Override
  public Date getCreateDate()
  {
    this.proxyState.realm.checkIfValid();
    // Dates are nullable too, so an empty cell returns null before getDate is called.
    if (this.proxyState.row.isNull(this.columnInfo.createDateIndex)) {
      return null;
    }
    return this.proxyState.row.getDate(this.columnInfo.createDateIndex);
  }
  
  @Override
  public Long getShopifyPageId()
  {
    this.proxyState.realm.checkIfValid();
    // An empty cell returns null; otherwise the stored long is boxed.
    if (this.proxyState.row.isNull(this.columnInfo.shopifyPageIdIndex)) {
      return null;
    }
    return Long.valueOf(this.proxyState.row.getLong(this.columnInfo.shopifyPageIdIndex));
  }
  
  @Override
  public Date getUpdateDate()
  {
    this.proxyState.realm.checkIfValid();
    // Same null check as getCreateDate, for the updateDate column.
    if (this.proxyState.row.isNull(this.columnInfo.updateDateIndex)) {
      return null;
    }
    return this.proxyState.row.getDate(this.columnInfo.updateDateIndex);
  }
  
  @Override
  public int hashCode()
  {
    // Combines the same path, table name and object key that equals compares, so equal proxies
    // hash alike; frozen state and version are left out, which only lets more unequal proxies
    // share a hash. With null path and name and key 5: (527*31+0)*31+5 = 506452.
    Object localObject = this.proxyState.realm.configuration.canonicalPath;
    String str = this.proxyState.row.getTable().getName();
    long l = this.proxyState.row.getObjectKey();
    int i;
    if (localObject != null) {
      i = localObject.hashCode();
    } else {
      i = 0;
    }
    int j;
    if (str != null) {
      j = str.hashCode();
    } else {
      j = 0;
    }
    // The key's high and low 32 bits are folded by XOR before the cast, as in Long.hashCode: key
    // 4294967297 gives 4294967297 ^ 1 = 4294967296, which casts to 0. The int arithmetic wraps on
    // overflow.
    return ((527 + i) * 31 + j) * 31 + (int)(l ^ l >>> 32);
  }
  
  @Override
  public void realm$injectObjectContext()
  {
    // Returns at once when state already exists, so injection happens at most once per proxy.
    if (this.proxyState != null) {
      return;
    }
    BaseRealm.RealmObjectContext localRealmObjectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
    this.columnInfo = ((FooterElementRealmProxy.FooterElementColumnInfo)localRealmObjectContext.columnInfo);
    this.proxyState = new ProxyState<FooterElement>(this);
    this.proxyState.realm = localRealmObjectContext.realm;
    this.proxyState.row = localRealmObjectContext.row;
    this.proxyState.acceptDefaultValue = localRealmObjectContext.acceptDefaultValue;
    this.proxyState.excludeFields = localRealmObjectContext.excludeFields;
  }
  
  @Override
  public ProxyState<?> realmGet$proxyState()
  {
    return this.proxyState;
  }
  
  @Override
  public void realmSet$active(Boolean paramBoolean)
  {
    if (this.proxyState.underConstruction)
    {
      if (!this.proxyState.acceptDefaultValue) {
        return;
      }
      Row localRow = this.proxyState.row;
      if (paramBoolean == null)
      {
        localRow.getTable().setNull(this.columnInfo.activeIndex, localRow.getObjectKey(), true);
        return;
      }
      // The Boolean is unboxed only after the null check, so a null argument never reaches
      // booleanValue.
      localRow.getTable().setBoolean(this.columnInfo.activeIndex, localRow.getObjectKey(), paramBoolean.booleanValue(), true);
      return;
    }
    this.proxyState.realm.checkIfValid();
    Row localRow = this.proxyState.row;
    if (paramBoolean == null) {
      localRow.setNull(this.columnInfo.activeIndex);
    } else {
      // Direct-write path: null clears the column, otherwise the unboxed value is stored.
      localRow.setBoolean(this.columnInfo.activeIndex, paramBoolean.booleanValue());
    }
  }
  
  @Override
  public void realmSet$applicationId(String paramString)
  {
    if (this.proxyState.underConstruction)
    {
      if (!this.proxyState.acceptDefaultValue) {
        return;
      }
      Row localRow = this.proxyState.row;
      if (paramString == null)
      {
        localRow.getTable().setNull(this.columnInfo.applicationIdIndex, localRow.getObjectKey(), true);
        return;
      }
      localRow.getTable().setString(this.columnInfo.applicationIdIndex, localRow.getObjectKey(), paramString, true);
      return;
    }
    this.proxyState.realm.checkIfValid();
    Row localRow = this.proxyState.row;
    if (paramString == null) {
      localRow.setNull(this.columnInfo.applicationIdIndex);
    } else {
      localRow.setString(this.columnInfo.applicationIdIndex, paramString);
    }
  }
  
  @Override
  public void realmSet$createDate(Date paramDate)
  {
    if (this.proxyState.underConstruction)
    {
      if (!this.proxyState.acceptDefaultValue) {
        return;
      }
      Row localRow = this.proxyState.row;
      if (paramDate == null)
      {
        localRow.getTable().setNull(this.columnInfo.createDateIndex, localRow.getObjectKey(), true);
        return;
      }
      // Date setters use the same pattern, with setNull for null and setDate otherwise.
      localRow.getTable().setDate(this.columnInfo.createDateIndex, localRow.getObjectKey(), paramDate, true);
      return;
    }
    this.proxyState.realm.checkIfValid();
    Row localRow = this.proxyState.row;
    if (paramDate == null) {
      localRow.setNull(this.columnInfo.createDateIndex);
    } else {
      localRow.setDate(this.columnInfo.createDateIndex, paramDate);
    }
  }
  
  @Override
  public void realmSet$shopifyPageId(Long paramLong)
  {
    if (this.proxyState.underConstruction)
    {
      if (!this.proxyState.acceptDefaultValue) {
        return;
      }
      Row localRow = this.proxyState.row;
      if (paramLong == null)
      {
        localRow.getTable().setNull(this.columnInfo.shopifyPageIdIndex, localRow.getObjectKey(), true);
        return;
      }
      // The Long is unboxed only after the null check, so null is stored as an empty cell rather
      // than failing in longValue.
      localRow.getTable().setLong(this.columnInfo.shopifyPageIdIndex, localRow.getObjectKey(), paramLong.longValue(), true);
      return;
    }
    this.proxyState.realm.checkIfValid();
    Row localRow = this.proxyState.row;
    if (paramLong == null) {
      localRow.setNull(this.columnInfo.shopifyPageIdIndex);
    } else {
      localRow.setLong(this.columnInfo.shopifyPageIdIndex, paramLong.longValue());
    }
  }
  
  @Override
  public void realmSet$updateDate(Date paramDate)
  {
    if (this.proxyState.underConstruction)
    {
      if (!this.proxyState.acceptDefaultValue) {
        return;
      }
      Row localRow = this.proxyState.row;
      if (paramDate == null)
      {
        localRow.getTable().setNull(this.columnInfo.updateDateIndex, localRow.getObjectKey(), true);
        return;
      }
      localRow.getTable().setDate(this.columnInfo.updateDateIndex, localRow.getObjectKey(), paramDate, true);
      return;
    }
    this.proxyState.realm.checkIfValid();
    Row localRow = this.proxyState.row;
    if (paramDate == null) {
      localRow.setNull(this.columnInfo.updateDateIndex);
    } else {
      localRow.setDate(this.columnInfo.updateDateIndex, paramDate);
    }
  }
  
  @Override
  public void realmSet$title(String paramString)
  {
    if (this.proxyState.underConstruction)
    {
      if (!this.proxyState.acceptDefaultValue) {
        return;
      }
      Row localRow = this.proxyState.row;
      if (paramString == null)
      {
        localRow.getTable().setNull(this.columnInfo.titleIndex, localRow.getObjectKey(), true);
        return;
      }
      localRow.getTable().setString(this.columnInfo.titleIndex, localRow.getObjectKey(), paramString, true);
      return;
    }
    this.proxyState.realm.checkIfValid();
    Row localRow = this.proxyState.row;
    if (paramString == null) {
      localRow.setNull(this.columnInfo.titleIndex);
    } else {
      localRow.setString(this.columnInfo.titleIndex, paramString);
    }
  }
  
  @Override
  public void setApplicationVersionId(String paramString)
  {
    // Same two write paths as the other string setters, for the applicationVersionId column.
    if (this.proxyState.underConstruction)
    {
      if (!this.proxyState.acceptDefaultValue) {
        return;
      }
      Row localRow = this.proxyState.row;
      if (paramString == null)
      {
        localRow.getTable().setNull(this.columnInfo.applicationVersionIdIndex, localRow.getObjectKey(), true);
        return;
      }
      localRow.getTable().setString(this.columnInfo.applicationVersionIdIndex, localRow.getObjectKey(), paramString, true);
      return;
    }
    this.proxyState.realm.checkIfValid();
    Row localRow = this.proxyState.row;
    if (paramString == null) {
      localRow.setNull(this.columnInfo.applicationVersionIdIndex);
    } else {
      localRow.setString(this.columnInfo.applicationVersionIdIndex, paramString);
    }
  }
  
  @Override
  public void setId(String paramString)
  {
    // The primary key may only be assigned during construction, and even then this setter writes
    // nothing; afterwards it throws the exception ExceptionFactory.create builds for this realm.
    if (!this.proxyState.underConstruction) {
      throw ExceptionFactory.create(this.proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
    }
  }
  
  /**
   * Holds one column key per property, all ten looked up by name in the FooterElement object
   * schema.
   */
  public static final class FooterElementColumnInfo
    extends ColumnInfo
  {
    public long activeIndex;
    public long applicationIdIndex;
    public long applicationVersionIdIndex;
    public long bodyHtmlIndex;
    public long createDateIndex;
    public long idIndex;
    public long linkIndex;
    public long shopifyPageIdIndex;
    public long titleIndex;
    public long updateDateIndex;
    
    public FooterElementColumnInfo(OsSchemaInfo paramOsSchemaInfo)
    {
      // 10 is the number of columns registered below.
      super(10, true);
      OsObjectSchemaInfo localObjectSchemaInfo = paramOsSchemaInfo.getObjectSchemaInfo("FooterElement");
      // Each addColumnDetails result becomes the field that the proxy's getters, setters and
      // copyOrUpdate use to address this column.
      this.idIndex = addColumnDetails("id", "id", localObjectSchemaInfo);
      this.applicationIdIndex = addColumnDetails("applicationId", "applicationId", localObjectSchemaInfo);
      this.applicationVersionIdIndex = addColumnDetails("applicationVersionId", "applicationVersionId", localObjectSchemaInfo);
      this.bodyHtmlIndex = addColumnDetails("bodyHtml", "bodyHtml", localObjectSchemaInfo);
      this.createDateIndex = addColumnDetails("createDate", "createDate", localObjectSchemaInfo);
      this.linkIndex = addColumnDetails("link", "link", localObjectSchemaInfo);
      this.shopifyPageIdIndex = addColumnDetails("shopifyPageId", "shopifyPageId", localObjectSchemaInfo);
      this.titleIndex = addColumnDetails("title", "title", localObjectSchemaInfo);
      this.updateDateIndex = addColumnDetails("updateDate", "updateDate", localObjectSchemaInfo);
      this.activeIndex = addColumnDetails("active", "active", localObjectSchemaInfo);
    }
    
    @Override
    public final void copy(ColumnInfo paramColumnInfo1, ColumnInfo paramColumnInfo2)
    {
      // Both arguments must be FooterElementColumnInfo, otherwise the casts throw
      // ClassCastException; all ten keys are copied from the first to the second.
      FooterElementColumnInfo localSource = (FooterElementColumnInfo)paramColumnInfo1;
      FooterElementColumnInfo localTarget = (FooterElementColumnInfo)paramColumnInfo2;
      localTarget.idIndex = localSource.idIndex;
      localTarget.applicationIdIndex = localSource.applicationIdIndex;
      localTarget.applicationVersionIdIndex = localSource.applicationVersionIdIndex;
      localTarget.bodyHtmlIndex = localSource.bodyHtmlIndex;
      localTarget.createDateIndex = localSource.createDateIndex;
      localTarget.linkIndex = localSource.linkIndex;
      localTarget.shopifyPageIdIndex = localSource.shopifyPageIdIndex;
      localTarget.titleIndex = localSource.titleIndex;
      localTarget.updateDateIndex = localSource.updateDateIndex;
      localTarget.activeIndex = localSource.activeIndex;
    }
  }
}
