/*
 * Holds the MessageTemplate rows loaded for one EntryTable mode and exposes them as a read-only
 * java.util.List. The constructor binds the rows list, fetches the WelsaRaPlugin module from the
 * registry and starts in BANS mode. setMode can switch the mode before loadRows, which either lets
 * the DatabaseConnection handle a loader entry or runs the entry's loader and appends what it
 * returns. Element lookups compare templates by their text value, and the List mutators overridden
 * here throw UnsupportedOperationException.
 */
package welsara;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.function.UnaryOperator;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;

public final class RowList implements List, CollectionMarker {
   /**
    * Source of the WelsaRaPlugin module, which the constructor fetches once into database.
    */
   private final PlatformPlugin registry;
   /**
    * Gets first chance at each entry in loadRows: when tryExecute returns true and readAll is
    * false, the entry's loader is not run.
    */
   private final DatabaseConnection filter;
   /**
    * When true, loadRows skips filter by short-circuit and runs the loader for every entry.
    */
   private final boolean readAll;
   /**
    * The list passed to the constructor is kept as is, not copied. Reads delegate to it and
    * getRows hands it out directly, so elements added through it are visible here.
    */
   private final ArrayList rows;
   /**
    * Current table passed to both tryExecute and the loader; it stays BANS until setMode changes
    * it.
    */
   private EntryTable mode;
   private final WelsaRaPlugin database;
   /**
    * Filled once at class load by initStrings; slots supply the type comparison in loadRows, the
    * null-check messages and the exception messages.
    */
   private static  String[] strings;

   static {
      initStrings();
   }

   public final boolean isReadAll() {
      return this.readAll;
   }

   public final ArrayList getRows() {
      return this.rows;
   }

   public final void setMode(@NotNull EntryTable EntryTable) {
      this.mode = EntryTable;
   }

   public final WelsaRaPlugin getDatabase() {
      return this.database;
   }
   

   /**
    * Compares the configured database type with strings[1], then offers the entry to filter unless
    * readAll is set. If readAll is true or tryExecute returns false, the loader is invoked with
    * mode. An Object[] result has each element null-checked and appended in order, so a 3-element
    * array grows rows by 3; any other result is appended as one element.
    */
   public final void loadRows(@NotNull LoaderEntry entry) throws SQLException {
      boolean sameType = Intrinsics.areEqual(this.database.getSettings().getType(), strings[1]);
      if(this.readAll || !this.filter.tryExecute(this.mode, (String)entry.getName(), sameType)) {
    	  Object loaded = ((Function1)entry.getLoader()).invoke(this.mode);
        if(loaded instanceof Object[]) {
           RowList self = this;
           Object[] array = (Object[])loaded;
           Object[] source = array;
           Object[] items = source;
           int i = 0;

           for(int length = source.length; i < length; ++i) {
              Object element = items[i];
              // Fetched through getRows on each pass; it is the same rows list the other branch
              // adds to.
              Collection adder = (Collection)self.getRows();
              // A null element throws a NullPointerException with strings[2] as its message before
              // it is added; earlier elements of the array remain in rows.
              Intrinsics.checkNotNull(element, strings[2]);
              adder.add((MessageTemplate) element);
           }
        } else {
           Collection target = (Collection)this.rows;
           // A null loader result throws here, so this branch never adds null to rows.
           Intrinsics.checkNotNull(loaded, strings[3]);
           target.add((MessageTemplate) loaded);
        }
      }

   }

   @Override
   public boolean isEmpty() {
      return this.rows.isEmpty();
   }

   /**
    * Wraps the name in a new MessageTemplate and relies on its equals to match stored rows by
    * value.
    */
   public boolean containsKey(@NotNull String name) {
      return this.rows.contains(MessageTemplate.of(name));
   }

   /**
    * Iterators and subList come straight from the backing list, so they yield the stored template
    * objects, while get builds a new one from the stored value.
    */
   @Override
   public Iterator iterator() {
      return this.rows.iterator();
   }

   @Override
   public boolean containsAll(@NotNull Collection elements) {
      return this.rows.containsAll(elements);
   }

   /**
    * An index outside 0 to count()-1 throws IndexOutOfBoundsException, as ArrayList.get does.
    */
   public String getValue(int index) {
      return ((MessageTemplate)this.rows.get(index)).getValue();
   }

   /**
    * Returns -1 when no stored template equals the one built from key; lastIndexOfKey does the
    * same search from the end.
    */
   public int indexOfKey(@NotNull String key) {
      return this.rows.indexOf(MessageTemplate.of(key));
   }

   public int lastIndexOfKey(@NotNull String key) {
      return this.rows.lastIndexOf(MessageTemplate.of(key));
   }

   @Override
   public ListIterator listIterator() {
      return this.rows.listIterator();
   }

   @Override
   public ListIterator listIterator(int index) {
      return this.rows.listIterator(index);
   }

   @Override
   public List subList(int fromIndex, int toIndex) {
      return this.rows.subList(fromIndex, toIndex);
   }

   public int count() {
      return this.rows.size();
   }

   @Override
   public boolean remove(Object element) {
      throw new UnsupportedOperationException(strings[6]);
   }

   @Override
   public boolean addAll(Collection elements) {
      throw new UnsupportedOperationException(strings[7]);
   }

   @Override
   public boolean addAll(int index, Collection elements) {
      throw new UnsupportedOperationException(strings[8]);
   }

   @Override
   public boolean removeAll(Collection elements) {
      throw new UnsupportedOperationException(strings[9]);
   }

   @Override
   public boolean retainAll(Collection elements) {
      throw new UnsupportedOperationException(strings[10]);
   }

   @Override
   public void clear() {
      throw new UnsupportedOperationException(strings[11]);
   }

   @Override
   public Object remove(int index) {
      throw new UnsupportedOperationException(strings[14]);
   }

   @Override
   public void replaceAll(UnaryOperator operator) {
      throw new UnsupportedOperationException(strings[15]);
   }

   @Override
   public void sort(Comparator comparator) {
      throw new UnsupportedOperationException(strings[16]);
   }

   /**
    * Anything that is not a MessageTemplate, null included, gives false; otherwise the match is by
    * value through containsKey.
    */
   @Override
   public final boolean contains(Object element) {
      if(!(element instanceof MessageTemplate)) {
         return false;
      } else {
         String value = ((MessageTemplate)element).getValue();
         return this.containsKey(value);
      }
   }

   /**
    * Returns a new MessageTemplate built from the stored value rather than the stored object
    * itself.
    */
   @Override
   public Object get(int index) {
      return MessageTemplate.of(this.getValue(index));
   }

   /**
    * Uses the same type check as contains and returns -1 for non-templates and null, as the List
    * contract expects for absent elements.
    */
   @Override
   public final int indexOf(Object element) {
      if(!(element instanceof MessageTemplate)) {
         return -1;
      } else {
         String value = ((MessageTemplate)element).getValue();
         return this.indexOfKey(value);
      }
   }

   @Override
   public final int lastIndexOf(Object element) {
      if(!(element instanceof MessageTemplate)) {
         return -1;
      } else {
         String value = ((MessageTemplate)element).getValue();
         return this.lastIndexOfKey(value);
      }
   }

   @Override
   public final int size() {
      return this.count();
   }

   @Override
   public boolean add(Object element) {
      throw new UnsupportedOperationException(strings[21]);
   }

   @Override
   public void add(int index, Object element) {
      throw new UnsupportedOperationException(strings[22]);
   }

   @Override
   public Object set(int index, Object element) {
      throw new UnsupportedOperationException(strings[23]);
   }

   /**
    * Kotlin's helper sizes the result from size() and fills it from iterator(), reusing the given
    * array when it is large enough.
    */
   @Override
   public Object[] toArray(Object[] array) {
      return CollectionToArray.toArray(this, array);
   }

   @Override
   public Object[] toArray() {
      return CollectionToArray.toArray(this);
   }

   /**
    * The result of getModule is cast to WelsaRaPlugin, so a module of another type throws
    * ClassCastException here.
    */
   public RowList(@NotNull PlatformPlugin registry, @NotNull DatabaseConnection filter, boolean readAll, @NotNull ArrayList rows) {
      this.registry = registry;
      this.filter = filter;
      this.readAll = readAll;
      this.rows = rows;
      this.mode = EntryTable.BANS;
      this.database = (WelsaRaPlugin)this.registry.getModule(WelsaRaPlugin.class);
   }

   // Default-argument constructor: bit 8 of the mask means the rows list was omitted.
   public RowList(PlatformPlugin registry, DatabaseConnection filter, boolean readAll, ArrayList rows, int mask, UtilityMarker marker) {
      // For example, mask 8 or 9 puts in a new empty ArrayList, while mask 0 or 1 keeps the rows
      // argument even if it is null.
      this(registry, filter, readAll, (mask & 8) != 0 ? new ArrayList() : rows);
   }

   /**
    * Fills all 28 slots, each from StringDecoder.decode with its own integer key. Any index read
    * elsewhere must fall inside this range.
    */
   private static final void initStrings() {
      strings = new String[28];
      strings[0] = StringDecoder.decode("", 1413419364);
      strings[1] = StringDecoder.decode("", -1453316289);
      strings[2] = StringDecoder.decode("", 1287056698);
      strings[3] = StringDecoder.decode("", 1758241540);
      strings[4] = StringDecoder.decode("", -242425107);
      strings[5] = StringDecoder.decode("", -844800295);
      strings[6] = StringDecoder.decode("", -352421596);
      strings[7] = StringDecoder.decode("", -1906138421);
      strings[8] = StringDecoder.decode("", 1032980459);
      strings[9] = StringDecoder.decode("", 1048892365);
      strings[10] = StringDecoder.decode("", 44618040);
      strings[11] = StringDecoder.decode("", -519361228);
      strings[12] = StringDecoder.decode("", -630339212);
      strings[13] = StringDecoder.decode("", -1446172601);
      strings[14] = StringDecoder.decode("", -198798337);
      strings[15] = StringDecoder.decode("", -599782631);
      strings[16] = StringDecoder.decode("", -148428869);
      strings[17] = StringDecoder.decode("", 1988041503);
      strings[18] = StringDecoder.decode("", -727719578);
      strings[19] = StringDecoder.decode("", -152891834);
      strings[20] = StringDecoder.decode("", -1489565782);
      strings[21] = StringDecoder.decode("", -472422781);
      strings[22] = StringDecoder.decode("", -2136524952);
      strings[23] = StringDecoder.decode("", 2065697705);
      strings[24] = StringDecoder.decode("", -33578036);
      strings[25] = StringDecoder.decode("", 1957593274);
      strings[26] = StringDecoder.decode("", -1205999021);
      strings[27] = StringDecoder.decode("", -1808743701);
   }
}
